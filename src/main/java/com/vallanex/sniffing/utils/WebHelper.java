package com.vallanex.sniffing.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Web view set-up shared by the in-app pages: cookies on, and the settings a video page needs.
 */
public class WebHelper {

    private static volatile WebHelper sInstance;

    private Context mContext;

    private WebHelper() {
    }

    public static WebHelper getInstance() {
        if (sInstance == null) {
            synchronized (WebHelper.class) {
                if (sInstance == null) {
                    sInstance = new WebHelper();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        if (mContext != null) {
            return;
        }
        mContext = context.getApplicationContext();
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * JavaScript, DOM storage, wide view port, media without a user gesture, mixed content.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(WebView webView) {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }
}
