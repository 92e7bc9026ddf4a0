/*
 * Updates the remark stored for a user code with a POST and reports the outcome as a string.
 * updateRemark sends userCode and remark in a sorted map with caching off. parseResponse records
 * the server's code and message. When isSuccess() holds it passes this request's remark field as
 * the result, and otherwise it passes null.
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
 * 修改备注请求
 */
public class RemarkUpdateRequest extends BaseRequest<String>{

	String remark;
	public RemarkUpdateRequest(int method, String url, Map<String, String> params,
			ResponseCallback<String> callback) {
		super(method, url, params, callback);
	}

	public static RemarkUpdateRequest updateRemark(String userCode, String remark, ResponseCallback<String> callback){
		Map<String, String> params = new TreeMap<>();
		params.put("userCode", userCode);
		params.put("remark", remark);

		RemarkUpdateRequest r = new RemarkUpdateRequest(Method.POST, "/lawyer/fans/remark", params, callback);
		r.setShouldCache(false);
		return r;
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<String> r = null;
		try {
			String jsonString = new String(data,HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("修改备注json："+jsonString);
			JsonElement jsonElement = jsonParser.parse(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			this.setCode(code);
			this.setMessage(msg);

			if (isSuccess()) {
				r = Response.success(remark, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				r = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			// Any failure while decoding the body or reading code and msg, such as a missing
			// field, ends up here as a ParseError.
			r = Response.error(new ParseError(e));
		}
		return r;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}

}
