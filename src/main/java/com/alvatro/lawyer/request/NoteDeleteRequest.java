/*
 * Deletes a note by POST and, on success, hands the deleted note's id back to the callback.
 * deleteNote builds the request and then stores the id on the instance. parseResponse records code
 * and msg, then returns that stored id when isSuccess() holds and null otherwise.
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

public class NoteDeleteRequest extends BaseRequest<String>{

	/**
	 * Holds the id that parseResponse returns on success. Only deleteNote sets it, so a request
	 * made directly through the constructor returns null even on success.
	 */
	String noteId;
	public NoteDeleteRequest(int method, String url,
			Map<String, String> params, ResponseCallback<String> callback) {
		super(method, url, params, callback);
	}

	public static NoteDeleteRequest deleteNote(String noteId,
			ResponseCallback<String> callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("noteId", noteId);
		NoteDeleteRequest request = new NoteDeleteRequest(Method.POST,
                "/lawyer/note/delete", params, callback);
		request.setShouldCache(false);
		// The id is set after construction but before the request is returned, so it is in place
		// by the time a reply is parsed.
		request.noteId = noteId;
		return request;
	}
	
	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		Response<String> result;
		String jsonString;
		try {
			jsonString = new String(data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("随笔删除json：" + jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()){
				// Returning the id rather than a fixed string lets the callback tell which note
				// was removed.
				result = Response.success(noteId, HttpHeaderParser.parseCacheHeaders(response));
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
