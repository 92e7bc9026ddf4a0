/*
 * Sends a POST that accepts a product order by its order code and turns the JSON reply into a
 * marker string. acceptOrder fills a sorted parameter map and turns off Volley caching.
 * parseResponse decodes the body with the charset from the response headers and stores the
 * server's code and message on the request through setCode and setMessage. It then yields "200"
 * for code 200, or a null result for any other code.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.alvatro.lawyer.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接单请求
 */
public class AcceptOrderRequest extends BaseRequest<String>{

	public AcceptOrderRequest(int method, String url, Map<String, String> params,
			ResponseCallback<String> callback) {
		super(method, url, params, callback);
	}

	public static AcceptOrderRequest acceptOrder(String orderCode, ResponseCallback<String> callback) {
		Map<String, String> params = new TreeMap<>();
		params.put("orderCode", orderCode);
		AcceptOrderRequest r = new AcceptOrderRequest(Method.POST, "/productOrder/accept", params, callback);
		r.setShouldCache(false);
		return r;
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<String> r = null;
		try {
			String jsonString = new String(data,HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("产品接单json："+jsonString);
			JsonElement jsonElement = jsonParser.parse(jsonString);
			// Only the two exception types caught below become a ParseError. A missing "code" or
			// "msg" throws NullPointerException, and a body that is not a JSON object throws
			// IllegalStateException; neither is caught here, so both leave this method.
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);

			if (code == 200) {
				r = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
			} else {
				r = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (UnsupportedEncodingException e) {
			r = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			r = Response.error(new ParseError(e));
		}
		return r;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}
}
