/*
 * Fetches one tender order's details from /tenderOrder/detail and maps the reply's data object
 * onto an OrderTenderInfoBean. The order can be named either by order code or by bid id. Each
 * factory sends both keys in a sorted map, with the other key as an empty string, and turns
 * caching off. parseResponse records the server's code and message and deserializes data only when
 * isSuccess() holds.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.OrderTenderInfoBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取招标详情
 */
public class TenderOrderDetailRequest extends BaseRequest<OrderTenderInfoBean>{

	public TenderOrderDetailRequest(int method, String url, Map<String, String> params,
			ResponseCallback<OrderTenderInfoBean> callback) {
		super(method, url, params, callback);
	}

	public static TenderOrderDetailRequest getTenderOrderDetailByOrderCode(String orderCode, ResponseCallback<OrderTenderInfoBean> callback){
		Map<String, String> params = new TreeMap<>();
		// A null order code becomes an empty string, and bidId is sent empty. The request
		// therefore always carries both keys, sorted as bidId then orderCode.
		params.put("orderCode", orderCode == null ? "" : orderCode);
		params.put("bidId", "");

		TenderOrderDetailRequest r = new TenderOrderDetailRequest(Method.POST, "/tenderOrder/detail", params, callback);
		r.setShouldCache(false);
		return r;
	}

	public static TenderOrderDetailRequest getTenderOrderDetailByBidId(String bidId, ResponseCallback<OrderTenderInfoBean> callback){
		Map<String, String> params = new TreeMap<>();
		// This mirrors the order-code factory: here bidId carries the id, with null becoming an
		// empty string, and orderCode goes out empty.
		params.put("bidId", bidId == null ? "" : bidId);
		params.put("orderCode", "");

		TenderOrderDetailRequest r = new TenderOrderDetailRequest(Method.POST, "/tenderOrder/detail", params, callback);
		r.setShouldCache(false);
		return r;
	}
	@Override
	protected Response<OrderTenderInfoBean> parseResponse(NetworkResponse response, byte[] data) {
		Response<OrderTenderInfoBean> r = null;
		try {
			String jsonString = new String(data,HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("招标详情json："+jsonString);
			JsonElement jsonElement = jsonParser.parse(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			this.setCode(code);
			this.setMessage(msg);

			if (isSuccess()) {
				JsonObject j = jsonElement.getAsJsonObject().getAsJsonObject("data");
				// A reply without "data" gives a null tree, for which Gson returns null, so the
				// callback sees a success with a null bean.
				OrderTenderInfoBean listBean = gson.fromJson(j, OrderTenderInfoBean.class);
				r = Response.success(listBean, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				r = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			r = Response.error(new ParseError(e));
		}
		return r;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}
}
