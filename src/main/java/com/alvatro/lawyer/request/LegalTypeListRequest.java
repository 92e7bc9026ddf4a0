/*
 * Fetches every legal product category as a list of LegalTypeItemBean. getAllCategory builds a
 * request with no parameters and the inherited method and cache setting. parseResponse records
 * code and msg; when isSuccess() holds it reads the "data" array and lets Gson map it through
 * LegalTypeTypeToken, and otherwise it returns a null success. Replies that fail to parse become a
 * ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.bean.LegalTypeItemBean;
import com.alvatro.lawyer.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * 法律产品所有分类获取
 */
public class LegalTypeListRequest extends BaseRequest<List<LegalTypeItemBean>> {
	public LegalTypeListRequest(String url, Map<String, String> params,ResponseCallback<List<LegalTypeItemBean>> callback) {
		super(url, params, callback);
	}

	public static LegalTypeListRequest getAllCategory(ResponseCallback<List<LegalTypeItemBean>> callback) {
		// Null params means the call adds no endpoint-specific fields.
		LegalTypeListRequest request = new LegalTypeListRequest( "/lawyer/product/getAllCategory", null,
				callback);
		return request;
	}

	@Override
	protected Response<List<LegalTypeItemBean>> parseResponse(NetworkResponse response, byte[] data) {
		Response<List<LegalTypeItemBean>> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("法律产品类别json："+resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()){
				JsonArray jsonArray = resultElement.getAsJsonObject().getAsJsonArray("data");
				// A fresh LegalTypeTypeToken supplies List<LegalTypeItemBean> as the target type.
				// A plain List.class would drop the element type, and the entries would not be
				// built as LegalTypeItemBean.
				result = Response.success((List<LegalTypeItemBean>) gson.fromJson(jsonArray,new LegalTypeTypeToken(this).getType()), HttpHeaderParser.parseCacheHeaders(response));
			}else{//非成功
				result = Response.success(null,HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}
	
}
