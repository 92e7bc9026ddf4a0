/*
 * Fetches the list of specialty items and deserializes the reply's data array into a List of
 * ProfessionItem. listProfessions builds the request with no parameters. parseResponse records the
 * server's code and message. When isSuccess() holds, it reads data as an array and passes it to
 * Gson with the generic list type carried by SpecialtyListTypeToken.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.bean.ProfessionItem;
import com.alvatro.lawyer.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * 擅长领域列表请求
 */
public class SpecialtyListRequest extends BaseRequest<List<ProfessionItem>>{

	public SpecialtyListRequest(String url, Map<String, String> params,
			ResponseCallback<List<ProfessionItem>> callback) {
		super(url, params, callback);
	}

	/**
	 * 获取擅长领域列表
	 */
	public static SpecialtyListRequest listProfessions(ResponseCallback<List<ProfessionItem>> callback){
		// No parameters are sent. Unlike the other factories here, this one calls
		// setShouldCache(true).
		SpecialtyListRequest request = new SpecialtyListRequest("/system/getSpecialty", null, callback);
		request.setShouldCache(true);
		return request;
	}

	@Override
	protected Response<List<ProfessionItem>> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<List<ProfessionItem>> result = null;
		try {
			String jsonString = new String(data,HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("专业返回json："+jsonString);
			JsonElement jsonElement = jsonParser.parse(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			this.setCode(code);
			this.setMessage(msg);

			if (isSuccess()) {
				// A missing "data" throws NullPointerException and a non-array one throws
				// IllegalStateException. Both land in the catch and become a ParseError rather
				// than a null list.
				JsonArray jsonArray = jsonElement.getAsJsonObject().get("data").getAsJsonArray();
				// A new SpecialtyListTypeToken on each call supplies List<ProfessionItem> as a
				// full generic type, which a plain class literal cannot express.
				List<ProfessionItem> professionItems = gson.fromJson(jsonArray, new SpecialtyListTypeToken(this).getType());
				result = Response.success(professionItems, HttpHeaderParser.parseCacheHeaders(response));
			} else {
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
