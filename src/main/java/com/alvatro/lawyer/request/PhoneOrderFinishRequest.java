/*
 * Uploads the record of a finished phone order by POSTing the order code, problem description and
 * lawyer advice to /order/phone/finished. It runs uncached and at HIGH priority, so Volley's queue
 * serves it ahead of normal-priority requests. parseResponse stores the server's code and msg on
 * the base class and returns the string "200" on success, null otherwise.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 电话订单结束（上传纪录）
 */
public class PhoneOrderFinishRequest extends BaseRequest<String> {

	public PhoneOrderFinishRequest(int method, String url, Map<String, String> headers,
			ResponseCallback<String> listener) {
		super(method, url, headers, listener);
	}
	
	public static PhoneOrderFinishRequest create(String orderCode, String problemDesc, String lawyerAdvice, ResponseCallback<String> listener) {
		// The three values are sent as given, and the TreeMap orders them lawyerAdvice, orderCode,
		// problemDesc.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("orderCode", orderCode);
		params.put("problemDesc", problemDesc);
		params.put("lawyerAdvice", lawyerAdvice);
		PhoneOrderFinishRequest request = new PhoneOrderFinishRequest(Method.POST, "/order/phone/finished", params, listener);
		request.setShouldCache(false);
		return request;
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

			Logger.logDebug("纪录上传json：" + json);
			JsonElement element = JsonParser.parseString(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()) {
				result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
			} else {
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (Exception e) {
			// Parse failures of any kind come back as a ParseError instead of being thrown out of
			// this method.
			result = Response.error(new ParseError(e));
		}
		return result;
	}
	
	@Override
	public Priority getPriority() {
		return Priority.HIGH;
	}

}
