/*
 * Posts to /system/getTimeMillis with no parameters and returns the reply's data field as text.
 * Caching is switched off in the constructor, and again in getServerTime. parseResponse records
 * the server's code and message, then returns data only for code 200 and null for any other code.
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

/**
 * 拉取服务器时间请求
 */
public class ServerTimeRequest extends BaseRequest<String>{

	public ServerTimeRequest(int method, String url, Map<String, String> params,
			ResponseCallback<String> callback) {
		super(method, url, params, callback);
		// setShouldCache(false) is applied here, so instances built directly with the constructor get
		// it as well, not only those from getServerTime.
		this.setShouldCache(false);
	}

	public static ServerTimeRequest getServerTime(ResponseCallback<String> callback){
		ServerTimeRequest r = new ServerTimeRequest(Method.POST, "/system/getTimeMillis", null, callback);
		r.setShouldCache(false);
		return r;
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		Response<String> r = null;
		try {
			String jsonString = new String(data,HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("获取服务器时间json："+jsonString);
			JsonElement jsonElement = jsonParser.parse(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			this.setCode(code);
			this.setMessage(msg);

			if (code == 200) {
				// getAsString also accepts a JSON number and gives its text, so data 12345 becomes
				// "12345". A missing data throws NullPointerException and an object-valued data
				// throws too; the catch turns either one into a ParseError.
				r = Response.success(jsonElement.getAsJsonObject().get("data").getAsString(), HttpHeaderParser.parseCacheHeaders(response));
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
