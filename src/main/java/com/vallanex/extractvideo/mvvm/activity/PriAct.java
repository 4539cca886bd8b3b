/*
 * Shows the privacy policy from a bundled HTML asset in a WebView. The app name goes in the query
 * string as n and the stored "feedback_qq" value as q, defaulting to "100000001". A loading dialog
 * is shown first and dismissed once the page finishes loading; the title bar's back icon finishes
 * the activity.
 */
package com.vallanex.extractvideo.mvvm.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.mvvm.initial.SillActivity;
import com.vallanex.sniffing.ui.dialog.LoadDialog;
import com.vallanex.sniffing.utils.DialogUtils;
import com.vallanex.sniffing.utils.SPUtils;
import com.vallanex.sniffing.utils.StatusBarUtil;

/**
 * 隐私政策
 */

public class PriAct extends SillActivity {

    WebView statementWv;

    @Override
    public void initEvent() {

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        TextView titleTv = findViewById(R.id.title_name_tv);
        titleTv.setText("隐私政策");

        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        statementWv = findViewById(R.id.statement_wv);

        LoadDialog loadDialog = DialogUtils.getLoadDialog(PriAct.this, "加载中");
        loadDialog.show();
        WebSettings ws = statementWv.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setGeolocationEnabled(true);
        statementWv.loadUrl("file:///android_asset/l.html?n=" + getResources().getString(R.string.app_name) + "&q=" + SPUtils.getData("feedback_qq", "100000001"));
        // The client is attached in the same main-thread pass as loadUrl, before loading can
        // complete, so its onPageFinished still receives the callback that dismisses the dialog.
        statementWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadDialog.dismiss();
            }
        });
    }

    @Override
    public int getRootViewId() {
        return R.layout.ac_pri;
    }
}
