package com.alvatro.lawyer.request;

import com.google.gson.reflect.TypeToken;
import com.alvatro.lawyer.bean.ProfessionItem;

import java.util.List;

/**
 * Named subclass so Gson can read List<ProfessionItem> from its generic superclass at runtime.
 */
class ProfessionListTypeToken2 extends TypeToken<List<ProfessionItem>>{
	final ProfessionListRequest2 owner;
	ProfessionListTypeToken2(ProfessionListRequest2 owner){
		this.owner = owner;
	}
}
