/*
 * Tries to claim an order by POSTing its code to /order/grab. The request runs with caching off, a
 * long timeout and one retry. Its HIGH priority lets Volley's queue take it before normal-priority
 * work. parseResponse keeps the server's code and msg on the base class and maps success to the
 * fixed string "200", anything else to null.
 */
package com.alvatro.lawyer.request;

import com.android.volley.DefaultRetryPolicy;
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
 * 抢单
 */
public class OrderGrabRequest extends BaseRequest<String> {

	public OrderGrabRequest(int method, String url, Map<String, String> headers,
			ResponseCallback<String> listener) {
		super(method, url, headers, listener);
	}

	public static OrderGrabRequest create(String orderCode, ResponseCallback<String> listener) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("orderCode", orderCode);
		OrderGrabRequest request = new OrderGrabRequest(Method.POST, "/order/grab", params, listener);
		
		request.setShouldCache(false);
		// In Volley's DefaultRetryPolicy the first attempt times out after 50000 ms and one retry
		// is allowed. With multiplier 1.0, the retry's timeout grows to 50000 + 50000 × 1.0 =
		// 100000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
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

			Logger.logDebug("抢订单json：" + json);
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
			// Any failure to read code or msg, or a non-object body, is returned as a ParseError.
			result = Response.error(new ParseError(e));
		}
		return result;
	}
	
	@Override
	public Priority getPriority() {
		return Priority.HIGH;
	}
	
}
