/*
 * Posts one chat message to a URL the caller chooses and reduces the reply to "200" or null.
 * buildChatSendRequest places the text under the msg key and turns caching off. parseResponse
 * stores code and msg on the request and picks the result through isSuccess().
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：请求发送消息
 * 
 */
public class ChatSendRequest extends BaseRequest<String> {

	public ChatSendRequest(int method, String url, Map<String, String> param, ResponseCallback<String> listener) {
		super(method, url, param, listener);
	}

	/**
	 * 聊天消息发送
	 * 
	 * @param msg
	 * @param listener
	 * @return
	 */
	public static ChatSendRequest buildChatSendRequest(String url, String msg, ResponseCallback<String> listener) {
		Map<String, String> param = new TreeMap<String, String>();
		// The message text is sent as given; a null msg is stored as a null value in the map.
		param.put("msg", msg);
		ChatSendRequest request = new ChatSendRequest(1 /* POST */, url, param, listener);
		request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("\u804a\u5929json\uff1a" + json);

			JsonElement element = jsonParser.parse(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			// This msg is the server's reply message, unrelated to the chat text that was sent.
			String msg = element.getAsJsonObject().get("msg").getAsString();

			this.setCode(code);
			this.setMessage(msg);

			if(this.isSuccess()){
				String result = "200";
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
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
