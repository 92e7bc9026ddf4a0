/*
 * Pages through the lawyer's meet orders at /meetOrder/myList and decodes the data object into an
 * OrderMeetBean. The factory sends position and page size with no type filter and disables caching
 * past position 0. parseResponse stores code and msg on the base class. It decodes data when
 * isSuccess() holds and otherwise returns null inside a success response.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.OrderMeetBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 面谈订单列表
 */
public class OrderMeetListRequest extends BaseRequest<OrderMeetBean> {

	public OrderMeetListRequest(String url, Map<String, String> headers,
			ResponseCallback<OrderMeetBean> listener) {
		super(url, headers, listener);
	}

	public static OrderMeetListRequest create(int position, int pageSize, ResponseCallback<OrderMeetBean> listener) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));
		OrderMeetListRequest request = new OrderMeetListRequest("/meetOrder/myList", params, listener);
		// With position 0 the default caching stays; position 10, or any other non-zero value,
		// turns it off.
		if(position != 0)
			request.setShouldCache(false);
		return request;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}

	@Override
	protected Response<OrderMeetBean> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<OrderMeetBean> result = null;
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));

			Logger.logDebug("面谈订单列表json：" + json);
			JsonElement element = JsonParser.parseString(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()) {
				JsonObject data2 = element.getAsJsonObject().getAsJsonObject("data");
				OrderMeetBean order = gson.fromJson(data2, OrderMeetBean.class);
				result = Response.success(order, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (Exception e) {
			// Any exception during decoding, for example from a non-object body, is reported as a
			// ParseError.
			result = Response.error(new ParseError(e));
		}
		return result;
	}
	


}
