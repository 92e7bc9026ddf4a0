/*
 * Captures the generic type List<ToolBean> for Gson by subclassing TypeToken, and keeps the
 * request that created it.
 */
package com.alvatro.lawyer.request;

import com.google.gson.reflect.TypeToken;
import com.alvatro.lawyer.bean.ToolBean;

import java.util.List;

class ToolListTypeToken extends TypeToken<List<ToolBean>>{
	final ToolListRequest owner;
	ToolListTypeToken(ToolListRequest owner){
		this.owner = owner;
	}
}
