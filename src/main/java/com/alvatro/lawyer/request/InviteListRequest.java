/*
 * Requests one page of cooperation invites and parses the reply into an InviteMsgBean.
 * fetchInvites sends the invite type together with position and pageSize. parseResponse records
 * code and msg, then returns the bean built from the data object when isSuccess() holds and null
 * otherwise. Any exception becomes a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.InviteMsgBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class InviteListRequest extends BaseRequest<InviteMsgBean>{

	public InviteListRequest(String url, Map<String, String> params,
			ResponseCallback<InviteMsgBean> callback) {
		super(url, params, callback);
	}

	/**
	 * operateType goes out under the key inviteType; for example, fetchInvites(1, 0, 20, cb) sends
	 * {inviteType=1, pageSize=20, position=0}.
	 */
	public static InviteListRequest fetchInvites(int operateType, int position,int pageSize,
			ResponseCallback<InviteMsgBean> callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("inviteType", String.valueOf(operateType));
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));
		InviteListRequest request = new InviteListRequest("/lawyer/cooperate/myInvites", params, callback);
		// The if has no braces and covers only the next line: setShouldCache(false) runs for later
		// pages, while position 0 leaves whatever the base class set.
		if(position!=0)
		request.setShouldCache(false);
		return request;
	}
	
	@Override
	protected Response<InviteMsgBean> parseResponse(NetworkResponse response, byte[] data) {
		Response<InviteMsgBean> result;
		String jsonString;
		try {
			jsonString = new String(data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("邀请信息son："+jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			int code =  jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg =  jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()){
				// getAsJsonObject("data") returns null when the key is absent. It throws if the
				// key holds a non-object, and the catch turns that into a ParseError.
				JsonObject obj = jsonElement.getAsJsonObject().getAsJsonObject("data");
				// Gson returns null for a null element, so a success reply without data delivers a
				// null bean.
				InviteMsgBean msgBean = gson.fromJson(obj, InviteMsgBean.class);
				result = Response.success(msgBean, HttpHeaderParser.parseCacheHeaders(response));
			}else{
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
