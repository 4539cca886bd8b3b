/*
 * Drives the mine tab of MainActivity under Robolectric against a local video server. It checks
 * how the header, the buy-VIP row and the VIP badge change as the user logs in, becomes VIP and
 * the audit state changes. It also checks that the personal info page refuses to cancel the
 * account while the user is VIP. setUp clears preferences, opens MainActivity, switches to the
 * mine tab and keeps that fragment's root view in my, which every helper reads. Each activity a
 * test opens is recorded in opened, so tearDown can destroy it before resetting the audit state
 * and stopping the server.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.vallanex.extractvideo.MainActivity;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.TestSupport;
import com.vallanex.extractvideo.mvvm.activity.AccountAct;
import com.vallanex.extractvideo.mvvm.activity.BearActivity;
import com.vallanex.extractvideo.mvvm.activity.LoginActivity;
import com.vallanex.extractvideo.mvvm.activity.PayActivity;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.videoengine.model.VmMessageEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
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
import standin.VipRecord;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * Started fresh for every test and stopped in tearDown; VipRecord.setPaid writes into it to
     * switch a user's VIP status on or off.
     */
    private VideoServer server;
    /**
     * Holds every controller the test built, with MainActivity at index 0, so tearDown destroys
     * them all and a test can pause and resume MainActivity through opened.get(0).
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Looked up once in setUp, so later assertions read the same fragment view even after other
     * activities were launched over it.
     */
    private View my;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.videoServer();
        Utils.init(RuntimeEnvironment.getApplication()); // blankj keeps the first test's app otherwise
        // Dropping all stored preferences removes login and VIP data left by an earlier test, so
        // each test starts logged out.
        SPUtils.getInstance().clear();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        ((ViewGroup) main.get().findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        my = main.get().getSupportFragmentManager().findFragmentByTag("mMineFragment").getView();
    }

    @After
    public void tearDown() {
        // Resets the audit state to an empty value, so a test that switched it does not change the
        // header layout of the next test.
        com.vallanex.sniffing.utils.SPUtils.putData("audit_state", "{\"cValue\":\"\"}");
        opened.forEach(ActivityController::destroy);
        server.stop();
    }

    /**
     * Clicks a view in the mine fragment, waits until an activity start is queued, then consumes
     * that start so the next call sees only the next launch; if the click starts nothing, the test
     * fails when TestSupport.await gives up.
     */
    private Intent click(int id) throws Exception {
        my.findViewById(id).performClick();
        TestSupport.await("a started activity", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * First checks that the intent targets the expected class, then really creates and starts that
     * activity from the same intent and records its controller for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Each flag is compared with VISIBLE only, so a view that is GONE or INVISIBLE both count as
     * hidden.
     */
    private void assertShown(boolean userInfo, boolean buyVip, boolean vipBadge) {
        assertEquals(userInfo, my.findViewById(R.id.userInfoLayout).getVisibility() == View.VISIBLE);
        assertEquals(buyVip, my.findViewById(R.id.layoutVip).getVisibility() == View.VISIBLE);
        assertEquals(vipBadge, my.findViewById(R.id.ivVip).getVisibility() == View.VISIBLE);
    }

    private String nickname() {
        return ((TextView) my.findViewById(R.id.nickname)).getText().toString();
    }

    @Test
    public void myTabShowsLoggedOutLoggedInAndVipStates() throws Exception {
        // Logged out, the nickname shows the login label, only the buy-VIP row is visible and that
        // row opens PayActivity.
        assertEquals("登录", nickname());
        assertShown(false, true, false);
        assertEquals(PayActivity.class.getName(), click(R.id.layoutVip).getComponent().getClassName());

        // While logged out, the nickname opens LoginActivity; its login button signs in as user 1,
        // and the tab updates asynchronously, which is why the test waits for the name.
        LoginActivity login = open(LoginActivity.class, click(R.id.nickname));
        login.findViewById(R.id.login_btn).performClick();
        TestSupport.await("the logged-in user", () -> "用户1".equals(nickname()));
        assertShown(true, true, false);

        // Marking user 1 paid and posting query_vip makes the tab query VIP status again; the
        // badge then replaces the buy-VIP row, and the nickname opens AccountAct instead of the
        // login page.
        VipRecord.setPaid(server, "1", true);
        EventBus.getDefault().post(new VmMessageEvent("query_vip", null));
        TestSupport.await("the VIP badge", () -> my.findViewById(R.id.ivVip).getVisibility() == View.VISIBLE);
        assertShown(true, false, true);
        open(AccountAct.class, click(R.id.nickname));

        // With this audit value, pausing and resuming MainActivity hides the user info row while
        // the VIP badge stays visible.
        com.vallanex.sniffing.utils.SPUtils.putData("audit_state", "{\"cValue\":\"official%%%2.20\"}");
        opened.get(0).pause().resume();
        assertShown(false, false, true);
    }

    @Test
    public void personalInfoShowsTheDeviceAndRefusesCancelWhileVip() throws Exception {
        // Seeds a logged-in user 2 directly in preferences instead of going through LoginActivity,
        // and makes that user VIP on the server.
        SPUtils.getInstance().put("isLogin", "{\"id\":2,\"name\":\"用户2\",\"handImg\":\"\"}");
        SPUtils.getInstance().put("user_id", 2);
        VipRecord.setPaid(server, "2", true);
        // The user info entry launches BearActivity with fragment key 22, and that fragment is
        // then found under the tag bear_22.
        Intent intent = click(R.id.tvUserInfo);
        assertEquals(22, intent.getIntExtra(BearActivity.KEY_FRAGMENT, 0));
        BearActivity bear = open(BearActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        View info = bear.getSupportFragmentManager().findFragmentByTag("bear_22").getView();
        assertEquals("Version:2.20\nofficial", ((TextView) info.findViewById(R.id.tv_version)).getText().toString());
        assertFalse(CommonUtils.getDevice_id().isEmpty());
        assertEquals("phone sign:" + CommonUtils.getDevice_id(), ((TextView) info.findViewById(R.id.tv_sign)).getText().toString());
        TextView vipInfo = info.findViewById(R.id.tv_vip_info);
        // VIP details arrive from the server asynchronously, so the test waits for the
        // recharge-time prefix before it checks the status label.
        TestSupport.await("the VIP info", () -> vipInfo.getText().toString().startsWith("VIP会员 充值时间："));
        assertEquals("已开通", ((TextView) info.findViewById(R.id.tv_like)).getText().toString());
        assertEquals(View.VISIBLE, vipInfo.getVisibility());

        // While the user is VIP, log-out shows a refusal dialog; confirming it leaves user_id at
        // 2, so no login data was cleared.
        info.findViewById(R.id.tv_log_out).performClick();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) refused.findViewById(android.R.id.message)).getText().toString().startsWith("您的账号存在VIP未取消"));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, SPUtils.getInstance().getInt("user_id"));

        // After the server ends the VIP and query_vip is posted, the stored vip_info becomes
        // empty, the label switches to the purchase offer and the VIP details are hidden.
        VipRecord.setPaid(server, "2", false);
        EventBus.getDefault().post(new VmMessageEvent("query_vip", null));
        TestSupport.await("the VIP to end", () -> SPUtils.getInstance().getString("vip_info").isEmpty());
        TestSupport.await("the purchase offer", () -> "立即开通".equals(((TextView) info.findViewById(R.id.tv_like)).getText().toString()));
        assertEquals(View.GONE, vipInfo.getVisibility());
        // Log-out now shows a confirm dialog; its positive button clears isLogin and user_id and
        // finishes BearActivity after a delay, which advancing the looper by 3100 ms covers.
        info.findViewById(R.id.tv_log_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(bear.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("isLogin"));
        assertEquals(0, SPUtils.getInstance().getInt("user_id"));
    }
}
