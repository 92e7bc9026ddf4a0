/*
 * Shortens a link with one HTTP GET to a short-link API. The long URL is percent-encoded and
 * appended to SHORT_URL_PREFIX, which is built once when the class loads. The first response line
 * is stripped of its outer brackets, parsed as a JSON object, and its url_short value is returned.
 * Any failure leaves the input URL as the result.
 */
package com.alvatro.lawyer.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alvatro.lawyer.common.LawyerApplication;

//利用新浪微博提供的API生成短链接
public class ShortUrlUtils {

    /**
     * The short-link API's host[:port] comes from the manifest meta-data SHORT_URL_SERVER, as the
     * backend's comes from LVDD_SERVER (api.t.sina.com.cn for Weibo's own service).
     */
    public static String SHORT_URL_PREFIX
            = "http://" + getShortUrlServer() + "/short_url/shorten.json?source=YOUR_APP_KEY&url_long=";

    /**
     * Runs during class initialization. If the meta-data is missing or the lookup fails, it logs
     * and returns null, which concatenation turns into the text null inside the prefix.
     */
    static String getShortUrlServer() {
        try {
            Context context = LawyerApplication.getContext();
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("SHORT_URL_SERVER");
        } catch (Exception e) {
            Logger.logException(e.getMessage(), e);
            return null;
        }
    }

    public static String shortenUrl(String longUrl) {
        // Set before encoding, so every failure path returns the caller's original URL.
        String shortUrl = longUrl;

        try {
            // Encoding keeps the long URL's own ?, & and = from being read as API parameters; for
            // example, a?b=1 becomes a%3Fb%3D1.
            longUrl = URLEncoder.encode(longUrl, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        String requestUrl = SHORT_URL_PREFIX + longUrl;

        try {
            URL url = new URL(requestUrl);
            // openStream blocks on the network, so this must not run on the Android main thread.
            BufferedReader sin = new BufferedReader(new InputStreamReader(url.openStream()));
            String res;
            try {
                res = sin.readLine();
            } finally {
                sin.close();
            }
            res = (res != null) ? res : "";
            if (!res.isEmpty()) {
                // delete [ ]
                res = res.substring(1, res.length() - 1);
                JSONObject json;
                json = new JSONObject(res);
                if (json != null && json.has("url_short")) {
                    String tmp = json.getString("url_short");
                    shortUrl = tmp;
                }
            }
        } catch (MalformedURLException e2) {
            Logger.logException(e2.getMessage(), e2);
        } catch (IOException e) {
            Logger.logException(e.getMessage(), e);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shortUrl;
    }
}
