/*
 * Drives the in-app browser from end to end. MainActivity starts BrowDetailAct on a page from a
 * local site server, and the test replays the WebView callbacks by hand so that the page's mp4
 * request is sniffed. The download button's LinkInfoDialog then either routes to PayActivity or
 * adds a download task, depending on the stored user id and its paid state on the video server.
 * setUp starts both servers and grants MANAGE_EXTERNAL_STORAGE before any activity exists.
 * tearDown waits for downloads to settle before it destroys both activities and stops the servers.
 */
package com.vallanex.extractvideo.mvvm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.vallanex.extractvideo.MainActivity;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.TestSupport;
import com.vallanex.sniffing.ui.dialog.LinkInfoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.SiteServer;
import standin.VideoServer;
import standin.VipRecord;

@RunWith(RobolectricTestRunner.class)
public class BrowDetailActTest {
    private SiteServer site;
    private VideoServer server;
    private ActivityController<MainActivity> main;
    private ActivityController<BrowDetailAct> brow;

    @Before
    public void setUp() throws Exception {
        site = TestSupport.siteServer();
        server = TestSupport.videoServer();
        // Granted up front so that storage access is already held when the download path runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Downloads are let settle first, so they end while the activities and servers are still
        // alive.
        TestSupport.awaitDownloadsSettled();
        brow.pause().stop().destroy();
        main.pause().stop().destroy();
        site.stop();
        server.stop();
    }

    /**
     * Opens the LinkInfoDialog through the download button, asserts that it shows, and returns its
     * link list. Each child row is one sniffed link and is chosen by clicking it.
     */
    private LinearLayout chooseDialogList(BrowDetailAct act) {
        act.findViewById(R.id.brow_down).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LinkInfoDialog && dialog.isShowing());
        return dialog.findViewById(R.id.link_list);
    }

    @Test
    public void pageMediaRequestEndsThroughLinkInfoDialogInTaskAddedByMainActivityForVip() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        String page = site.url("/share/video.html");
        String media = site.url("/media/video.mp4");
        BrowDetailAct.startBrow(main.get(), page, true);
        brow = Robolectric.buildActivity(BrowDetailAct.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        BrowDetailAct act = brow.get();
        WebView web = act.findViewById(R.id.brow_web);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Opening the page comes with a toast that parsing failed. Before any media is seen,
        // pressing download only gives a hint to play the video first.
        assertEquals("解析失败，已为您打开网页，播放视频后点击下方下载", TestSupport.toast());

        act.findViewById(R.id.brow_down).performClick();
        assertEquals("暂未发现视频，请先播放网页中的视频", TestSupport.toast());

        // The callbacks are replayed in the order of a real load: page start, title, then requests
        // for the page, an image and the video. Only the mp4 should be counted, which the counter
        // text checks.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, page, null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "海边的日落");
        client.shouldInterceptRequest(web, page);
        client.shouldInterceptRequest(web, site.url("/media/img1.png"));
        client.shouldInterceptRequest(web, media);
        client.onLoadResource(web, media);
        TextView count = act.findViewById(R.id.brow_count);
        // The counter may update off the main thread, so the test polls until it reads one video.
        TestSupport.await("the sniffed video", () -> count.getText().toString().equals("已发现 1 个视频"));

        // With no user_id stored, choosing the link must route to PayActivity and must not add a
        // task.
        chooseDialogList(act).getChildAt(0).performClick();
        TestSupport.await("PayActivity", () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        assertEquals(PayActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(TestSupport.task(media));

        // Storing user_id 5 and marking that id as paid on the video server switches the same
        // choice to closing the dialog and adding a task.
        SPUtils.getInstance().put("user_id", 5);
        VipRecord.setPaid(server, "5", true);
        LinearLayout list = chooseDialogList(act);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.await("the download task", () -> TestSupport.task(media) != null);
        // The task must keep both the page URL and the title delivered through onReceivedTitle.
        assertEquals(page, TestSupport.task(media).getSourcePageUrl());
        assertEquals("海边的日落", TestSupport.task(media).getSourcePageTitle());
    }
}
