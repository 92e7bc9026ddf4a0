package com.alvatro.lawyer.request;

import com.google.gson.reflect.TypeToken;
import com.alvatro.lawyer.bean.LegalTypeItemBean;

import java.util.List;

/**
 * Captures List<LegalTypeItemBean> as a reflected type for Gson, and keeps the request that
 * created it.
 */
class LegalTypeTypeToken extends TypeToken<List<LegalTypeItemBean>>{
	final LegalTypeListRequest owner;
	LegalTypeTypeToken(LegalTypeListRequest owner){
		this.owner = owner;
	}
}
