/*
 * Changes a legal product's shelf status through an uncached POST and reports whether the server
 * accepted it. offShelfProduct sends the product id and the status as given. parseResponse records
 * code and msg, returns "200" when isSuccess() holds and a null success otherwise, and converts
 * any parse failure into a ParseError.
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
import java.util.TreeMap;

/**
 * 法律产品上下架
 */
public class OffShelfProductRequest extends BaseRequest<String> {
	public OffShelfProductRequest(int method, String url, Map<String, String> params, ResponseCallback<String> callback) {
		super(method, url, params, callback);
	}

	public static OffShelfProductRequest offShelfProduct(String productId, String status, ResponseCallback<String> callback) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("productId", productId);
		// status is passed through as a string with no checks, so the caller must supply a value
		// the endpoint accepts.
		params.put("status", status);
		OffShelfProductRequest request = new OffShelfProductRequest(Request.Method.POST, "/lawyer/product/offShelf", params, callback);
		// Caching is off for this change, so its replies are not stored for reuse.
		request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		Response<String> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("法律产品上下架json：" + resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if (isSuccess()) {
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
