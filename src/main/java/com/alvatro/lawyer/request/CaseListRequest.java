/*
 * Requests a page of cases filtered by lawyer code, sort type and search text, and maps the
 * reply's data object to a CaseBean. buildCaseListRequest turns nulls into empty strings and
 * decides whether the response may be cached. parseResponse stores code and msg first, and maps
 * data only when isSuccess() holds.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.CaseBean;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.StringUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：请求案例列表
 * 
 */
public class CaseListRequest extends BaseRequest<CaseBean> {

	public CaseListRequest(String url, Map<String, String> param, ResponseCallback<CaseBean> listener) {
		// The method is fixed to POST here rather than taken as an argument.
		super(1 /* POST */, url, param, listener);
	}

	/**
	 * 构建请求案例列表
	 * 
	 * @param lawyerCode
	 * @param position
	 * @param pageSize
	 * @param sortType
	 * @param searchContent
	 * @param listener
	 * @return
	 */
	public static CaseListRequest buildCaseListRequest(String lawyerCode, int position, int pageSize, String sortType,
	        String searchContent, ResponseCallback<CaseBean> listener) {
		Map<String, String> param = new TreeMap<String, String>();
		// Null string arguments become empty strings, so all five keys are sent.
		param.put("lawyerCode", (lawyerCode == null ? "" : lawyerCode));
		param.put("position", String.valueOf(position));
		param.put("pageSize", String.valueOf(pageSize));
		param.put("sortType", (sortType == null ? "" : sortType));
		param.put("searchContent", (searchContent == null ? "" : searchContent));
		CaseListRequest request = new CaseListRequest("/lawyer/case/caseList", param, listener);
		// Caching stays at the base setting only for the first page of an unfiltered list.
		// Position 0 with a blank lawyerCode keeps it; position 20, or position 0 with a
		// lawyerCode set, turns it off.
		if(position != 0 || !StringUtils.isBlank(lawyerCode)){
			request.setShouldCache(false);
		}
		return request;
	}

	@Override
	protected Response<CaseBean> parseResponse(NetworkResponse response, byte[] data) {
		// Malformed JSON, a missing code or msg, or a data value that is not an object all end as
		// a ParseError.
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("\u6848\u4f8b\u8fd4\u56dejson\uff1a" + json);

			JsonElement element = jsonParser.parse(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();

			this.setCode(code);
			this.setMessage(msg);

			if(this.isSuccess()){
				JsonObject jobj = element.getAsJsonObject().getAsJsonObject("data");
				CaseBean bean = gson.fromJson(jobj, CaseBean.class);
				return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				return Response.success((CaseBean)null, HttpHeaderParser.parseCacheHeaders(response));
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
