/*
 * Loads one page of the lawyer's cooperation teams into a TeamLawyerBean with a POST. getMyTeams
 * sends position and pageSize, and leaves caching at the inherited default only for the first
 * page. parseResponse records code and msg, then returns the parsed "data" object when isSuccess()
 * holds or a null success otherwise. Parse failures are returned as a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.TeamLawyerBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 团队协助_我的团队
 */
public class MyTeamsRequest extends BaseRequest<TeamLawyerBean> {
	public MyTeamsRequest(String url, Map<String, String> params, ResponseCallback<TeamLawyerBean> callback) {
		// The method is fixed to POST here, so callers choose only the URL and the parameters.
		super(Request.Method.POST, url, params, callback);
	}

	public static MyTeamsRequest getMyTeams(int position, int pageSize, ResponseCallback<TeamLawyerBean> callback) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));
		MyTeamsRequest request = new MyTeamsRequest("/lawyer/cooperate/myTeams", params, callback);
		// Position 0 keeps the inherited cache setting. Any other position, for example 10 with
		// pageSize 10, is fetched uncached.
		if (position != 0)
			request.setShouldCache(false);
		return request;
	}

	@Override
	protected Response<TeamLawyerBean> parseResponse(NetworkResponse response, byte[] data) {
		Response<TeamLawyerBean> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("律师团队json：" + resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if (isSuccess()) {
				// A "data" value that is not a JSON object throws here and ends as a ParseError.
				JsonObject job = resultElement.getAsJsonObject().getAsJsonObject("data");
				result = Response.success((TeamLawyerBean) gson.fromJson(job, TeamLawyerBean.class), HttpHeaderParser.parseCacheHeaders(response));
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
		return this;
	}
}
