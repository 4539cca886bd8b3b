package com.vallanex.extractvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.sniffing.db.table.DBDownloadHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

import standin.SiteServer;
import standin.VideoServer;

/** Shared test helpers: the loopback stand-ins, a wait that keeps the main looper running, toasts and tasks. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server stand-in on a free loopback port and points videoservice.host at it. */
    public static VideoServer videoServer() throws Exception {
        VideoServer server = VideoServer.start(0);
        System.setProperty("videoservice.host", server.getHost());
        return server;
    }

    public static SiteServer siteServer() throws Exception {
        return SiteServer.start(0);
    }

    /** Runs the main looper (advancing its clock) until the condition holds; fails after 20 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The text of the latest toast, after the main looper has run. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // blankj toasts carry their text in a custom view; plain android toasts in the shadow
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The stored download task of url, or null. */
    public static DownloadInfo task(String url) {
        for (DownloadInfo info : DBDownloadHelper.getInstance().getAllData()) {
            if (info.getUrl().equals(url)) {
                return info;
            }
        }
        return null;
    }

    /** Waits until no download task of this test's app is loading or running, so none writes into the next test. */
    public static void awaitDownloadsSettled() throws InterruptedException {
        await("downloads to settle", () -> DBDownloadHelper.getInstance().getDownloadingData().isEmpty());
    }
}
