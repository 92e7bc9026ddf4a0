/*
 * Ends a cooperation with another lawyer through a POST and reduces the reply to a status string.
 * relieve builds a one-entry map and disables caching. parseResponse records code and msg, then
 * returns "200" when the code is exactly 200 and null otherwise.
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

public class RelieveRequest extends BaseRequest<String>{

	public RelieveRequest(int method, String url, Map<String, String> params,
			ResponseCallback<String> callback) {
		super(method, url, params, callback);
	}

	public static RelieveRequest relieve(String toLawyerCode,
			ResponseCallback<String> callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		// The code is put in as given, with no null check here.
		params.put("toLawyerCode", toLawyerCode);
		RelieveRequest request = new RelieveRequest(Method.POST,
                "/lawyer/cooperate/relieve", params, callback);
		request.setShouldCache(false);
		return request;
	}
	
	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		Response<String> result;
		String jsonString;
		try {
			jsonString = new String(data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("解除合作json：" + jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			// This compares against the literal 200 rather than calling isSuccess().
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
