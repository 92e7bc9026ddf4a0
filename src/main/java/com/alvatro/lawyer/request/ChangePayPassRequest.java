/*
 * Changes the wallet payment password through /lawyer/wallet/changePayPass, sending the old and
 * new passwords each encoded with Codec. The reply's code and msg are stored through setCode and
 * setMessage, and the delivered value is "200" on success or null otherwise.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.alvatro.lawyer.util.Codec;
import com.alvatro.lawyer.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

public class ChangePayPassRequest extends BaseRequest<String> {

    public ChangePayPassRequest(int method, String url, Map<String, String> params, ResponseCallback<String> listener) {
        super(method, url, params, listener);
    }

    /**
     * Both passwords must not be null. Each is converted with the platform default charset and
     * encoded, then stored under oldPass and newPass.
     */
    public static ChangePayPassRequest create(String oldPayPaword, String newPayPassord, ResponseCallback<String> listener) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put("oldPass", Codec.encode(oldPayPaword.getBytes()));
        params.put("newPass", Codec.encode(newPayPassord.getBytes()));
        ChangePayPassRequest changePayPassRequest = new ChangePayPassRequest(Method.POST, "/lawyer/wallet/changePayPass", params, listener);

        // Caching is turned off here, in create, not in the constructor. An instance built with
        // the constructor directly keeps the base class default.
        changePayPassRequest.setShouldCache(false);
        return changePayPassRequest;
    }

    @Override
    protected Response<String> parseResponse(NetworkResponse response, byte[] rawData) {
        Response<String> result = null;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("修改支付密码json：" + json);
            JsonElement element = jsonParser.parse(json);
            int code = element.getAsJsonObject().get("code").getAsInt();
            String msg = element.getAsJsonObject().get("msg").getAsString();
            // These values are stored before the code is tested, so a caller can show msg when the
            // result is null.
            setCode(code);
            setMessage(msg);
            if (code == 200) {
                result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
            } else {
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Object getRequestTag() {
        return this;
    }
}
