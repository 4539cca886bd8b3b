/*
 * Starts DownloadService twice and checks that it posts notification 1013 with
 * FLAG_ONLY_ALERT_ONCE on channel YQNotification, whose importance is not NONE. The two starts
 * must leave exactly one poller thread, which ends after the service is destroyed. Poller threads
 * are found by the service's own classes in their stack frames.
 */
package com.vallanex.sniffing.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.vallanex.extractvideo.TestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void startsOneQuietVisiblePollerThatEndsWithTheService() throws Exception {
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).startCommand(0, 2);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, manager.getNotificationChannel("YQNotification").getImportance());
        Notification shown = shadowOf(manager).getNotification(1013);
        assertTrue((shown.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        TestSupport.await("the poller", () -> pollers() > 0);
        // Waits a little after the first poller appears, so that a second poller started by the
        // second startCommand would also be counted.
        Thread.sleep(200);
        assertEquals(1, pollers());

        service.destroy();
        TestSupport.await("the poller to end", () -> pollers() == 0);
    }

    /** Threads running the service's notification poller. */
    private static long pollers() {
        // Counts live threads whose stack holds any frame from a class named DownloadService$…,
        // the naming Java gives nested and anonymous classes.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(DownloadService.class.getName() + "$"))).count();
    }
}
