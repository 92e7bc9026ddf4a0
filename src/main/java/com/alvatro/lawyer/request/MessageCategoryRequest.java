/*
 * Loads the list of message categories from /lawyer/message/categories and decodes it into a list
 * of MessageTypeItemBean. The factory sends no parameters. parseResponse stores code and msg on
 * the base class. When isSuccess() accepts them, it maps the data array through
 * MessageCategoryTypeToken so Gson knows the element type.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.MessageTypeItemBean;
import com.alvatro.lawyer.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * 消息分类
 */
public class MessageCategoryRequest extends BaseRequest<List<MessageTypeItemBean>> {

	public MessageCategoryRequest(String url, Map<String, String> headers,
			ResponseCallback<List<MessageTypeItemBean>> listener) {
		super(url, headers, listener);
	}
	
	public static MessageCategoryRequest create(ResponseCallback<List<MessageTypeItemBean>> listener) {
		// No parameter map is built, so null goes to the base constructor.
		return new MessageCategoryRequest("/lawyer/message/categories", null, listener);
	}

	@Override
	public Object getRequestTag() {
		return this;
	}

	@Override
	protected Response<List<MessageTypeItemBean>> parseResponse(
			NetworkResponse response, byte[] data) {
		Response<List<MessageTypeItemBean>> result = null;
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));

			Logger.logDebug("消息分类json：" + json);
			JsonElement element = JsonParser.parseString(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()) {
				JsonArray data2 = element.getAsJsonObject().getAsJsonArray("data");
				// The TypeToken subclass carries the full generic type List<MessageTypeItemBean>,
				// which a plain List.class could not express.
				List<MessageTypeItemBean> list = gson.fromJson(data2, new MessageCategoryTypeToken(this).getType());
				result = Response.success(list, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (Exception e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
