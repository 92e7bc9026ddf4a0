/*
 * Fetches recommended lawyers as a list of LawyerBean with a POST that carries no endpoint
 * parameters. recommendLawyers builds the request and keeps the inherited cache setting.
 * parseResponse records code and msg; when isSuccess() holds it maps the "data" array through
 * LawyerListTypeToken, and otherwise it returns a null success. Replies that cannot be parsed come
 * back as a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.bean.LawyerBean;
import com.alvatro.lawyer.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * 推荐律师
 * 
 */
public class RecommendLawyersRequest extends BaseRequest<List<LawyerBean>> {
	public RecommendLawyersRequest(String url, Map<String, String> params,ResponseCallback<List<LawyerBean>> callback) {
		// POST is fixed by this constructor whatever the caller passes.
		super(Request.Method.POST, url, params, callback);
	}

	public static RecommendLawyersRequest recommendLawyers(ResponseCallback<List<LawyerBean>> callback) {
		RecommendLawyersRequest request = new RecommendLawyersRequest( "/lawyer/case/recommendLawyers", null,
				callback);
		return request;
	}

	@Override
	protected Response<List<LawyerBean>> parseResponse(NetworkResponse response, byte[] data) {
		Response<List<LawyerBean>> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("律师列表json："+resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()){
				JsonArray jsonArray = resultElement.getAsJsonObject().getAsJsonArray("data");
				// A fresh LawyerListTypeToken keeps LawyerBean as the element type, so each array
				// entry becomes a bean. An empty array gives an empty list rather than null.
				result = Response.success((List<LawyerBean>) gson.fromJson(jsonArray,new LawyerListTypeToken(this).getType()), HttpHeaderParser.parseCacheHeaders(response));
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
