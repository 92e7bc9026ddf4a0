/*
 * Builds paged message-list requests and maps the reply's data object to a ChatBean. One builder
 * filters by message category against a fixed endpoint; the other filters by business code against
 * a URL the caller supplies. Both builders send position and pageSize as strings and keep caching
 * only for the first page. parseResponse stores code and msg on the request before deciding
 * whether to map data.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.ChatBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：请求聊天列表
 * 
 */
public class ChatListRequest extends BaseRequest<ChatBean> {

	public ChatListRequest(String url, Map<String, String> param, ResponseCallback<ChatBean> listener) {
		// Uses the base constructor that takes no method argument, so the HTTP method is whatever
		// that constructor sets.
		super(url, param, listener);
	}
	
	/**
	 * 构建聊天列表
	 * 
	 * @param msgCategoryCode   消息类型
	 * @param position          位移
	 * @param pageSize          页面大小
	 * @param listener
	 * @return
	 */
	public static ChatListRequest buildChatListRequest(int msgCategoryCode, int position, int pageSize,
	        ResponseCallback<ChatBean> listener) {
		Map<String, String> param = new TreeMap<String, String>();
		param.put("msgCategoryCode", String.valueOf(msgCategoryCode));
		param.put("position", String.valueOf(position));
		param.put("pageSize", String.valueOf(pageSize));
		ChatListRequest request = new ChatListRequest("/lawyer/message/list", param, listener);
		// Only the first page (position 0) may be served from cache; for example, position 20 with
		// pageSize 20 skips the cache.
		if(position != 0){
			request.setShouldCache(false);
		}
		return request;
	}
	
	/**
	 * 构建业务聊天信息列表请求
	 * 
	 * @param businessCode
	 * @param position
	 * @param pageSize
	 * @param listener
	 * @return
	 */
	public static ChatListRequest buildBusinessChatListRequest(String url, String businessCode, int position, int pageSize,
	        ResponseCallback<ChatBean> listener) {
		Map<String, String> param = new TreeMap<String, String>();
		// A null businessCode is sent as an empty string, while url is passed through unchanged.
		param.put("businessCode", (businessCode == null ? "" : businessCode));
		param.put("position", String.valueOf(position));
		param.put("pageSize", String.valueOf(pageSize));
		ChatListRequest request = new ChatListRequest(url, param, listener);
		if(position != 0){
			request.setShouldCache(false);
		}
		return request;
	}

	@Override
	protected Response<ChatBean> parseResponse(NetworkResponse response, byte[] data) {
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("\u804a\u5929\u8fd4\u56dejson\uff1a" + json);

			JsonElement element = jsonParser.parse(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();

			this.setCode(code);
			this.setMessage(msg);

			// A failing code still yields a success callback carrying a null bean, so listeners
			// check for null.
			if(this.isSuccess()){
				JsonObject jobj = element.getAsJsonObject().getAsJsonObject("data");
				ChatBean bean = gson.fromJson(jobj, ChatBean.class);
				return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				return Response.success((ChatBean)null, HttpHeaderParser.parseCacheHeaders(response));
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
