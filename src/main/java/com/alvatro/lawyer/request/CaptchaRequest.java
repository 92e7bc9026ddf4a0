/*
 * Builds a request that posts a mobile number and a business type to the captcha endpoint, and
 * reduces the reply to a marker string. buildCaptchaRequest fills the parameters and turns caching
 * off. Later, parseResponse decodes the body, records code and msg on the request, and hands the
 * listener "200" or null.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.alvatro.lawyer.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：请求获取验证码
 * 
 */
public class CaptchaRequest extends BaseRequest<String> {

  public CaptchaRequest(
      int method, String url, Map<String, String> param,
      ResponseCallback<String> listener) {
    super(method, url, param, listener);

  }

  /**
   * 构建获取验证码请求
   * @param mobilePhone
   * @param busyType 业务类型
   * @param listener
   * @return
   */
  public static CaptchaRequest buildCaptchaRequest(
      String mobilePhone, int busyType, ResponseCallback<String> listener) {
    // A TreeMap keeps the parameters in key order, so busyType iterates before mobilePhone.
    Map<String, String> param = new TreeMap<String, String>();
    param.put("mobilePhone", mobilePhone);
    param.put("busyType", String.valueOf(busyType));
    CaptchaRequest request = new CaptchaRequest(
        1 /* POST */, "/common/captcha", param, listener);
    // Caching is off, so each call reaches the server instead of replaying an earlier captcha
    // reply.
    request.setShouldCache(false);
    return request;
  }

  @Override
  protected Response<String> parseResponse(
      NetworkResponse response, byte[] data) {
    try {
      String json = new String(data, HttpHeaderParser.parseCharset(response.headers));
      Logger.logDebug("\u9a8c\u8bc1\u7801\u8fd4\u56dejson\uff1a" + json);
      JsonElement element = jsonParser.parse(json);
      int code = element.getAsJsonObject().get("code").getAsInt();
      String msg = element.getAsJsonObject().get("msg").getAsString();
      // Code and message are stored before branching, so callers can read them even when the
      // result is null.
      this.setCode(code);
      this.setMessage(msg);
      // Only a literal code of 200 yields "200". For example, code 500 sends null to the listener
      // through the success path, so callers test for null rather than wait for an error callback.
      if(code == 200){
        String result = "200";
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
      }else{
        return Response.success((String)null, HttpHeaderParser.parseCacheHeaders(response));
      }
      
    } catch (UnsupportedEncodingException e) {
      return Response.error(new ParseError(e));
    }catch (JsonSyntaxException e) {
      return Response.error(new ParseError(e));
    }

  }

  @Override
  public Object getRequestTag() {
    return this;
  }

}
