/*
 * Ends the current session through an uncached POST that carries no endpoint parameters.
 * parseResponse records the reply's code and msg. On code 200 it calls cancelAll() and returns
 * "200"; on any other code it returns a null success and leaves the stored code and message for
 * the caller. Malformed replies become a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;

/**
 * 功能描述: 退出登录
 */
public class LogoutRequest extends BaseRequest<String> {

	public LogoutRequest(int method, String url, Map<String, String> params, ResponseCallback<String> callback) {
		super(method, url, params, callback);
		// The constructor turns caching off, so every instance is uncached.
		setShouldCache(false);
	}

	/**
	 * 退出登录
	 * 
	 * @return LogoutRequest
	 */
	public static LogoutRequest logout(ResponseCallback<String> callback) {
		return new LogoutRequest(Request.Method.POST, "/account/logout", null, callback);
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		Response<String> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("退出登录返回json：" + resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if (code == 200) {
				// This runs only after a 200 reply, and before the success value is built.
				cancelAll();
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
