/*
 * Answers a cooperation invite with a POST and reports the outcome as a string. handleInvite
 * builds the form and disables caching. parseResponse records code and msg, returns "200" when
 * isSuccess() holds and null otherwise, and maps any exception to a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class HandleInviteRequest extends BaseRequest<String> {

	public HandleInviteRequest(int method, String url,
			Map<String, String> params, ResponseCallback<String> callback) {
		super(method, url, params, callback);
	}

	/**
	 * The invite id is sent under the key verifyId, and handleType as the decimal string
	 * resultState; handleNote is always empty. For example, handleInvite("7", 1, cb) sends
	 * {handleNote=, resultState=1, verifyId=7}.
	 */
	public static HandleInviteRequest handleInvite(String invideId,
			int handleType, ResponseCallback<String> callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("verifyId", invideId);
		params.put("handleNote", "");
		params.put("resultState", String.valueOf(handleType));

		HandleInviteRequest request = new HandleInviteRequest(Method.POST,
                "/lawyer/cooperate/handle", params, callback);
		request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		Response<String> result;
		String jsonString;
		try {
			jsonString = new String(data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("验证邀请json：" + jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if (isSuccess()) {
				// The reply's data is not read; the callback receives only the literal "200".
				result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// code != 200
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
