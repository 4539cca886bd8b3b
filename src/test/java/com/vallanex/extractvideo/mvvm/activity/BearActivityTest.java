/*
 * Checks under Robolectric that BearActivity picks the fragment it shows from the integer extra
 * KEY_FRAGMENT, and that PriAct loads its local privacy page with the app name in the URL. The
 * open helper builds each BearActivity through a full setup from an intent carrying the key. The
 * key test destroys each controller before it opens the next one. A video server from TestSupport
 * is started before each test and stopped after it.
 */
package com.vallanex.extractvideo.mvvm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.TestSupport;
import com.vallanex.extractvideo.mvvm.fragment.DetailMatterFragment;
import com.vallanex.extractvideo.mvvm.fragment.MdChangeFragment;
import com.vallanex.extractvideo.mvvm.fragment.SetFragment;
import com.vallanex.extractvideo.mvvm.fragment.UserInfoFragment;
import com.vallanex.extractvideo.mvvm.fragment.WaterMarkFragment;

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
public class BearActivityTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so no test sees the server of another.
     */
    private VideoServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.videoServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachKeyShowsItsFragment() {
        // Each row pairs a key with the fragment class expected under android.R.id.content. Rows
        // are checked in order, with one activity per row.
        Object[][] keys = {{16, DetailMatterFragment.class}, {18, MdChangeFragment.class}, {22, UserInfoFragment.class},
                {25, WaterMarkFragment.class}, {32, SetFragment.class}};
        for (Object[] key : keys) {
            ActivityController<BearActivity> bear = open((Integer) key[0]);
            Fragment shown = bear.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertEquals(key[1], shown.getClass());
            assertTrue(shown.isVisible());
            // Only these two fragments get extra checks: the version label prefix for one, and the
            // toolbar title and home button for the other.
            if (shown instanceof UserInfoFragment) {
                assertTrue(((TextView) shown.getView().findViewById(R.id.tv_version)).getText().toString().startsWith("Version:"));
            }
            if (shown instanceof SetFragment) {
                assertEquals("设置", ((Toolbar) shown.getView().findViewById(R.id.toolbar)).getTitle());
                // Clicking the home menu item must finish the activity, which the isFinishing
                // check confirms.
                shadowOf(bear.get()).clickMenuItem(android.R.id.home);
                assertTrue(bear.get().isFinishing());
            }
            bear.destroy();
        }
        // A key outside the table, such as 99, must leave nothing to show and finish the activity
        // right after setup.
        assertTrue(open(99).get().isFinishing());
    }

    @Test
    public void privacyPageCarriesTheAppName() {
        PriAct pri = Robolectric.buildActivity(PriAct.class).setup().get();
        assertEquals("隐私政策", ((TextView) pri.findViewById(R.id.title_name_tv)).getText().toString());
        WebView page = pri.findViewById(R.id.statement_wv);
        String url = shadowOf(page).getLastLoadedUrl();
        // The n parameter carries the app_name string resource, so this URL changes when that
        // resource changes; the q value is compared as it stands.
        assertEquals("file:///android_asset/l.html?n=" + pri.getString(R.string.app_name) + "&q=100000001", url);
        // A loading dialog shows while the page loads. Calling onPageFinished by hand, in place of
        // a real load, must dismiss it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertFalse(loading.isShowing());
        pri.findViewById(R.id.title_left_iv).performClick();
        assertTrue(pri.isFinishing());
    }

    /**
     * Builds and fully sets up a BearActivity for the given key. The caller owns the returned
     * controller and must destroy it.
     */
    private static ActivityController<BearActivity> open(int key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BearActivity.class).putExtra(BearActivity.KEY_FRAGMENT, key);
        return Robolectric.buildActivity(BearActivity.class, intent).setup();
    }
}
