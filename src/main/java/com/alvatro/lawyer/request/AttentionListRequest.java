/*
 * Builds a paged request for the attention list and turns its JSON reply into a LawyerFriendBean.
 * fetchFriends puts position and pageSize into a sorted map and passes it to the BaseRequest
 * constructor. parseResponse later decodes the body and records the reply's code and msg through
 * setCode and setMessage. It passes the data object to the callback only when isSuccess() holds,
 * and any failure while decoding becomes a Volley ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.LawyerFriendBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class AttentionListRequest extends BaseRequest<LawyerFriendBean>{

	public AttentionListRequest(String url, Map<String, String> params,
			ResponseCallback<LawyerFriendBean> callback) {
		super(url, params, callback);
	}

	/**
	 * Both values are sent as decimal strings, and the TreeMap orders keys alphabetically, so
	 * fetchFriends(20, 10, cb) yields {pageSize=10, position=20}.
	 */
	public static AttentionListRequest fetchFriends(int position,int pageSize,
			ResponseCallback<LawyerFriendBean> callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));
		AttentionListRequest request = new AttentionListRequest("/lawyer/attention/list", params, callback);
		// Without braces the if covers only this call, so the first page (position 0) never calls
		// setShouldCache(false) and keeps the base class setting.
		if(position!=0)
		request.setShouldCache(false);
		return request;
	}
	
	@Override
	protected Response<LawyerFriendBean> parseResponse(NetworkResponse response, byte[] data) {
		Response<LawyerFriendBean> result;
		String jsonString;
		try {
			jsonString = new String(data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("律友son："+jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			// setCode and setMessage run before isSuccess() is read, so the check sees this
			// reply's code and not an older one.
			int code =  jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg =  jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()){
				JsonObject obj = jsonElement.getAsJsonObject().getAsJsonObject("data");
				LawyerFriendBean friendBean = gson.fromJson(obj, LawyerFriendBean.class);
				result = Response.success(friendBean, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				// A non-success code still reaches the callback as a success carrying null, not as
				// a Volley error.
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			// Any exception, from charset lookup, JSON parsing, field access or Gson mapping,
			// becomes a ParseError here.
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}
}
