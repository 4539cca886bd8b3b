/*
 * Checks that the loading dialog NetUtils shows for a request belongs to the activity that made
 * it. After a first BearActivity is destroyed, a request from a second one must show a new dialog
 * that is showing, rather than reuse the first.
 */
package com.vallanex.videoengine.utils;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.vallanex.extractvideo.mvvm.activity.BearActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.RequestParams;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    @Test
    public void requestDialogBelongsToTheScreenThatAsks() {
        ActivityController<BearActivity> first = open();
        NetUtils.getInstance().requestByXutilsNotCheckResult(first.get(), new RequestParams("http://127.0.0.1:9/"), true, null);
        Dialog firstDialog = ShadowDialog.getLatestDialog();
        // The first screen is fully destroyed before the second request, the case where a dialog
        // kept from it would be stale.
        first.pause().stop().destroy();

        ActivityController<BearActivity> second = open();
        NetUtils.getInstance().requestByXutilsProxyResult(second.get(), new RequestParams("http://127.0.0.1:9/"), true, null);
        assertNotSame(firstDialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        second.pause().stop().destroy();
    }

    private static ActivityController<BearActivity> open() {
        // Fragment key 32 is the same one PermissionsUtilsTest opens BearActivity with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BearActivity.class).putExtra(BearActivity.KEY_FRAGMENT, 32);
        return Robolectric.buildActivity(BearActivity.class, intent).setup();
    }
}
