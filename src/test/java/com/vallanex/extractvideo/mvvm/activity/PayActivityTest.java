/*
 * Tests PayActivity's plan list and an Alipay order that ends without payment. setUp points
 * blankj's Utils at the current application, clears its SPUtils and stores user_id 3. open
 * destroys any earlier activity, starts a new one with a PAY_ID and an optional SOURCE_URL, and
 * waits until mdata holds the plans loaded from the video server. tearDown destroys the controller
 * field, so each test must call open at least once.
 */
package com.vallanex.extractvideo.mvvm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.TestSupport;
import com.vallanex.extractvideo.entity.VipType;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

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
public class PayActivityTest {

    private VideoServer server;
    private ActivityController<PayActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.videoServer();
        Utils.init(RuntimeEnvironment.getApplication()); // blankj keeps the first test's app otherwise
        // Clearing first keeps vip_info and any other stored values from an earlier test out of
        // this one.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("user_id", 3);
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    private PayActivity open(String sourceUrl) throws Exception {
        // Only one PayActivity is kept alive: the earlier one is destroyed before the field is
        // overwritten.
        if (controller != null) {
            controller.destroy();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra(PayActivity.PAY_ID, "MainActivity").putExtra(PayActivity.SOURCE_URL, sourceUrl);
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        PayActivity pay = controller.get();
        // The plans load asynchronously. Waiting on mdata means every later assertion sees the
        // loaded list.
        TestSupport.await("the plans", () -> !pay.mdata.isEmpty());
        return pay;
    }

    @Test
    public void listsTheServersPlansWithCountCardsOnlyForASourceUrl() throws Exception {
        PayActivity pay = open(null);
        // Without a source URL, three plans are expected and none of them is a count card (次卡).
        assertEquals(3, ((RecyclerView) pay.findViewById(R.id.rv_pay_type_list)).getAdapter().getItemCount());
        for (VipType plan : pay.mdata) {
            assertFalse(plan.getName().contains("次卡"));
        }
        assertEquals("月度会员", pay.mdata.get(0).getName());
        assertEquals("30天内不限次数下载，可使用VIP优质引擎", ((TextView) pay.findViewById(R.id.ac_vip_hint_vip_tv)).getText().toString());
        TextView button = pay.findViewById(R.id.button_pay);
        // The price text is polled because it may be filled in after the list appears.
        TestSupport.await("the first plan's price", () -> "立即支付15元".equals(button.getText().toString()));

        PayActivity withUrl = open("https://v.example/2");
        // With a source URL, a fourth plan is appended last: the single count card.
        assertEquals(4, withUrl.mdata.size());
        assertEquals("单次次卡", withUrl.mdata.get(3).getName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAlipayOrderEndsUnpaid() throws Exception {
        PayActivity pay = open("https://v.example/2");
        pay.findViewById(R.id.ac_vip_zfb_re).performClick();
        // mHandler is swapped by reflection before the pay click, so that the answer is caught.
        // SDK_PAY_FLAG messages record their obj, other messages record "what N", and each message
        // is still passed to the original handler so the activity reacts as usual.
        Field field = PayActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(pay);
        AtomicReference<Object> answer = new AtomicReference<>();
        field.set(pay, new Handler(Looper.getMainLooper(), msg -> {
            answer.set(msg.what == PayActivity.SDK_PAY_FLAG ? msg.obj : "what " + msg.what);
            handler.handleMessage(msg);
            return true;
        }));
        pay.findViewById(R.id.button_pay).performClick();
        TestSupport.await("the Alipay answer", () -> answer.get() != null);

        // The recorded result map must carry resultStatus 6001. No dialog, finish, stored vip_info
        // or server feedback may follow from it.
        assertEquals("6001", ((Map<String, String>) answer.get()).get("resultStatus"));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(pay.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("vip_info"));
        assertTrue(server.getFeedback().isEmpty());
    }
}
