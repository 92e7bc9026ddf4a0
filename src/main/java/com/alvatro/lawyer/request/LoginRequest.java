/*
 * Logs a user in with a phone number and password through an uncached POST and returns the account
 * data as a CommonLogin. login puts the phone number and an encoded password into sorted
 * parameters. parseResponse records code and msg, then returns the parsed "data" object for code
 * 200 or a null success for any other code. Any decoding or field failure becomes a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.CommonLogin;
import com.alvatro.lawyer.util.Codec;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 功能描述: 登陆
 */
public class LoginRequest extends BaseRequest<CommonLogin> {

	public LoginRequest(int method, String url, Map<String, String> params, ResponseCallback<CommonLogin> callback) {
		super(method, url, params, callback);
		// Caching is disabled in the constructor, so no login reply is stored for reuse.
		setShouldCache(false);
	}

	/**
	 * 登陆
	 * 
	 * @return LoginRequest
	 */
	public static LoginRequest login(String userName, String userPwd, ResponseCallback<CommonLogin> callback) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("mobilePhone", userName);
		// The password's bytes, in the platform default charset, go through Codec.encode, and that
		// result is what is sent. A null userPwd throws here, before any request exists.
		params.put("password", Codec.encode(userPwd.getBytes()));
		return new LoginRequest(Request.Method.POST, "/account/login", params, callback);
	}

	@Override
	protected Response<CommonLogin> parseResponse(NetworkResponse response, byte[] data) {
		Response<CommonLogin> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("登录返回json：" + resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if (code == 200) {
				// A 200 reply whose "data" is missing or not an object throws here and is reported
				// as a ParseError, not a null success.
				JsonObject job = resultElement.getAsJsonObject().get("data").getAsJsonObject();
				result = Response.success((CommonLogin) gson.fromJson(job, CommonLogin.class), HttpHeaderParser.parseCacheHeaders(response));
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
