/*
 * Submits a new mobile number with its captcha and a type value to the update endpoint, and
 * reports the outcome as "200" or null. buildUpdateMobileRequest puts the three strings into a
 * sorted map and turns caching off. parseResponse records code and msg on the request before
 * choosing the result.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.alvatro.lawyer.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：请求修改手机号
 * 
 */
public class UpdateMobileRequest extends BaseRequest<String> {

	public UpdateMobileRequest(int method, String url, Map<String, String> param, ResponseCallback<String> listener) {
		super(method, url, param, listener);
	}

	/**
	 * 构建修改手机号请求
	 * 
	 * @param mobilePhone
	 * @param captcha
	 * @param type
	 * @param listener
	 * @return
	 */
	public static UpdateMobileRequest buildUpdateMobileRequest(String mobilePhone, String captcha, String type,
	        ResponseCallback<String> listener) {
		// Keys iterate in the order captcha, mobilePhone, type; null values are kept as they are.
		Map<String, String> param = new TreeMap<String, String>();
		param.put("mobilePhone", mobilePhone);
		param.put("captcha", captcha);
		param.put("type", type);
		UpdateMobileRequest request = new UpdateMobileRequest(1 /* POST */, "/account/updateMobilePhone", param,
		        listener);
		// Caching is off, so a retried update is sent again rather than answered from a stored
		// reply.
		request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("\u4fee\u6539\u624b\u673a\u53f7json\uff1a" + json);

			JsonElement element = jsonParser.parse(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();

			this.setCode(code);
			this.setMessage(msg);

			// The result hinges on a literal 200 rather than isSuccess(). For example, code 400
			// still completes as a success with null, and the message is left on the request.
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
