/*
 * Fetches all tools and deserializes the reply's data array into a List of ToolBean. listAllTools
 * builds the request with no parameters and a longer retry policy. parseResponse records the
 * server's code and message. When isSuccess() holds, it passes data to Gson with the generic type
 * from ToolListTypeToken.
 */
package com.alvatro.lawyer.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.bean.ToolBean;
import com.alvatro.lawyer.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * 法律工具集合请求
 */
public class ToolListRequest extends BaseRequest<List<ToolBean>>{

	public ToolListRequest(String url, Map<String, String> params,
			ResponseCallback<List<ToolBean>> callback) {
		super(url, params, callback);
	}

	public static ToolListRequest listAllTools(ResponseCallback<List<ToolBean>> callback){
		ToolListRequest r = new ToolListRequest("/tool/getAllTool", null, callback);
		// The first attempt waits 25000 ms and one retry is allowed. With Volley's default backoff
		// multiplier of 1, the retry's timeout grows to 25000 + 25000 × 1 = 50000 ms. No
		// setShouldCache call is made here.
		r.setRetryPolicy(new DefaultRetryPolicy(25000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		return r;
	}

	@Override
	protected Response<List<ToolBean>> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<List<ToolBean>> r = null;
		try {
			String jsonString = new String(data,HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("Tool回json："+jsonString);
			JsonElement jsonElement = jsonParser.parse(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			this.setCode(code);
			this.setMessage(msg);

			if (isSuccess()) {
				// getAsJsonArray returns null when "data" is missing, and Gson then returns a null
				// list. A data value that is not an array fails the cast and becomes a ParseError.
				JsonArray j = jsonElement.getAsJsonObject().getAsJsonArray("data");
				List<ToolBean> listBean = gson.fromJson(j, new ToolListTypeToken(this).getType());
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
