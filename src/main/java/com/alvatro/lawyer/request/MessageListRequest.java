/*
 * Requests one page of messages in a category from /lawyer/message/list and decodes the data
 * object into a MessageInfoBean. The factory puts the category code, position and page size into a
 * sorted map. It turns caching off for every page except position 0. parseResponse then records
 * code and msg on the base class and decodes data only when isSuccess() holds.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.MessageInfoBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 消息列表
 */
public class MessageListRequest extends BaseRequest<MessageInfoBean> {

	public MessageListRequest(String url, Map<String, String> headers,
			ResponseCallback<MessageInfoBean> listener) {
		super(url, headers, listener);
	}

	public static MessageListRequest create(int msgCategoryCode,
			int position, int pageSize, ResponseCallback<MessageInfoBean> listener) {
		// A TreeMap iterates its keys in sorted order, here msgCategoryCode, pageSize, position;
		// each int is sent as its decimal text.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("msgCategoryCode", String.valueOf(msgCategoryCode));
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));
		MessageListRequest request = new MessageListRequest("/lawyer/message/list", params, listener);
		// Only position 0 keeps the default caching; with position 20, for example,
		// setShouldCache(false) is called.
		if(position != 0)
			request.setShouldCache(false);
		return request;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}

	@Override
	protected Response<MessageInfoBean> parseResponse(NetworkResponse response,
			byte[] data) {

		Response<MessageInfoBean> result = null;
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));

			Logger.logDebug("消息son：" + json);
			JsonElement element = JsonParser.parseString(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()) {
				JsonObject data2 = element.getAsJsonObject().getAsJsonObject("data");
				MessageInfoBean bean = gson.fromJson(data2, MessageInfoBean.class);
				result = Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// On a non-success code the listener still gets a success response, but its value
				// is null.
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (Exception e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
