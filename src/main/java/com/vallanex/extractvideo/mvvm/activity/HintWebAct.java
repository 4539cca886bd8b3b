/*
 * Shows the membership service agreement: initEvent titles the shared ac_pri layout, lets the back
 * icon close the screen and loads a bundled HTML page into the web view.
 */
package com.vallanex.extractvideo.mvvm.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.mvvm.initial.SillActivity;

/**
 * 会员服务协议
 */
public class HintWebAct extends SillActivity {

    @Override
    public void initEvent() {
        ((TextView) findViewById(R.id.title_name_tv)).setText("会员服务协议");
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());
        WebView statementWv = findViewById(R.id.statement_wv);
        // The page is read from the APK's assets folder, so it needs no network.
        statementWv.loadUrl("file:///android_asset/vip_hint.html");
    }

    @Override
    public int getRootViewId() {
        return R.layout.ac_pri;
    }
}
