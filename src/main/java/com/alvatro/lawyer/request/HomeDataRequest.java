/*
 * Fetches the home page data with a POST and parses it into a HomeLawyerDataBean. fetchHomeData is
 * the only factory. parseResponse decodes the body and records code and msg through setCode and
 * setMessage. It builds the bean from the data object only when the reply both succeeds and
 * carries that key.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.HomeLawyerDataBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;

public class HomeDataRequest extends BaseRequest<HomeLawyerDataBean> {

	public HomeDataRequest(int method, String url, Map<String, String> params,
			ResponseCallback<HomeLawyerDataBean> callback) {
		super(method, url, params, callback);
	}

	/**
	 * Takes no parameters: the path is constant and setShouldCache(true) is always called.
	 */
	public static HomeDataRequest fetchHomeData(ResponseCallback<HomeLawyerDataBean> callback){
		// The request is built with no parameter map at all.
		HomeDataRequest request = new HomeDataRequest(Method.POST,
                "/index", null, callback);
		request.setShouldCache(true);
		return request;
	}

	@Override
	protected Response<HomeLawyerDataBean> parseResponse(NetworkResponse response, byte[] data) {
		Response<HomeLawyerDataBean> result;
		String jsonString;
		try {
			jsonString = new String(data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("首页数据json：" + jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			int code =  jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg =  jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			// The has("data") test makes a success reply without data yield null instead of an
			// error. If data is present but is not a JSON object, getAsJsonObject throws and the
			// catch below reports a ParseError.
			if(isSuccess()&&jsonElement.getAsJsonObject().has("data")){
				HomeLawyerDataBean userBean = gson.fromJson(jsonElement.getAsJsonObject().get("data").getAsJsonObject(), HomeLawyerDataBean.class);
				result = Response.success(userBean, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				//code != 200
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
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
