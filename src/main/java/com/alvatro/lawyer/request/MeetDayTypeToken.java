package com.alvatro.lawyer.request;

import com.google.gson.reflect.TypeToken;
import com.alvatro.lawyer.bean.MeetDayBean;

import java.util.List;

/**
 * Captures List<MeetDayBean> as a reflected type for Gson, and keeps the request that created it.
 */
class MeetDayTypeToken extends TypeToken<List<MeetDayBean>>{
	final MeetDayListRequest owner;
	MeetDayTypeToken(MeetDayListRequest owner){
		this.owner = owner;
	}
}
