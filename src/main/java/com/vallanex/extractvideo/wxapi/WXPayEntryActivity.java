/*
 * Passes each intent the payment app delivers to the SDK, which then calls onResp. The activity
 * posts the outcome on EventBus and closes, showing nothing itself. The same api object handles
 * both the launching intent and any later one.
 */
package com.vallanex.extractvideo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallanex.extractvideo.tool.PayHelper;
import com.vallanex.videoengine.model.VmMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：支付成功发 "200"，否则发 "400"，由 PayActivity 处理
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayHelper.WX_APP_ID);
        // When the SDK finds no result in the intent, there is nothing to wait for, so the
        // activity closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent before the SDK reads it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only errCode 0 counts as paid; any other code, such as a cancel, posts "400".
            EventBus.getDefault().post(new VmMessageEvent(resp.errCode == 0 ? "200" : "400", null));
        }
        finish();
    }
}
