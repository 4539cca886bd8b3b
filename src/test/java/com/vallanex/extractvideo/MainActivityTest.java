/*
 * Robolectric tests of MainActivity while a VideoServer runs. Clicks on the home and my fragments'
 * entries must start BearActivity with a given KEY_FRAGMENT value, or StarActivity, and each
 * bottom tab must show its fragment and hide the other. A second back press within two seconds
 * must finish the activity and kill its process. Each test gets a freshly set-up activity and
 * server, both torn down afterwards.
 */
package com.vallanex.extractvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.vallanex.extractvideo.mvvm.activity.BearActivity;
import com.vallanex.extractvideo.mvvm.activity.StarActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.VideoServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.KilledProcess.class)
public class MainActivityTest {

    /** A killed process never returns: throwing keeps MainActivity from reaching System.exit in the test JVM. */
    @Implements(android.os.Process.class)
    public static class KilledProcess extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            // Calls the stock shadow first so ShadowProcess.wasKilled still reports this pid to
            // the back-press test before the exception is thrown.
            ShadowProcess.killProcess(pid);
            throw new IllegalStateException("process killed");
        }
    }

    private VideoServer server;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.videoServer();
        // Points blankj Utils at this test's application before the activity is built, as blankj
        // otherwise keeps the application of the first test.
        Utils.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    @Test
    public void tabsSwitchAndTheirEntriesOpenTheirScreens() {
        View home = main.mHomeFragment.getView();
        home.findViewById(R.id.line_search).performClick();
        // 25 is the KEY_FRAGMENT value the search line sends; 0 is only what getIntExtra returns
        // when the extra is missing.
        assertEquals(25, nextStarted().getIntExtra(BearActivity.KEY_FRAGMENT, 0));
        home.findViewById(R.id.changeMd).performClick();
        assertEquals(18, nextStarted().getIntExtra(BearActivity.KEY_FRAGMENT, 0));
        clickTab("我的");
        assertTrue(main.mMyFragment.isVisible());
        assertTrue(main.mHomeFragment.isHidden());
        View my = main.mMyFragment.getView();
        my.findViewById(R.id.tvCollect).performClick();
        assertEquals(StarActivity.class.getName(), nextStarted().getComponent().getClassName());
        my.findViewById(R.id.tv_set).performClick();
        Intent set = nextStarted();
        assertEquals(BearActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(32, set.getIntExtra(BearActivity.KEY_FRAGMENT, 0));
        my.findViewById(R.id.tvUserInfo).performClick();
        assertEquals(22, nextStarted().getIntExtra(BearActivity.KEY_FRAGMENT, 0));
        clickTab("首页");
        assertTrue(main.mHomeFragment.isVisible());
        assertTrue(main.mMyFragment.isHidden());
    }

    @Test
    public void secondBackWithinTwoSecondsCloses() {
        int toasts = ShadowToast.shownToastCount();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // 2001 ms is just past the two-second window, so the next press counts as a first press
        // again: it shows the toast a second time (count +2) and does not finish.
        idle(2001);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // 1900 ms falls inside the window, so this press finishes the activity and kills the
        // process without adding a third toast.
        idle(1900);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }

    /**
     * Finds the bottom-navigation item by its title text and climbs from the matched view to the
     * nearest ancestor that has a click listener, because the view holding the text need not carry
     * it. found.get(0) throws when no view shows the title. Afterwards the looper runs 100 ms so
     * the fragment switch is applied before visibility is checked.
     */
    private void clickTab(String title) {
        ArrayList<View> found = new ArrayList<>();
        main.mBinding.mBottomNavigationView.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View tab = found.get(0);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        idle(100);
    }

    /**
     * Takes the next intent queued on the application's shadow; each call consumes one, so the
     * checks read starts in click order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due, so the two-second back
     * window is crossed without waiting in real time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
