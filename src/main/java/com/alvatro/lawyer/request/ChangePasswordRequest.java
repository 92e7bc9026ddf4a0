/*
 * Submits an old and a new password to the change-password endpoint and reports success as the
 * string "200". buildChangePasswordRequest passes each password's bytes through Codec.encode
 * before placing it in the parameters. parseResponse records code and msg, and returns null for
 * any other code.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.alvatro.lawyer.util.Codec;
import com.alvatro.lawyer.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：请求修改密码
 * 
 */
public class ChangePasswordRequest extends BaseRequest<String> {
	public ChangePasswordRequest(int method, String url, Map<String, String> param, ResponseCallback<String> listener) {
		super(method, url, param, listener);
	}

	/**
	 * 构建修改密码请求
	 * 
	 * @param oldPwd
	 * @param newPwd
	 * @param listener
	 * @return
	 */
	public static ChangePasswordRequest buildChangePasswordRequest(String oldPwd, String newPwd,
	        ResponseCallback<String> listener) {
		Map<String, String> param = new TreeMap<String, String>();
		// getBytes uses the platform default charset, and a null password throws
		// NullPointerException here, before any request exists.
		param.put("oldPwd", Codec.encode(oldPwd.getBytes()));
		param.put("newPwd", Codec.encode(newPwd.getBytes()));
		ChangePasswordRequest request = new ChangePasswordRequest(1 /* POST */, "/account/changePassword",
		        param, listener);
		// Not cached, so a repeated call goes to the network instead of reusing a stored reply.
		request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("\u4fee\u6539\u5bc6\u7801json\uff1a" + json);

			JsonElement element = jsonParser.parse(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();

			this.setCode(code);
			this.setMessage(msg);

			// The code is compared to 200 directly instead of through isSuccess(). For example,
			// code 401 gives the listener null, while the request keeps 401 and its message.
			if(code == 200){
				String result = "200";
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				return Response.success((String)null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}

	}

	@Override
	public Object getRequestTag() {
		return this;
	}
}
