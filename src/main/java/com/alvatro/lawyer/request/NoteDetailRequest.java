/*
 * Loads a single note by id and parses the reply into a LawyerNoteItemBean. fetchNoteDetail sends
 * the id as the only parameter. parseResponse records code and msg, then returns the bean from the
 * data object when isSuccess() holds and null otherwise. Any exception is reported as a
 * ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.LawyerNoteItemBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class NoteDetailRequest extends BaseRequest<LawyerNoteItemBean>{

	public NoteDetailRequest(String url, Map<String, String> params,
			ResponseCallback<LawyerNoteItemBean> callback) {
		super(url, params, callback);
	}

	/**
	 * The id is put into the map unchanged, with no null check here.
	 */
	public static NoteDetailRequest fetchNoteDetail(String noteId,
			ResponseCallback<LawyerNoteItemBean> callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("noteId", noteId);
		NoteDetailRequest request = new NoteDetailRequest("/lawyer/note/detail", params, callback);
		// setShouldCache(false) is called for every detail request, with no first-page case.
		request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<LawyerNoteItemBean> parseResponse(
			NetworkResponse response, byte[] data) {
		Response<LawyerNoteItemBean> result;
		String jsonString;
		try {
			jsonString = new String(data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("随笔详情json："+jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			int code =  jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg =  jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			
			if(isSuccess()){
				// getAsJsonObject("data") returns null if the key is absent, and Gson then yields
				// a null bean. A non-object data value throws and lands in the catch.
				JsonObject obj = jsonElement.getAsJsonObject().getAsJsonObject("data");
				LawyerNoteItemBean itemBean = gson.fromJson(obj, LawyerNoteItemBean.class);
				result = Response.success(itemBean, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			// Every exception type is caught here, so decoding problems reach the callback only as
			// a ParseError.
			result = Response.error(new ParseError(e));
		}
		return result;
	}
	
	@Override
	public Object getRequestTag() {
		return this;
	}
}
