/*
 * Checks PayHelper.isThrough against the VideoServer from TestSupport. A user the server does not
 * list as VIP is sent to PayActivity and their stored VIP text is cleared. A listed user gets the
 * action run and a fresh VIP text. An unreachable server lets nothing through. setUp resets
 * blankj's SPUtils to user 7 with an old VIP value, then opens a GiveAdviceAct host; tearDown
 * destroys the host before stopping the server.
 */
package com.vallanex.extractvideo.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.vallanex.extractvideo.TestSupport;
import com.vallanex.extractvideo.mvvm.activity.GiveAdviceAct;
import com.vallanex.extractvideo.mvvm.activity.PayActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.VideoServer;
import standin.VipRecord;

@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {

    private VideoServer server;
    private ActivityController<GiveAdviceAct> host;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.videoServer();
        Utils.init(RuntimeEnvironment.getApplication()); // blankj keeps the first test's app otherwise
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("user_id", 7);
        // A value in the stored VIP form, which the first test expects the server check to replace
        // with an empty string.
        SPUtils.getInstance().put("vip_info", "VIP会员%%%stale");
        host = Robolectric.buildActivity(GiveAdviceAct.class).setup();
    }

    @After
    public void tearDown() {
        host.destroy();
        server.stop();
    }

    @Test
    public void isThroughOpensPayForNonVipAndRunsActionForVip() throws Exception {
        Activity activity = host.get();
        AtomicBoolean ran = new AtomicBoolean();
        PayHelper.getInstance().isThrough("https://v.example/1", activity, () -> ran.set(true));
        // The check answers asynchronously, so the test polls until the host has started an
        // activity before reading it.
        TestSupport.await("PayActivity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // PAY_ID carries the calling screen's simple class name.
        assertEquals("GiveAdviceAct", pay.getStringExtra(PayActivity.PAY_ID));
        assertEquals("https://v.example/1", pay.getStringExtra(PayActivity.SOURCE_URL));
        assertFalse(ran.get());
        assertEquals("a stale local VIP is dropped", "", SPUtils.getInstance().getString("vip_info"));

        // Marks user 7, the id put in setUp, as paid on the server; the id is passed as a string.
        VipRecord.setPaid(server, "7", true);
        PayHelper.getInstance().isThrough(null, activity, () -> ran.set(true));
        TestSupport.await("the action", ran::get);
        // getNextStartedActivity already consumed the PayActivity intent above, so null here means
        // the VIP path started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(SPUtils.getInstance().getString("vip_info").startsWith("VIP会员%%%"));
    }

    @Test
    public void isThroughLetsNothingPassWhenTheServerIsDown() throws Exception {
        // Stopped before the call so the VIP request cannot connect.
        server.stop();
        AtomicBoolean ran = new AtomicBoolean();
        PayHelper.getInstance().isThrough("https://v.example/1", host.get(), () -> ran.set(true));
        TestSupport.await("the network error toast", () -> "网络出错".equals(TestSupport.toast()));
        assertFalse(ran.get());
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }
}
