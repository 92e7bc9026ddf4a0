/*
 * Builds two paged sign-up queries for one activity and parses both answers the same way.
 * newSignUpPage posts activityId, mobilePhone, position and pageSize to /activity/signUpList.
 * newCancelledSignUpPage posts the same fields except mobilePhone to
 * /activity/cancelledSignUpList. Both send null strings as "" and switch caching off.
 * parseResponse stores code and msg. It gives an ActivitySignUpBean for code 200 and null for
 * other codes, and makes any exception a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.ActivitySignUpBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 活动报名列表：the sign-ups of one activity, or its cancelled sign-ups, one page at a time.
 */
public class ActivitySignUpListRequest extends BaseRequest<ActivitySignUpBean> {

	public ActivitySignUpListRequest(String url, Map<String, String> param, ResponseCallback<ActivitySignUpBean> listener) {
		super(url, param, listener);
	}

	/**
	 * Sign-ups whose phone number contains mobilePhone (all of them for a blank one).
	 */
	public static ActivitySignUpListRequest newSignUpPage(String activityId, String mobilePhone, int position,
			int pageSize, ResponseCallback<ActivitySignUpBean> listener) {
		// The sorted map order carries into the form body (activityId, mobilePhone, pageSize,
		// position); sign sorts again on its own, so signx does not depend on this order.
		Map<String, String> param = new TreeMap<String, String>();
		param.put("activityId", activityId == null ? "" : activityId);
		// A null phone filter becomes "", the blank filter that lists every sign-up of the
		// activity.
		param.put("mobilePhone", mobilePhone == null ? "" : mobilePhone);
		param.put("position", String.valueOf(position));
		param.put("pageSize", String.valueOf(pageSize));
		ActivitySignUpListRequest request = new ActivitySignUpListRequest("/activity/signUpList", param, listener);
		request.setShouldCache(false);
		return request;
	}

	public static ActivitySignUpListRequest newCancelledSignUpPage(String activityId, int position, int pageSize,
			ResponseCallback<ActivitySignUpBean> listener) {
		Map<String, String> param = new TreeMap<String, String>();
		param.put("activityId", activityId == null ? "" : activityId);
		param.put("position", String.valueOf(position));
		param.put("pageSize", String.valueOf(pageSize));
		// The answer goes through the same parseResponse, so the cancelled list is read into the
		// same ActivitySignUpBean shape as the normal list.
		ActivitySignUpListRequest request = new ActivitySignUpListRequest("/activity/cancelledSignUpList", param, listener);
		request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<ActivitySignUpBean> parseResponse(NetworkResponse response, byte[] data) {
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("报名列表json：" + json);

			JsonElement element = jsonParser.parse(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);

			// For code 200 with no data member, the bean is null, as for a non-200 code; callers
			// tell the two apart with isSuccess.
			if (isSuccess()) {
				JsonObject jobj = element.getAsJsonObject().getAsJsonObject("data");
				ActivitySignUpBean bean = gson.fromJson(jobj, ActivitySignUpBean.class);
				return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				return Response.success((ActivitySignUpBean) null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			// Any exception, including a missing code or msg member, is delivered to
			// onResponseFailure rather than thrown.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	public Object getRequestTag() {
		return this;
	}
}
