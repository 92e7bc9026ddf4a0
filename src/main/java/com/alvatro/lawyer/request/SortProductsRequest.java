/*
 * Saves a new product order through an uncached POST and reports only whether it was accepted.
 * sortProducts sends productIds as one string, in whatever format the caller built. parseResponse
 * records code and msg, returns "200" when isSuccess() holds and a null success otherwise, and
 * turns parse failures into a ParseError.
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
 * 产品排序
 */
public class SortProductsRequest extends BaseRequest<String> {
	public SortProductsRequest(int method, String url, Map<String, String> params, ResponseCallback<String> callback) {
		super(method, url, params, callback);
	}

	public static SortProductsRequest sortProducts(String productIds, ResponseCallback<String> callback) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("productIds", productIds);
		SortProductsRequest request = new SortProductsRequest(Request.Method.POST, "/lawyer/product/sort", params, callback);
		// Caching is off for this write, so its replies are not stored for reuse.
		request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		Response<String> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("产品排序json：" + resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if (isSuccess()) {
				// The success value is the fixed text "200", not data taken from the reply.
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
		// Returns the instance itself, so each request is its own tag.
		return this;
	}
}
