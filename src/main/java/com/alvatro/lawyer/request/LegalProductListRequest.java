/*
 * Loads one page of the lawyer's legal products and parses it into a LegalProductListBean.
 * getProductList sends position and pageSize, and leaves caching at the inherited default only for
 * the first page. parseResponse stores the reply's code and msg. It returns the parsed "data"
 * object when isSuccess() holds and a null success otherwise, and turns any parse failure into a
 * ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.LegalProductListBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 法律产品列表查询
 */
public class LegalProductListRequest extends BaseRequest<LegalProductListBean> {
	public LegalProductListRequest(String url, Map<String, String> params, ResponseCallback<LegalProductListBean> callback) {
		// Uses the BaseRequest constructor that takes no HTTP method, so the method is whatever
		// that constructor sets.
		super(url, params, callback);
	}

	public static LegalProductListRequest getProductList(int position, int pageSize, ResponseCallback<LegalProductListBean> callback) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));
		LegalProductListRequest request = new LegalProductListRequest("/lawyer/product/list", params, callback);
		// Only the first page may be cached. For example, position 20 with pageSize 20 is always
		// uncached, while position 0 keeps the default setting.
		if (position != 0)
			request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<LegalProductListBean> parseResponse(NetworkResponse response, byte[] data) {
		Response<LegalProductListBean> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("法律产品列表json：" + resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if (isSuccess()) {
				// A "data" value that is not a JSON object throws here and is reported as a
				// ParseError.
				JsonObject job = resultElement.getAsJsonObject().getAsJsonObject("data");
				result = Response.success((LegalProductListBean) gson.fromJson(job, LegalProductListBean.class), HttpHeaderParser.parseCacheHeaders(response));
			} else {// 非成功
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	public Object getRequestTag() {
		// Returns the instance itself, so no two requests share a tag.
		return this;
	}
}
