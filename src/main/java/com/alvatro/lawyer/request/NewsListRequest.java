/*
 * Pages through headline news at /news/list and decodes each reply's data object into a NewsBean.
 * The factory sends position and page size and leaves caching on only for position 0.
 * parseResponse records code and msg on the base class. It decodes data when isSuccess() holds and
 * otherwise returns a success response with a null value.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.NewsBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 头条列表
 */
public class NewsListRequest extends BaseRequest<NewsBean> {

	public NewsListRequest(String url, Map<String, String> headers,
			ResponseCallback<NewsBean> listener) {
		super(url, headers, listener);
	}

	public static NewsListRequest create(int position, int pageSize, ResponseCallback<NewsBean> listener) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));
		NewsListRequest request = new NewsListRequest("/news/list", params, listener);
		// For example, create(0, 20, cb) keeps Volley's default caching, while create(20, 20, cb)
		// has caching turned off.
		if(position != 0) {
			request.setShouldCache(false);
		}
		return request;
	}
	
	@Override
	public Object getRequestTag() {
		return this;
	}

	@Override
	protected Response<NewsBean> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<NewsBean> result = null;
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));

			Logger.logDebug("头条返回json：" + json);
			JsonElement element = JsonParser.parseString(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()) {
				JsonObject data2 = element.getAsJsonObject().getAsJsonObject("data");
				NewsBean news = gson.fromJson(data2, NewsBean.class);
				result = Response.success(news, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (Exception e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
