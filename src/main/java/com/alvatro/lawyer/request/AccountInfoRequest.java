/*
 * Fetches the signed-in account's profile with a POST and turns the JSON reply into an
 * AccountBean. getAccountInfo builds the request and picks its cache setting, and parseResponse
 * later reads the reply, storing its code and msg on the request before choosing the result. A
 * code of 200 yields the parsed bean. Any other code yields a successful response holding null, so
 * callers must check for null and read the stored code and message.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.NetworkUtils;

import java.util.Map;

/**
 * 个人信息
 */
public class AccountInfoRequest extends BaseRequest<AccountBean> {
	public AccountInfoRequest(int method, String url, Map<String, String> params, ResponseCallback<AccountBean> callback) {
		super(method, url, params, callback);
	}

	public static AccountInfoRequest getAccountInfo(boolean shouldCache, ResponseCallback<AccountBean> callback) {
		AccountInfoRequest request = new AccountInfoRequest(Request.Method.POST, "/account/getInfo", null, callback);
		request.setShouldCache(shouldCache);
		// When shouldCache is false and a network is reported connected, cancelAll() is called on
		// the new request before it is returned. With shouldCache true, or with no connection,
		// nothing is cancelled.
		if (!shouldCache && NetworkUtils.isNetworkConnected(LawyerApplication.getContext()))
			request.cancelAll();
		return request;
		
	}

	@Override
	protected Response<AccountBean> parseResponse(NetworkResponse response, byte[] data) {
		Response<AccountBean> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("个人返回json：" + resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			// A reply that is not a JSON object, or lacks "code" or "msg", throws here and is
			// returned as a ParseError below.
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(code==200){
				// A 200 reply whose "data" is missing or not an object also throws here and ends
				// as a ParseError, not a null success.
				JsonObject job = resultElement.getAsJsonObject().get("data").getAsJsonObject();
				result = Response.success((AccountBean) gson.fromJson(job, AccountBean.class), HttpHeaderParser.parseCacheHeaders(response));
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
