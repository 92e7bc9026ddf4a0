/*
 * Reports a message as read by POSTing its business code and category code to
 * /lawyer/message/read. Caching is disabled in the constructor itself, so every instance skips it,
 * not just those built by the factory. Success is decided here from code 200 rather than by
 * isSuccess(). markSuccess() records it on the base class before the fixed string "200" is
 * returned.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 阅读消息
 */
public class MessageReadRequest extends BaseRequest<String> {

	public MessageReadRequest(int method, String url, Map<String, String> headers,
			ResponseCallback<String> listener) {
		super(method, url, headers, listener);
		this.setShouldCache(false);
	}

	public static MessageReadRequest create(String businessCode, int type, ResponseCallback<String> listener) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("businessCode", businessCode);
		// The int type argument is sent as msgCategoryCode, in decimal text.
		params.put("msgCategoryCode", String.valueOf(type));
		return new MessageReadRequest(Method.POST, "/lawyer/message/read", params, listener);
	}

	@Override
	public Object getRequestTag() {
		return this;
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<String> result = null;
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));

			Logger.logDebug("阅读消息son：" + json);
			JsonElement element = JsonParser.parseString(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(code == 200) {
				markSuccess();
				result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// Any other code, such as 500, yields a success response holding null, and
				// markSuccess() is not called.
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (Exception e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
