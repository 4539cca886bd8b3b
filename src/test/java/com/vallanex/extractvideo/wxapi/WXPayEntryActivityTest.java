/*
 * Drives WXPayEntryActivity with signed WeChat pay answers while a PayActivity is open, recording
 * each VmMessageEvent message through onEvent in the order it is posted. A cancelled answer
 * (errCode -2) posts 400 and toasts a failure. A successful one (0) posts 200 and shows a
 * completion dialog. Confirming that dialog finishes PayActivity with result code 265 and posts
 * query_vip. The app then stores an empty VIP value, because the server has no paid record for
 * user 4.
 */
package com.vallanex.extractvideo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.TestSupport;
import com.vallanex.extractvideo.mvvm.activity.PayActivity;
import com.vallanex.videoengine.model.VmMessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private VideoServer server;
    private ActivityController<PayActivity> pay;
    private final List<String> posted = new ArrayList<>();

    /**
     * Subscribes in EventBus's default POSTING mode, so each message is added on the thread that
     * posted it.
     */
    @Subscribe
    public void onEvent(VmMessageEvent event) {
        posted.add(event.getMessage());
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.videoServer();
        Utils.init(RuntimeEnvironment.getApplication()); // blankj keeps the first test's app otherwise
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("user_id", 4);
        pay = Robolectric.buildActivity(PayActivity.class).setup();
        // Waits until PayActivity's plan list has items, so the pay screen has finished loading
        // from the server before any answer arrives.
        TestSupport.await("the plans", () -> ((RecyclerView) pay.get().findViewById(R.id.rv_pay_type_list)).getAdapter().getItemCount() > 0);
        // Registered only after the screen has loaded, so events posted during PayActivity's setup
        // are not recorded and posted starts empty.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        pay.destroy();
        server.stop();
    }

    /** The intent WeChat sends back to the entry activity, signed the way the SDK checks it. */
    private static Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes errCode and the response's other fields into the extras that the entry
        // activity reads back.
        resp.toBundle(extras);
        String content = "weixin://pay";
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                // channel.a.a.a is the (obfuscated) checksum function of wechat-sdk-android 6.8.0, the version pom.xml pins
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
    }

    @Test
    public void aWeChatAnswerPostsFailureOrSuccessToThePayScreen() throws Exception {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(-2)).setup().get();
        // The entry activity finishes itself during setup.
        assertTrue(entry.isFinishing());
        // Runs main-looper tasks still pending after setup, so posts and toasts queued there have
        // happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[400]", posted.toString());
        assertEquals("支付失败", TestSupport.toast());

        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(0)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[400, 200]", posted.toString());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("支付完成", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(pay.get().isFinishing());
        assertEquals(265, shadowOf(pay.get()).getResultCode());
        assertEquals("[400, 200, query_vip]", posted.toString());
        // Checks only that the key exists, because the VIP query runs asynchronously and the key
        // is written only when it answers.
        TestSupport.await("the VIP check", () -> SPUtils.getInstance().contains("vip_info"));
        assertEquals("the server still says unpaid", "", SPUtils.getInstance().getString("vip_info"));
    }
}
