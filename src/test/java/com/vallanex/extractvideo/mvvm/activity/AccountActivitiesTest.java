/*
 * Robolectric tests of the account screens against a VideoServer: LoginActivity with the server
 * down and then up, AccountAct showing the stored user and logging out, GiveAdviceAct refusing
 * blank feedback and sending real text with the stored user id, and StatementAct and HintWebAct
 * loading an existing asset page and closing from the title's left icon. Each test starts from
 * cleared blankj preferences, and every activity opened through open is destroyed in tearDown
 * before the server stops.
 */
package com.vallanex.extractvideo.mvvm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {

    private VideoServer server;
    /**
     * Controllers of every activity opened in the current test, kept so tearDown can destroy them
     * all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.videoServer();
        Utils.init(RuntimeEnvironment.getApplication()); // blankj keeps the first test's app otherwise
        // Clearing drops isLogin, user_id and vip_info left by an earlier test, so the null and 0
        // checks hold.
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        opened.forEach(ActivityController::destroy);
        server.stop();
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void loginStoresTheDeviceUserAndLogoutClearsIt() throws Exception {
        // The server is stopped first so the first login click fails: the network error toast
        // appears, the screen stays open and isLogin stays unset.
        server.stop();
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.login_btn).performClick();
        TestSupport.await("the network error toast", () -> "网络出错".equals(TestSupport.toast()));
        assertFalse(login.isFinishing());
        assertNull(SPUtils.getInstance().getString("isLogin", null));

        // A new server is started, and videoservice.host re-pointed at its port, before the second
        // click, which then logs in and finishes the screen.
        server = TestSupport.videoServer();
        login.findViewById(R.id.login_btn).performClick();
        TestSupport.await("login to finish", login::isFinishing);
        assertEquals("登录成功", TestSupport.toast());
        // isLogin holds the user as a JSON object, here with name 用户1, while user_id is stored as
        // its own int.
        JsonObject user = JsonParser.parseString(SPUtils.getInstance().getString("isLogin")).getAsJsonObject();
        assertEquals("用户1", user.get("name").getAsString());
        assertEquals(1, SPUtils.getInstance().getInt("user_id"));

        // vip_info is filled beforehand so the logout can be seen to empty it too.
        SPUtils.getInstance().put("vip_info", "VIP会员%%%2024-01-01");
        AccountAct account = open(AccountAct.class);
        assertEquals("用户1", ((TextView) account.findViewById(R.id.account_name_tv)).getText().toString());
        account.findViewById(R.id.account_logout_btn).performClick();
        assertTrue(account.isFinishing());
        assertEquals("已退出登录", TestSupport.toast());
        assertEquals("", SPUtils.getInstance().getString("isLogin"));
        assertEquals(0, SPUtils.getInstance().getInt("user_id"));
        assertEquals("", SPUtils.getInstance().getString("vip_info"));
        // With isLogin now empty, a newly opened AccountAct finishes during setup.
        assertTrue("logged out, the account screen closes at once", open(AccountAct.class).isFinishing());
    }

    @Test
    public void feedbackIsSentWithTheUserIdAndAnEmptyOneIsRefused() throws Exception {
        SPUtils.getInstance().put("user_id", 5);
        GiveAdviceAct advice = open(GiveAdviceAct.class);
        EditText text = advice.findViewById(R.id.advice_et);
        // Spaces alone are treated as empty: the toast asks for content, the screen stays open and
        // the later size check of 1 shows nothing was sent.
        text.setText("   ");
        advice.findViewById(R.id.advice_send_btn).performClick();
        assertEquals("请输入反馈内容", TestSupport.toast());
        assertFalse(advice.isFinishing());

        text.setText("希望支持更多网站");
        advice.findViewById(R.id.advice_send_btn).performClick();
        TestSupport.await("feedback to finish", advice::isFinishing);
        assertEquals("反馈成功，感谢您的建议", TestSupport.toast());
        assertEquals(1, server.getFeedback().size());
        // The server keeps feedback fields by name: id carries the stored user_id 5 as text and
        // url carries the feedback text.
        assertEquals("5", server.getFeedback().get(0).get("id"));
        assertEquals("希望支持更多网站", server.getFeedback().get(0).get("url"));
    }

    @Test
    public void agreementPagesShowTheirAssetPages() throws Exception {
        for (Class<? extends Activity> type : java.util.Arrays.asList(StatementAct.class, HintWebAct.class)) {
            Activity page = open(type);
            String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.statement_wv)).getLastLoadedUrl();
            RuntimeEnvironment.getApplication().getAssets().open(url.substring("file:///android_asset/".length())).close();
            page.findViewById(R.id.title_left_iv).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
