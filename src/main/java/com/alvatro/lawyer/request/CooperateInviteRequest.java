/*
 * Sends a POST cooperation invite to another lawyer and reduces the JSON reply to a status string.
 * invite builds the parameter map and turns caching off. parseResponse stores code and msg via
 * setCode and setMessage, then delivers "200" when the code is exactly 200 and null otherwise.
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

public class CooperateInviteRequest extends BaseRequest<String>{

	public CooperateInviteRequest(int method, String url, Map<String, String> params,
			ResponseCallback<String> callback) {
		super(method, url, params, callback);
	}

	/**
	 * Both values go into the map as given; neither is checked for null here.
	 */
	public static CooperateInviteRequest invite(String toLawyerCode, String applyNote,
			ResponseCallback<String> callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("toLawyerCode", toLawyerCode);
		params.put("applyNote", applyNote);
		CooperateInviteRequest request = new CooperateInviteRequest(Method.POST,
                "/lawyer/cooperate/invite", params, callback);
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
			Logger.logDebug("发邀请json：" + jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			int code =  jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg =  jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			// This is tested against the literal 200 rather than isSuccess(), so this class
			// applies its own success rule.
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
