/*
 * Fetches one page of orders of a given type from /order/list into an OrderBean. Unlike the other
 * list requests, the page lives under data.page, and a separate data.orderCount is copied onto the
 * bean afterwards. The factory sends position, page size and order type, leaving caching on only
 * for position 0.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.OrderBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 订单列表
 */
public class OrderListRequest extends BaseRequest<OrderBean> {
	
	/**
	 * Values for the orderType argument of create.
	 */
	public static String ORDER_TYPE_ONLINE = "0";
	public static String ORDER_TYPE_PHONE = "1";

	public OrderListRequest(String url, Map<String, String> headers,
			ResponseCallback<OrderBean> listener) {
		super(url, headers, listener);
	}

	public static OrderListRequest create(String orderType, int position, int pageSize, ResponseCallback<OrderBean> listener) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("orderType", orderType);
		OrderListRequest request = new OrderListRequest("/order/list", params, listener);
		// Position 0 uses the default cache setting; any other position, such as 15, disables it.
		if(position != 0)
			request.setShouldCache(false);
		return request;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}

	@Override
	protected Response<OrderBean> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<OrderBean> result = null;
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));

			Logger.logDebug("订单列表json：" + json);
			JsonElement element = JsonParser.parseString(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()) {
				// Only the nested page object is handed to Gson, so orderCount has to be read
				// separately.
				JsonObject data2 = element.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("page");
				OrderBean order = gson.fromJson(data2, OrderBean.class);
				// A missing data or orderCount field throws here, and the catch below returns a
				// ParseError instead of a bean.
				order.setOrderCount(element.getAsJsonObject().getAsJsonObject("data").get("orderCount").getAsInt());
				result = Response.success(order, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (Exception e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
