/*
 * Builds and parses the paged request for the lawyer's activity list. newPageRequest puts position
 * and pageSize in a sorted map and makes a POST form request to /activity/list with caching off;
 * BaseRequest adds signx and the common params. parseResponse stores code and msg on the request.
 * For code 200 it maps data to an ActivityBean, for any other code it gives null, and it turns any
 * exception into a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.ActivityBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 活动列表：the lawyer's own activities, one page at a time.
 */
public class ActivityListRequest extends BaseRequest<ActivityBean> {

	public ActivityListRequest(String url, Map<String, String> param, ResponseCallback<ActivityBean> listener) {
		super(url, param, listener);
	}

	/**
	 * @param position number of items already loaded
	 * @param pageSize number of items wanted
	 */
	public static ActivityListRequest newPageRequest(int position, int pageSize,
			ResponseCallback<ActivityBean> listener) {
		// With 20 items already loaded and 10 more wanted, this sends position=20 and pageSize=10;
		// the sorted map puts pageSize before position in the form body.
		Map<String, String> param = new TreeMap<String, String>();
		param.put("position", String.valueOf(position));
		param.put("pageSize", String.valueOf(pageSize));
		ActivityListRequest request = new ActivityListRequest("/activity/list", param, listener);
		// Each page is fetched fresh, so a stale page is never served from Volley's cache.
		request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<ActivityBean> parseResponse(NetworkResponse response, byte[] data) {
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("活动列表json：" + json);

			JsonElement element = jsonParser.parse(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);

			// A non-200 code is still a Volley success with null data, so callers must check
			// isSuccess or getCode before using the bean.
			if (isSuccess()) {
				JsonObject jobj = element.getAsJsonObject().getAsJsonObject("data");
				ActivityBean bean = gson.fromJson(jobj, ActivityBean.class);
				return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				return Response.success((ActivityBean) null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			// A missing code or msg, a body that is not a JSON object, or an unknown charset all
			// end here and reach onResponseFailure.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	public Object getRequestTag() {
		// BaseRequest's constructor tags the request with this value, so each request is its own
		// tag and a cancel by tag reaches only this one.
		return this;
	}
}
