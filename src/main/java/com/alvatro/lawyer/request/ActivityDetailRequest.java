/*
 * Fetches one activity's details from /activity/detail and turns the reply into an
 * ActivityInfoBean. The static factory builds the request with the activity id and caching off.
 * Volley later hands the raw body to parseResponse. That method reads the top-level code and msg
 * into the base class, then decodes the data object only when isSuccess() holds.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.ActivityInfoBean;
import com.alvatro.lawyer.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 活动详情
 */
public class ActivityDetailRequest extends BaseRequest<ActivityInfoBean> {

	public ActivityDetailRequest(String url, Map<String, String> headers,
			ResponseCallback<ActivityInfoBean> listener) {
		super(url, headers, listener);
	}
	
	public static ActivityDetailRequest create(String activityId, ResponseCallback<ActivityInfoBean> listener) {
		// A TreeMap keeps its keys in sorted order; here it holds the single activityId entry.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("activityId", activityId);
		ActivityDetailRequest request = new ActivityDetailRequest("/activity/detail", params, listener);
		// Caching is turned off for every detail request, so no cached reply is reused.
		request.setShouldCache(false);
		return request;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}

	@Override
	protected Response<ActivityInfoBean> parseResponse(
			NetworkResponse response, byte[] data) {
		Response<ActivityInfoBean> result = null;
		try {
			// Decodes the body with the charset named in the response headers; if that charset is
			// unsupported, the catch below turns the failure into a ParseError.
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));

			Logger.logDebug("活动详情json：" + json);
			JsonElement element = JsonParser.parseString(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()) {
				JsonObject data2 = element.getAsJsonObject().getAsJsonObject("data");
				ActivityInfoBean news = gson.fromJson(data2, ActivityInfoBean.class);
				result = Response.success(news, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// A non-success code still ends as a Volley success, but it carries null instead
				// of a bean.
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
