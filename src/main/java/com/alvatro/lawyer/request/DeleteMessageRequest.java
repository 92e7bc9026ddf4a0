/*
 * Deletes a trade message, identified by a business code and a message category code, through an
 * uncached POST. deleteMessage builds the sorted parameters and passes them to the constructor.
 * parseResponse records the reply's code and msg; on code 200 it calls cancelAll() and returns
 * "200", and on any other code it returns a null success. Malformed replies become a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 交易消息 删除消息
 */
public class DeleteMessageRequest extends BaseRequest<String> {
	public DeleteMessageRequest(int method, String url, Map<String, String> params,
			ResponseCallback<String> callback) {
		super(method, url, params, callback);
		// Caching is disabled in the constructor, so every instance is uncached however it is
		// built.
		setShouldCache(false);
	}

	public static DeleteMessageRequest deleteMessage(String businessCode,int msgCategoryCode, ResponseCallback<String> callback) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("businessCode", businessCode);
		// The integer category is sent as decimal text, for example 3 becomes "3".
		params.put("msgCategoryCode", String.valueOf(msgCategoryCode));
		return new DeleteMessageRequest(Request.Method.POST, "/lawyer/message/delete", params, callback);
	}

	@Override
	protected Response<String> parseResponse(NetworkResponse response, byte[] data) {
		Response<String> result = null;
		try {
			// 获得返回json对象
			String resultStr = new String(data, HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("阅读消息son："+resultStr);
			JsonElement resultElement = jsonParser.parse(resultStr);
			int code = resultElement.getAsJsonObject().get("code").getAsInt();
			String msg = resultElement.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(code==200){
				// cancelAll() runs only on a 200 reply, and before the success result is built.
				cancelAll();
				result = Response.success("200",HttpHeaderParser.parseCacheHeaders(response));
			}else{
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
