/*
 * Sends the feedback text the user entered to the feedback service along with the user id, then
 * shows a thank-you message and closes the screen.
 */
package com.vallanex.extractvideo.mvvm.activity;

import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.mvvm.initial.SillActivity;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.sniffing.utils.NetWorkHelper;

import org.apache.commons.lang3.StringUtils;
import org.xutils.http.RequestParams;

/**
 * 意见反馈
 */
public class GiveAdviceAct extends SillActivity {

    EditText adviceEt;

    @Override
    public void initEvent() {
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());
        adviceEt = findViewById(R.id.advice_et);
        findViewById(R.id.advice_send_btn).setOnClickListener(v -> send());
    }

    public void send() {
        // Trimming first means input made only of whitespace counts as empty and is rejected
        // below.
        String text = adviceEt.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        // Builds an xUtils request for the feedback endpoint through the shared NetWorkHelper.
        RequestParams xParams = NetWorkHelper.getInstance().getXParams("http://203.0.113.10:8080/videoservice/feedback/commit");
        xParams.addBodyParameter("id", CommonUtils.getUserId());
        // The feedback text is sent under the body key "url".
        xParams.addBodyParameter("url", text);
        // Only a result callback is given: the toast and finish happen when that callback runs,
        // and no other outcome is handled here.
        NetWorkHelper.getInstance().requestByXutils(xParams, result -> {
            ToastUtils.showShort("反馈成功，感谢您的建议");
            finish();
        });
    }

    @Override
    public int getRootViewId() {
        return R.layout.ac_give_advice;
    }
}
