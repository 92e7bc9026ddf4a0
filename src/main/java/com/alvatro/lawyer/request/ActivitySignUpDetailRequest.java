/*
 * Fetches one sign-up record by id. newSignUpDetailRequest sends signUpId as a POST form to
 * /activity/signUpDetail with caching off. parseResponse keeps code and msg on the request and
 * maps the data object to an ActivitySignUpItemBean only for code 200, giving null for other codes
 * and a ParseError for any exception.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.ActivitySignUpItemBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 报名详情：one sign-up by its id.
 */
public class ActivitySignUpDetailRequest extends BaseRequest<ActivitySignUpItemBean> {

	public ActivitySignUpDetailRequest(String url, Map<String, String> param, ResponseCallback<ActivitySignUpItemBean> listener) {
		super(url, param, listener);
	}

	public static ActivitySignUpDetailRequest newSignUpDetailRequest(String signUpId,
			ResponseCallback<ActivitySignUpItemBean> listener) {
		Map<String, String> param = new TreeMap<String, String>();
		// A null id is sent as an empty string; buildParams would do the same, so the signUpId key
		// is always present and covered by signx.
		param.put("signUpId", signUpId == null ? "" : signUpId);
		ActivitySignUpDetailRequest request = new ActivitySignUpDetailRequest("/activity/signUpDetail", param, listener);
		request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<ActivitySignUpItemBean> parseResponse(NetworkResponse response, byte[] data) {
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("报名详情json：" + json);

			JsonElement element = jsonParser.parse(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);

			// When code is 200 but data is absent, getAsJsonObject returns null and Gson gives a
			// null bean, the same data a failed code delivers; only isSuccess tells the two apart.
			if (isSuccess()) {
				JsonObject jobj = element.getAsJsonObject().getAsJsonObject("data");
				ActivitySignUpItemBean bean = gson.fromJson(jobj, ActivitySignUpItemBean.class);
				return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				return Response.success((ActivitySignUpItemBean) null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			// Parse failures go to onResponseFailure, while a server-side refusal arrives through
			// onResponseSuccess with a non-200 code.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	public Object getRequestTag() {
		// Used as the Volley tag set in BaseRequest's constructor, so each request can be
		// cancelled on its own.
		return this;
	}
}
