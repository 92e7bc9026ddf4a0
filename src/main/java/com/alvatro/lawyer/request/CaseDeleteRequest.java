/*
 * Parses the server's reply to a case deletion. It returns the caseId field when the base request
 * reports success, and null otherwise. The protected constructor passes GET with a null URL and
 * null parameters to the base request.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.util.Logger;

/**
 * 类描述：删除案例
 * 
 */
public class CaseDeleteRequest extends BaseRequest<String>{
	protected CaseDeleteRequest() {
	    super(Method.GET, null, null);
    }
	
	/**
	 * Package-private; whatever value it holds at parse time becomes the success result.
	 */
	String caseId;
	
	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		// Any exception while decoding or reading code and msg, including a missing field, becomes
		// a ParseError.
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("\u6848\u4f8b\u5220\u9664json\uff1a" + json);

			JsonElement element = jsonParser.parse(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();

			this.setCode(code);
			this.setMessage(msg);

			if(this.isSuccess()){
				return Response.success(caseId, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				return Response.success((String)null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}
	
	@Override
	public Object getRequestTag() {
		return this;
	}
}
