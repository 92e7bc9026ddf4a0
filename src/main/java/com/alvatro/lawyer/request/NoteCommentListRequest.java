/*
 * Loads one page of comments for a note and parses it into a LawyerNoteCommentBean. fetchComments
 * puts the note id, position and pageSize into a sorted map. parseResponse records code and msg,
 * then returns the bean from the data object when isSuccess() holds and null for other codes. It
 * returns a ParseError if anything throws.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.LawyerNoteCommentBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class NoteCommentListRequest extends BaseRequest<LawyerNoteCommentBean>{

	public NoteCommentListRequest(String url, Map<String, String> params,
			ResponseCallback<LawyerNoteCommentBean> callback) {
		super(url, params, callback);
	}

	/**
	 * noteId is stored as given, so fetchComments("5", 10, 10, cb) sends {noteId=5, pageSize=10,
	 * position=10}.
	 */
	public static NoteCommentListRequest fetchComments(String noteId, int position,int pageSize,
			ResponseCallback<LawyerNoteCommentBean> callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("noteId", noteId);
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));
		NoteCommentListRequest request = new NoteCommentListRequest("/lawyer/note/comment/list", params, callback);
		// setShouldCache(false) runs on every page, the first included, unlike NoteListRequest, which
		// skips it at position 0.
		request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<LawyerNoteCommentBean> parseResponse(
			NetworkResponse response, byte[] data) {
		Response<LawyerNoteCommentBean> result;
		String jsonString;
		try {
			jsonString = new String(data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("随笔返回json："+jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			int code =  jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg =  jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			
			if(isSuccess()){
				// This returns null when data is absent, and Gson then yields a null bean. A data
				// value that is not an object throws and lands in the catch.
				JsonObject obj = jsonElement.getAsJsonObject().getAsJsonObject("data");
				LawyerNoteCommentBean noteBean = gson.fromJson(obj, LawyerNoteCommentBean.class);
				result = Response.success(noteBean, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			// Charset, JSON, field-access and mapping failures all end up here as one ParseError.
			result = Response.error(new ParseError(e));
		}
		return result;
	}
	
	@Override
	public Object getRequestTag() {
		return this;
	}
}
