/*
 * Registers an account from a mobile phone number, captcha and password, and reads back a
 * CommonLogin from the reply's data object. register puts four fields in a sorted map, passing the
 * password through Codec.encode first, and disables caching. parseResponse keeps the server's code
 * and message and builds the bean only for code 200.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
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
 * 注册请求
 */
public class RegisterRequest extends BaseRequest<CommonLogin>{

	public RegisterRequest(int method, String url, Map<String, String> params,
			ResponseCallback<CommonLogin> callback) {
		super(method, url, params, callback);
	}

	public static RegisterRequest register(String mobilePhone, String captcha, String password, ResponseCallback<CommonLogin> callback){
		Map<String, String> params = new TreeMap<>();
		params.put("mobilePhone", mobilePhone);
		params.put("captcha", captcha);
		// password.getBytes() uses the platform default charset. A null password throws here,
		// before any request object exists.
		params.put("password", Codec.encode(password.getBytes()));
		params.put("registerType", "1");

		RegisterRequest r = new RegisterRequest(Method.POST, "/account/register", params, callback);
		r.setShouldCache(false);
		return r;
	}

	@Override
	protected Response<CommonLogin> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<CommonLogin> r = null;
		try {
			String jsonString = new String(data,HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("注册返回json："+jsonString);
			JsonElement jsonElement = jsonParser.parse(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			this.setCode(code);
			this.setMessage(msg);

			if (code == 200) {
				// get("data") followed by getAsJsonObject throws on a missing or non-object
				// "data". The catch below turns that into a ParseError rather than a null bean.
				JsonObject j = jsonElement.getAsJsonObject().get("data").getAsJsonObject();
				CommonLogin listBean = gson.fromJson(j, CommonLogin.class);
				r = Response.success(listBean, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				r = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			r = Response.error(new ParseError(e));
		}
		return r;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}
}
