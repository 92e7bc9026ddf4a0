/*
 * Fetches one case's details by posting its caseId, and turns the data object of the reply into a
 * CaseInfoBean. buildCaseDetailRequest prepares a non-caching POST. parseResponse records code and
 * msg on the request, then maps data only when isSuccess() holds.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.CaseInfoBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：请求案例详情
 * 
 */
public class CaseDetailRequest extends BaseRequest<CaseInfoBean> {

	public CaseDetailRequest(int method, String url, Map<String, String> param,
	        ResponseCallback<CaseInfoBean> listener) {
		super(method, url, param, listener);
	}

	/**
	 * 构建请求案例详情
	 * 
	 * @param caseId
	 * @param listener
	 * @return 
	 */
	public static CaseDetailRequest buildCaseDetailRequest(String caseId, ResponseCallback<CaseInfoBean> listener) {
		Map<String, String> param = new TreeMap<String, String>();
		// A null caseId is stored as a null value; a TreeMap accepts null values but not null
		// keys.
		param.put("caseId", caseId);
		CaseDetailRequest request = new CaseDetailRequest(1 /* POST */, "/lawyer/case/detail", param, listener);
		request.setShouldCache(false);
		return request;
	}
	
	@Override
	protected Response<CaseInfoBean> parseResponse(NetworkResponse response, byte[] data) {
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("\u6848\u4f8b\u8be6\u60c5json\uff1a" + json);

			JsonElement element = jsonParser.parse(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();

			this.setCode(code);
			this.setMessage(msg);

			// On failure the listener still receives a success callback with a null bean, and the
			// code and message stay readable from the request.
			if(this.isSuccess()){
				// Only the data member is mapped; the top-level code and msg are not part of the
				// bean.
				JsonObject jobj = element.getAsJsonObject().getAsJsonObject("data");
				CaseInfoBean bean = gson.fromJson(jobj, CaseInfoBean.class);
				return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				return Response.success((CaseInfoBean)null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	public Object getRequestTag() {
		return this;
	}
}
