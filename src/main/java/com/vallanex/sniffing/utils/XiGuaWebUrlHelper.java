/*
 * Builds the request headers for playing a material video url: a User-Agent plus a Referer taken
 * from the url's own site. The single instance holds the agent, which starts as HtmlPage.MOBILE_UA
 * and is replaced in init by the device web view's default agent when that begins with "Mozilla",
 * so init must run before getHeadMap for the device value to be used.
 */
package com.vallanex.sniffing.utils;

import android.content.Context;
import android.webkit.WebSettings;

import com.vallanex.dewatermark.analysis.HtmlPage;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Request headers for playing a material video url: the device web view's User-Agent (read in
 * init) and the url's own site as Referer.
 */
public class XiGuaWebUrlHelper {

    private static volatile XiGuaWebUrlHelper sInstance;

    /**
     * Stays at HtmlPage.MOBILE_UA when init is never called, throws, or reads a value that does
     * not start with "Mozilla".
     */
    private String mUserAgent = HtmlPage.MOBILE_UA;

    private XiGuaWebUrlHelper() {
    }

    public static XiGuaWebUrlHelper getInstance() {
        if (sInstance == null) {
            synchronized (XiGuaWebUrlHelper.class) {
                if (sInstance == null) {
                    sInstance = new XiGuaWebUrlHelper();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        try {
            String ua = WebSettings.getDefaultUserAgent(context);
            if (ua != null && ua.startsWith("Mozilla")) {
                mUserAgent = ua;
            }
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
    }

    public Map<String, String> getHeadMap(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("User-Agent", mUserAgent);
        try {
            URL u = new URL(url);
            map.put("Referer", u.getProtocol() + "://" + u.getAuthority() + "/");
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
        return map;
    }
}
