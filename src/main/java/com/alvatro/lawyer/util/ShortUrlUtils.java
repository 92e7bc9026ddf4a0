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

//利用新浪微博提供的API生成短链接
public class ShortUrlUtils {

    public static String SHORT_URL_PREFIX
            = "http://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_APP_KEY&url_long=";

    public static String shortenUrl(String longUrl) {
        // Taken before encoding, so any failure below returns the caller's unencoded URL.
        String shortUrl = longUrl;

        try {
            longUrl = URLEncoder.encode(longUrl, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        String requestUrl = SHORT_URL_PREFIX + longUrl;

        try {
            URL url = new URL(requestUrl);
            BufferedReader sin = new BufferedReader(new InputStreamReader(url.openStream()));
            // Only the first line of the response is read; it is expected to be a JSON array
            // holding one object.
            String res = sin.readLine();
            res = (res != null) ? res : "";
            sin.close();
            if (!res.isEmpty()) {
                // delete [ ]
                res = res.substring(1, res.length() - 1);
                JSONObject json;
                json = new JSONObject(res);
                // When "url_short" is missing the original URL is kept. Parse errors are swallowed
                // the same way.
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
