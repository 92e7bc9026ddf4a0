package com.alvatro.lawyer.request;

import com.google.gson.reflect.TypeToken;
import com.alvatro.lawyer.bean.LawyerBean;

import java.util.List;

/**
 * Captures List<LawyerBean> as a reflected type for Gson, and keeps the request that created it.
 */
class LawyerListTypeToken extends TypeToken<List<LawyerBean>>{
	final RecommendLawyersRequest owner;
	LawyerListTypeToken(RecommendLawyersRequest owner){
		this.owner = owner;
	}
}
