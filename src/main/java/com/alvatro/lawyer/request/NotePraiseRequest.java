/*
 * Sends a POST that praises a note and reports the outcome as a string. praiseNote builds a
 * one-entry map and disables caching. parseResponse records code and msg, returns "200" when
 * isSuccess() holds and null otherwise, and maps any exception to a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class NotePraiseRequest extends BaseRequest<String>{

	public NotePraiseRequest(int method, String url,
			Map<String, String> params, ResponseCallback<String> callback) {
		super(method, url, params, callback);
	}

	public static NotePraiseRequest praiseNote(String noteId,
			ResponseCallback<String> callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		// A null id is replaced by an empty string, so the noteId key is always sent with a
		// non-null value.
		params.put("noteId", noteId==null?"":noteId);
		NotePraiseRequest request = new NotePraiseRequest(Method.POST,
                "/lawyer/note/praise", params, callback);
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
			Logger.logDebug("随笔点赞json：" + jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()){
				// Any data in the reply is ignored; callers see only the literal "200" or null.
				result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
			}else{
				//code != 200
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
