/*
 * Loads one page of notes and parses it into a LawyerNoteBean. fetchNotes sends position and
 * pageSize, and only pages after the first turn caching off. parseResponse records code and msg,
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
import com.alvatro.lawyer.bean.LawyerNoteBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class NoteListRequest extends BaseRequest<LawyerNoteBean> {

	public NoteListRequest(String url, Map<String, String> params,
			ResponseCallback<LawyerNoteBean> callback) {
		super(url, params, callback);
	}

	/**
	 * Both numbers go out as decimal strings. fetchNotes(30, 15, cb) sends {pageSize=15,
	 * position=30} and calls setShouldCache(false).
	 */
	public static NoteListRequest fetchNotes(int position, int pageSize,
			ResponseCallback<LawyerNoteBean> callback) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));
		NoteListRequest request = new NoteListRequest("/lawyer/note/list", params, callback);
		// The if covers only the next line: later pages call setShouldCache(false), and position 0
		// keeps the base class setting.
		if (position != 0)
			request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<LawyerNoteBean> parseResponse(NetworkResponse response, byte[] data) {
		Response<LawyerNoteBean> result;
		String jsonString;
		try {
			jsonString = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("随笔返回json：" + jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			// code and msg are stored before isSuccess() is consulted, so the branch below
			// reflects this reply.
			setCode(code);
			setMessage(msg);

			if (isSuccess()) {
				// This is null when data is absent, and Gson then gives a null bean. A non-object
				// value throws into the catch.
				JsonObject obj = jsonElement.getAsJsonObject().getAsJsonObject("data");
				LawyerNoteBean noteBean = gson.fromJson(obj, LawyerNoteBean.class);
				result = Response.success(noteBean, HttpHeaderParser.parseCacheHeaders(response));
			} else {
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
