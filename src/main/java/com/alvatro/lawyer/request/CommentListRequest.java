/*
 * Requests one page of comments for a case and maps the reply's data object to a CommentBean.
 * buildCommentListRequest sends position, pageSize and caseId, with a null caseId sent as an empty
 * string, and turns caching off for every page. parseResponse records code and msg, then maps data
 * only when isSuccess() holds.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.CommentBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：请求评论列表
 * 
 */
public class CommentListRequest extends BaseRequest<CommentBean> {

	public CommentListRequest(String url, Map<String, String> param, ResponseCallback<CommentBean> listener) {
		// Relies on the base constructor that takes no method argument.
		super(url, param, listener);
	}
	
	/**
	 * 构建评论列表
	 * 
	 * @param caseId    案例ID
	 * @param position  位移
	 * @param pageSize  页面大小
	 * @param listener
	 * @return
	 */
	public static CommentListRequest buildCommentListRequest(String caseId, int position, int pageSize,
	        ResponseCallback<CommentBean> listener) {
		Map<String, String> param = new TreeMap<String, String>();
		param.put("position", String.valueOf(position));
		param.put("pageSize", String.valueOf(pageSize));
		param.put("caseId", (caseId == null ? "" : caseId));

		CommentListRequest request = new CommentListRequest("/lawyer/case/commentList", param, listener);
		// Unlike the chat and case lists, even position 0 is not cached, so the first page is
		// always fetched from the network.
		request.setShouldCache(false);
		return request;
	}
	
	@Override
	protected Response<CommentBean> parseResponse(NetworkResponse response, byte[] data) {
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("\u8bc4\u8bba\u8fd4\u56dejson\uff1a" + json);

			JsonElement element = jsonParser.parse(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();

			this.setCode(code);
			this.setMessage(msg);

			// On failure the listener receives a null bean through the success path; parsing
			// errors of any kind go to ParseError.
			if(this.isSuccess()){
				JsonObject jobj = element.getAsJsonObject().getAsJsonObject("data");
				CommentBean bean = gson.fromJson(jobj, CommentBean.class);
				return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				return Response.success((CommentBean)null, HttpHeaderParser.parseCacheHeaders(response));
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
