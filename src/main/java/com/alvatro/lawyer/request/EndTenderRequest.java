/*
 * Sends a POST that ends a tender for one order code and reports the outcome as a marker string.
 * endTender builds the request with a sorted map and no caching. parseResponse stores the server's
 * code and message on the request first, and only then asks isSuccess() whether to return "200" or
 * a null result.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 结束招标
 */
public class EndTenderRequest extends BaseRequest<String>{
	public EndTenderRequest(int method, String url, Map<String, String> params,
			ResponseCallback<String> callback) {
		super(method, url, params, callback);
	}

	public static EndTenderRequest endTender(String orderCode, ResponseCallback<String> callback){
		Map<String, String> params = new TreeMap<>();
		params.put("orderCode", orderCode);
		EndTenderRequest r = new EndTenderRequest(Method.POST, "/tenderOrder/lawyerConfirm", params, callback);
		r.setShouldCache(false);
		return r;
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		Response<String> r = null;
		try {
			String jsonString = new String(data,HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("结束招标json："+jsonString);
			JsonElement jsonElement = jsonParser.parse(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			this.setCode(code);
			this.setMessage(msg);

			if (isSuccess()) {
				r = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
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
