/*
 * Saves interview-booking times by posting one JSON body instead of form parameters. setMeetTime
 * wraps the caller's array under "data", copies each common parameter to the top level, adds a
 * "signx" value, and hands the finished text to the body constructor with isGzip false.
 * parseResponse records code and msg, then returns "200" for code 200 or a null success otherwise,
 * with parse failures becoming a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 预约面谈设置
 */
public class SetMeetTimeRequest extends BaseRequest<String> {
	public SetMeetTimeRequest(String url, String body, ResponseCallback<String> callback, boolean isGzip) {
		super(url, body, callback, isGzip);
		// Caching is disabled in the constructor for every instance.
		setShouldCache(false);
	}
	
	public static SetMeetTimeRequest setMeetTime(JSONArray data,ResponseCallback<String> callback) throws JSONException{
		JSONObject jobReq = new JSONObject();
		jobReq.put("data", data);
		// Each common parameter becomes a top-level key next to "data". A common key named "data"
		// would replace the array, because JSONObject.put overwrites.
		for (Object obj : commonParams().keySet()) {
			String key = obj.toString();
			jobReq.put(key, commonParams().get(key));
		}
		// Only "data", as its JSON text, goes into the map passed to sign, so the common
		// parameters are not part of what sign receives.
		Map<String, String> jtp = new TreeMap<String, String>();
		jtp.put("data", data.toString());
		jobReq.put("signx", sign(jtp));
		// A JSONException from any put above is declared, so the caller must handle it.
		return new SetMeetTimeRequest("/lawyer/meetbook/set", jobReq.toString(), callback,false);
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		Response<String> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("设置面谈预约时间json：" + resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if (code == 200) {
				result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
			} else {// 非成功
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}
}
