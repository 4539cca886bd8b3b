/*
 * Checks that PermissionsUtils.reqNotify, called from a BearActivity opened with fragment key 32,
 * requests POST_NOTIFICATIONS and FOREGROUND_SERVICE_DATA_SYNC in that order. Its callback must
 * run once both are granted and the result is delivered to the activity.
 */
package com.vallanex.sniffing.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.vallanex.extractvideo.mvvm.activity.BearActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilsTest {

    @Test
    public void notificationRequestAsksForTheNotificationPermission() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BearActivity.class).putExtra(BearActivity.KEY_FRAGMENT, 32);
        BearActivity activity = Robolectric.buildActivity(BearActivity.class, intent).setup().get();
        boolean[] ran = {false};
        PermissionsUtils.reqNotify(activity, () -> ran[0] = true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] asked = {Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC};
        assertArrayEquals(asked, request.requestedPermissions);

        // Grants both permissions in the shadow application too, so the app's permission state
        // agrees with the granted results passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The result is handed to the activity directly, as the system would deliver it after the
        // dialog.
        activity.onRequestPermissionsResult(request.requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ran[0]);
    }
}
