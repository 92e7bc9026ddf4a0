/*
 * Searches lawyers by region, practice time, specialty and name, one page at a time, and parses
 * the result into a LawyerListBean. findLawyers builds the filter map and chooses the cache
 * setting from the page position. The constructor always uses POST. parseResponse records code and
 * msg and hands back the data object only when isSuccess() holds.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.LawyerListBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class LawyerSearchRequest extends BaseRequest<LawyerListBean>{

	/**
	 * The HTTP method is fixed to POST here, while several sibling classes take it as an argument.
	 */
	public LawyerSearchRequest(String url, Map<String, String> params,
			ResponseCallback<LawyerListBean> callback) {
		super(Method.POST, url, params, callback);
	}

	public static LawyerSearchRequest findLawyers(String regionCode, String practiceTime,
			String specialtyCode,String name, int position, int pageSize,
			ResponseCallback<LawyerListBean> callback){
		TreeMap<String, String> params = new TreeMap<String, String>();
		// Each null filter is sent as an empty string, so the map holds no null values and all six
		// keys are always present.
		params.put("regionCode", regionCode==null?"":regionCode);
		params.put("practiceTime", practiceTime==null?"":practiceTime);
		params.put("specialtyCode", specialtyCode==null?"":specialtyCode);
		params.put("name", name==null?"":name);
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));
		LawyerSearchRequest request = new LawyerSearchRequest("/lawyer/cooperate/find", params, callback);
		// Only the first page may be cached: position 0 calls setShouldCache(true), and position
		// 20 calls setShouldCache(false).
		if(position==0){
			request.setShouldCache(true);
		}else{
			request.setShouldCache(false);
		}
		return request;
	}

	@Override
	protected Response<LawyerListBean> parseResponse(
			NetworkResponse response, byte[] data) {
		Response<LawyerListBean> result;
		String jsonString;
		try {
			jsonString = new String(data,
					HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("律师列表json："+jsonString);
			JsonElement jsonElement = JsonParser.parseString(jsonString);
			int code =  jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg =  jsonElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			
			if(isSuccess()){
				JsonObject obj = jsonElement.getAsJsonObject().getAsJsonObject("data");
				LawyerListBean listBean = gson.fromJson(obj, LawyerListBean.class);
				result = Response.success(listBean, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			// Any exception in decoding, field access or Gson mapping becomes a ParseError rather
			// than reaching the callback as data.
			result = Response.error(new ParseError(e));
		}
		return result;
	}
	
	@Override
	public Object getRequestTag() {
		return this;
	}
}
