/*
 * Sends a legal product's fields in one uncached POST, used both to add and to change a product,
 * and reports only whether the server accepted it. addProduct flattens a LegalProductItemBean into
 * string parameters in a TreeMap, so they are held in key order. parseResponse stores code and
 * msg, then returns "200" when isSuccess() holds and a null success otherwise. Callers therefore
 * tell the outcomes apart by null rather than by an error.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.bean.LegalProductItemBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 修改或者添加产品
 */
public class AddProductRequest extends BaseRequest<String> {
	public AddProductRequest(int method, String url, Map<String, String> params,
			ResponseCallback<String> callback) {
		super(method, url, params, callback);
	}

	public static AddProductRequest addProduct(LegalProductItemBean item, ResponseCallback<String> callback) {
		Map<String, String> params = new TreeMap<String, String>();
		// A null productId is sent as an empty string rather than left out. The name, unit,
		// content and typical-user fields get no such default and are put exactly as the getters
		// return them.
		params.put("productId", null == item.getProductId()?"":item.getProductId());
		// 产品名称
		params.put("productName", item.getProductName());
		// 产品价格
		params.put("price", String.valueOf(item.getPrice()));
		// 计价单位
		params.put("unitName", item.getUnitName());
		// 产品介绍
		params.put("productContent", item.getProductContent());
		// 适用案例
		params.put("typicalUser", item.getTypicalUser());
		// 产品分类ID
		params.put("categoryId", null==item.getCategoryId()?"":item.getCategoryId());
		AddProductRequest request = new AddProductRequest(Request.Method.POST, 
				"/lawyer/product/add", params, callback);
		// Caching is off for this write, so its replies are not stored for reuse.
		request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		Response<String> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("聊天json：" + resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if (isSuccess()) {
				result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
			} else {// 非成功
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			// Any failure while decoding the reply or reading code and msg is returned as a
			// ParseError instead of a null success.
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}
}
