/*
 * Robolectric test of a first launch: StartActivity shows a dialog, and accepting it must start
 * MainActivity, finish StartActivity and write the same audit_state value into both preference
 * stores. MainActivity is then built from the captured intent and its home fragment checked. A
 * VideoServer is started before each test, with videoservice.host pointed at it by TestSupport,
 * and stopped afterwards.
 */
package com.vallanex.extractvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.vallanex.extractvideo.mvvm.activity.StartActivity;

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
public class AppStartTest {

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
    public void agreeingToPrivacyLoadsConfigAndOpensMainActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationVideo);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The start is not immediate after the click, so TestSupport.await keeps running the main
        // looper until an intent is queued; peek leaves it in place for getNextStartedActivity
        // below.
        TestSupport.await("MainActivity to be started", () -> shadowOf(start.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.get().isFinishing());
        // Both the blankj SPUtils and the app's own SPUtils must hold the audit_state JSON with an
        // empty cValue.
        assertEquals("{\"cValue\":\"\"}", com.blankj.utilcode.util.SPUtils.getInstance().getString("audit_state"));
        assertEquals("{\"cValue\":\"\"}", com.vallanex.sniffing.utils.SPUtils.getData("audit_state"));

        // Building from the captured intent gives MainActivity the extras StartActivity sent; it
        // is destroyed before tearDown stops the server.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertTrue(main.get().mHomeFragment.isVisible());
        main.destroy();
    }
}
