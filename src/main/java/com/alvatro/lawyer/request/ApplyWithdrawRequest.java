/*
 * Submits a withdrawal application to /lawyer/wallet/applyWithdrawCash. The form fields are the
 * bound account's number, name and type, the amount, and the encoded payment password. The reply
 * is reduced to the string "200" or null. The server's code and msg are stored through setCode and
 * setMessage so the caller can read why a request failed.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.bean.WalletAccountBean;
import com.alvatro.lawyer.util.Codec;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class ApplyWithdrawRequest extends BaseRequest<String> {

    public ApplyWithdrawRequest(int method, String url, Map<String, String> params, ResponseCallback<String> listener) {
        super(method, url, params, listener);
        // Caching is off for every instance made through this constructor, not only those built by
        // create.
        setShouldCache(false);
    }

    public static ApplyWithdrawRequest create(WalletAccountBean account, String amount, String payPassword, ResponseCallback<String> listener) {
        // A TreeMap keeps the form fields ordered by key name.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("payAccountNo", account.getPayAccountNo());
        params.put("payAccountName", account.getPayAccountName());
        params.put("payAccountType", account.getPayAccountType());
        params.put("withdrawAmount", amount);
        // The password is turned into bytes with the platform default charset and passed through
        // Codec.encode. Only the encoded form goes into the map, and payPassword must not be null.
        params.put("paymentPass", Codec.encode(payPassword.getBytes()));
        ApplyWithdrawRequest applyWithdrawRequest = new ApplyWithdrawRequest(Method.POST, "/lawyer/wallet/applyWithdrawCash", params, listener);
        applyWithdrawRequest.setShouldCache(false);
        return applyWithdrawRequest;
    }

    @Override
    protected Response<String> parseResponse(NetworkResponse response, byte[] rawData) {
        Response<String> result = null;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("申请提现json：" + json);
            JsonElement element = jsonParser.parse(json);
            int code = element.getAsJsonObject().get("code").getAsInt();
            String msg = element.getAsJsonObject().get("msg").getAsString();
            // Code and message are stored before branching, so they are available for non-200
            // replies too.
            setCode(code);
            setMessage(msg);
            if (code == 200) {
                result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // A non-200 code is still a Volley success. The null value marks the failure, and
                // the stored message explains it.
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
