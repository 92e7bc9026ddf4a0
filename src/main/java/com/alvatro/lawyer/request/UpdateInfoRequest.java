/*
 * Saves the lawyer's profile fields to /lawyer/updateInfo. create reads each text field from the
 * account's user and replaces null with an empty string, so every key is sent. The office phone
 * visibility flag is sent as "1" or "0". The reply's code and msg are stored through setCode and
 * setMessage, and the result is "200" or null.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class UpdateInfoRequest extends BaseRequest<String> {

    public UpdateInfoRequest(int method, String url, Map<String, String> params, ResponseCallback<String> listener) {
        super(method, url, params, listener);
        // Caching is disabled in the constructor, so every instance is uncached, and create sets
        // it again.
        setShouldCache(false);
    }

    public static UpdateInfoRequest create(AccountBean account, ResponseCallback<String> listener) {
        // The account and its user must both be non-null, since getUser() is called for each
        // field.
        Map<String, String> params = new TreeMap<String, String>();
        // Each text field maps null to "", so the server receives an empty value rather than a
        // missing key. For example, a user with no address sends address with an empty value.
        params.put("address", account.getUser().getAddress() == null ? "" : account.getUser().getAddress());
        params.put("educationCode", account.getUser().getEducationCode() == null ? "" : account.getUser().getEducationCode());
        params.put("officePhone", account.getUser().getOfficePhone() == null ? "" : account.getUser().getOfficePhone());
        params.put("website", account.getUser().getWebsite() == null ? "" : account.getUser().getWebsite());
        params.put("website", account.getUser().getWebsite() == null ? "" : account.getUser().getWebsite());
        params.put("qq", account.getUser().getQq() == null ? "" : account.getUser().getQq());
        params.put("weixin", account.getUser().getWeixin() == null ? "" : account.getUser().getWeixin());
        params.put("email", account.getUser().getEmail() == null ? "" : account.getUser().getEmail());
        params.put("practiceConcept", account.getUser().getPracticeConcept() == null ? "" : account.getUser().getPracticeConcept());
        params.put("lawyerIntro", account.getUser().getLawyerIntro() == null ? "" : account.getUser().getLawyerIntro());
        params.put("educationExperience", account.getUser().getEducationExperience() == null ? "" : account.getUser().getEducationExperience());
        params.put("workExperience", account.getUser().getWorkExperience() == null ? "" : account.getUser().getWorkExperience());
        params.put("majorAchievement", account.getUser().getMajorAchievement() == null ? "" : account.getUser().getMajorAchievement());
        // The office phone visibility boolean is sent as "1" when true and "0" when false.
        params.put("officePhoneIsOpen", account.getUser().officePhoneIsOpen() ? "1" : "0");
        UpdateInfoRequest updateInfoRequest = new UpdateInfoRequest(Method.POST, "/lawyer/updateInfo", params, listener);
        updateInfoRequest.setShouldCache(false);
        return updateInfoRequest;
    }

    @Override
    protected Response<String> parseResponse(NetworkResponse response, byte[] rawData) {
        Response<String> result = null;
        try {
            String json = new String(rawData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("更新个人信息返回json：" + json);
            JsonElement element = jsonParser.parse(json);
            int code = element.getAsJsonObject().get("code").getAsInt();
            String msg = element.getAsJsonObject().get("msg").getAsString();
            // Code and message are recorded before the branch so a null result can be explained by
            // the stored message.
            setCode(code);
            setMessage(msg);

            if (code == 200) {
                result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // Any code other than 200 yields a successful response with a null value, not a
                // Volley error.
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Every exception becomes a ParseError, including a reply that lacks code or msg.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Object getRequestTag() {
        return this;
    }
}
