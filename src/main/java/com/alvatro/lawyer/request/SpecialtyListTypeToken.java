/*
 * Captures the generic type List<ProfessionItem> for Gson by subclassing TypeToken, and keeps the
 * request that created it.
 */
package com.alvatro.lawyer.request;

import com.google.gson.reflect.TypeToken;
import com.alvatro.lawyer.bean.ProfessionItem;

import java.util.List;

class SpecialtyListTypeToken extends TypeToken<List<ProfessionItem>>{
	final SpecialtyListRequest owner;
	SpecialtyListTypeToken(SpecialtyListRequest owner){
		this.owner = owner;
	}
}
