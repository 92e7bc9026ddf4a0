/*
 * Builds an upload request for /log/androidLog whose body is a JSON object with two fields: a
 * device description under header and the caller's log text under logs. create calls buildBody
 * once, when the request is made, so the device snapshot is taken then. buildBody gathers channel,
 * device identifiers, app version, OS version, network type, screen size and, when a user is
 * logged in, the lawyer code into one comma-separated key=value string. parseResponse turns the
 * reply into an integer code. These requests are never cached and run at low priority.
 */
package com.alvatro.lawyer.request;

import android.content.Context;
import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.util.AppUtils;
import com.alvatro.lawyer.util.ChannelUtils;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：访问日志请求
 */
public class AccessLogRequest extends BaseRequest<Integer> {
    /**
     * Tag passed to Logger when the finished body is logged.
     */
    public static String TAG = "UploadAccessLogsRequest";


    public AccessLogRequest(String url, String body, ResponseCallback<Integer> listener, boolean shouldCache) {
        super(url, body, listener, shouldCache);
    }

    public static AccessLogRequest create(Context context, String body, ResponseCallback<Integer> listener) {
        if (body.length() > 1000) {

        }
        // Caching is turned off twice: once through the false constructor flag and again through
        // the setter just below.
        AccessLogRequest accessLogRequest = new AccessLogRequest("/log/androidLog", buildBody(context, body), listener, false);
        accessLogRequest.setShouldCache(false);
        return accessLogRequest;
    }

    public static String buildBody(Context context, String body) {
        // A TreeMap keeps its keys sorted, so the header always lists them in this order: app,
        // imei, imsi, mac, net, osver, scr, sid, ua, userCode, vercode, vername.
        Map<String, String> headerMap = new TreeMap<String, String>();
        headerMap.put("app", ChannelUtils.getChannel());
        headerMap.put("imei", AppUtils.getDeviceId(context));
        headerMap.put("imsi", AppUtils.getSubscriberId(context));
        headerMap.put("sid", AppUtils.getUid(context));
        headerMap.put("mac", AppUtils.getWifiMacAddress(context));
        headerMap.put("vername", AppUtils.getVersionName(context));
        headerMap.put("vercode", String.valueOf(AppUtils.getVersionCode(context)));
        headerMap.put("ua", AppUtils.getDeviceModel());
        headerMap.put("osver", Build.VERSION.RELEASE);
        headerMap.put("net", NetworkUtils.getNetworkType(context));
        headerMap.put("scr", DisplayUtils.getScreenSize(context));
        // userCode is added only when the account has a user; without one the key is left out of
        // the header.
        if (AccountManager.getInstance().getAccount().getUser() != null) {
            headerMap.put("userCode", AccountManager.getInstance().getAccount().getUser().getLawyerCode());
        }

        // Entries are joined as key=value with a comma only between them, for example
        // app=a,imei=b. A null value is written as the text null, because StringBuilder appends it
        // that way.
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> set = headerMap.entrySet();
        for (Map.Entry<String, String> e : set) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(e.getKey()).append("=").append(e.getValue());
        }

        JSONObject jsonObject = new JSONObject();
        String jsonStr = "";
        // If a JSONException occurs, the stack trace is printed and the empty string set above is
        // returned as the body.
        try {
            jsonObject.put("header", sb.toString());
            jsonObject.put("logs", body);
            jsonStr = jsonObject.toString();
            Logger.logWithTag(TAG, jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    @Override
    protected Response<Integer> parseResponse(NetworkResponse response, byte[] rawData) {
        Response<Integer> result = null;
        try {
            // The body is decoded with the charset taken from the response headers.
            String json = new String(rawData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logInfo(json);
            // An empty reply counts as success and is delivered as code 200.
            if (json != null && json.equals("")) {
                result = Response.success(200, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // Any other reply must be a JSON object with an integer code field. That code is
                // delivered as the success value even when it is not 200.
                JsonElement element = jsonParser.parse(json);
                int code = element.getAsJsonObject().get("code").getAsInt();
                result = Response.success(code, HttpHeaderParser.parseCacheHeaders(response));
            }

        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    @Override
    public Priority getPriority() {
        // With LOW priority, Volley's queue dispatches requests of higher priority ahead of this
        // one.
        return Priority.LOW;
    }

    @Override
    public Object getRequestTag() {
        // Each instance serves as its own tag, so the tag differs for every request.
        return this;
    }
}
