/*
 * Loads one page of tenders and maps the reply onto a TenderBean, from /tenderOrder/list or from a
 * path the caller gives. Both factories send position and pageSize as text in a sorted map, and
 * skip setShouldCache(false) for the first page. parseResponse stores the server's code and
 * message, takes the bean from the page data, and adds an order count when the reply carries one.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.TenderBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取招标列表
 */
public class TenderListRequest extends BaseRequest<TenderBean>{

	public TenderListRequest(String url, Map<String, String> params,
			ResponseCallback<TenderBean> callback) {
		super(url, params, callback);
	}

	/**
	 * The first page (position 0) is built without setShouldCache(false); every later page gets it.
	 * Both numbers go out as decimal text.
	 */
	public static TenderListRequest listTenders(int position, int pageSize, ResponseCallback<TenderBean> callback){
		Map<String, String> params = new TreeMap<>();
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));

		TenderListRequest r = new TenderListRequest("/tenderOrder/list", params, callback);
		if(position != 0){
			r.setShouldCache(false);
		}
		return r;
	}

	/**
	 * This factory uses the same parameters and cache rule as listTenders, but the caller supplies
	 * the path. Any endpoint that returns this reply shape can therefore reuse the parsing below.
	 */
	public static TenderListRequest listTendersByUrl(String url, int position, int pageSize, ResponseCallback<TenderBean> callback){
		Map<String, String> params = new TreeMap<>();
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));

		TenderListRequest r = new TenderListRequest(url, params, callback);
		if(position != 0){
			r.setShouldCache(false);
		}
		return r;
	}
	@Override
	protected Response<TenderBean> parseResponse(NetworkResponse response, byte[] data) {
		Response<TenderBean> r = null;
		try {
			String jsonString = new String(data,HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("招标列表json："+jsonString);
			JsonElement jsonElement = jsonParser.parse(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			this.setCode(code);
			this.setMessage(msg);

			if (isSuccess() && jsonElement.getAsJsonObject().has("data")) {
				// The bean is read from data.page when that key exists, and from data itself
				// otherwise, so both reply layouts map onto the same TenderBean.
				JsonObject j = jsonElement.getAsJsonObject().getAsJsonObject("data").has("page") ? jsonElement.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("page") : jsonElement.getAsJsonObject().getAsJsonObject("data");

				TenderBean listBean = gson.fromJson(j, TenderBean.class);
				// orderCount is looked up on data, not on page. For example,
				// {"data":{"page":{...},"orderCount":3}} gives a bean built from page, followed by
				// setOrderCount(3).
				if(jsonElement.getAsJsonObject().getAsJsonObject("data").has("orderCount")){
					listBean.setOrderCount(jsonElement.getAsJsonObject().getAsJsonObject("data").get("orderCount").getAsInt());
				}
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
