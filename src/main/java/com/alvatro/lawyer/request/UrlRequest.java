/*
 * Posts a given parameter map to a caller-supplied URL and reduces the JSON reply to a status
 * string. newRequest builds the POST with caching off. The constructor keeps the URL as passed in
 * url2 so getRawUrl can return it. parseResponse records code and msg, then returns "200" when the
 * code is exactly 200 and null otherwise.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.alvatro.lawyer.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

public class UrlRequest extends BaseRequest<String>{

	/**
	 * This public field is written only by the constructor and holds the url argument exactly as
	 * given.
	 */
	public String url2;
	public UrlRequest(int method, String url, Map<String, String> params,
			ResponseCallback<String> callback) {
		super(method, url, params, callback);
		url2 = url;
	}

	/**
	 * Unlike the constructor, this factory requires a TreeMap, so parameters are kept in key
	 * order.
	 */
	public static UrlRequest newRequest(String url, TreeMap<String, String> params,
			ResponseCallback<String> callback){
		UrlRequest request = new UrlRequest(Method.POST, url,
				params, callback);
		request.setShouldCache(false);
		return request;
	}
	
	public String getRawUrl() {
		return url2;
	}
	

	@Override
	protected Response<String> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<String> result;
		String jsonString;
		try {
			jsonString = new String(data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("通用请求json：" + jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			int code =  jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg =  jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			// The success test is the literal 200, not isSuccess(), and any data in the reply is
			// not read.
			if(code == 200){
				result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
			}else{
				//code != 200
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}
}
