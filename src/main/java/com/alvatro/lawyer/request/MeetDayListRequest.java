/*
 * Reads all interview-booking settings as a list of MeetDayBean with an uncached POST. getMeetDays
 * sends no endpoint parameters. parseResponse records the reply's code and msg; for code 200 it
 * maps the "data" array to the list through MeetDayTypeToken, and otherwise it returns a null
 * success. Any parse failure is returned as a ParseError rather than thrown.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.bean.MeetDayBean;
import com.alvatro.lawyer.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * 预约面谈设置_查询所有预约设置
 */
public class MeetDayListRequest extends BaseRequest<List<MeetDayBean>> {
	public MeetDayListRequest(int method, String url, Map<String, String> params, ResponseCallback<List<MeetDayBean>> callback) {
		super(method, url, params, callback);
		// Set in the constructor, so no instance is answered from a stored reply.
		setShouldCache(false);
	}

	public static MeetDayListRequest getMeetDays(ResponseCallback<List<MeetDayBean>> callback) {
		return new MeetDayListRequest(Request.Method.POST, "/lawyer/meetbook/get", null, callback);
	}

	@Override
	protected Response<List<MeetDayBean>> parseResponse(NetworkResponse response, byte[] data) {
		Response<List<MeetDayBean>> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("查询所有预约设置json：" + resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if (code == 200) {
				JsonArray jsonArray = resultElement.getAsJsonObject().getAsJsonArray("data");
				// The token keeps MeetDayBean as the element type, so each array entry becomes a
				// bean. An empty "data" array gives an empty list, not null.
				result = Response.success((List<MeetDayBean>) gson.fromJson(jsonArray, new MeetDayTypeToken(this).getType()), HttpHeaderParser.parseCacheHeaders(response));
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
