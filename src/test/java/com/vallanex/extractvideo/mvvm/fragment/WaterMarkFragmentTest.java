/*
 * Exercises the watermark parsing screen, which is BearActivity with fragment key 25, against a
 * local site server and the video server. A share text holding a link is parsed, and the result is
 * split into video, image and text child fragments. The test checks the tab titles, empty hints,
 * download buttons and copy button of those fragments. open builds the screen and finds
 * WaterMarkFragment and its three children; parse also types a link and waits until the text tab
 * shows. login makes a user VIP for the download tests, and tearDown waits for downloads to settle
 * before closing activities and servers.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.TestSupport;
import com.vallanex.extractvideo.entity.ImageBean;
import com.vallanex.extractvideo.mvvm.activity.BearActivity;
import com.vallanex.extractvideo.mvvm.activity.BrowDetailAct;
import com.vallanex.extractvideo.mvvm.activity.PayActivity;
import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.db.table.DBDownloadHelper;
import com.vallanex.videoengine.model.VmMessageEvent;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowBitmapFactory;

import standin.SiteServer;
import standin.VideoServer;
import standin.VipRecord;

@RunWith(RobolectricTestRunner.class)
public class WaterMarkFragmentTest {
    /**
     * Serves the share pages and media files; site.url turns a path such as /share/video.html into
     * the absolute link that is typed into the screen.
     */
    private SiteServer site;
    private VideoServer server;
    /**
     * A test may call open several times, so every controller is kept here; tearDown pauses, stops
     * and destroys them in the order they were created.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * These five fields always refer to the screen opened last, because each call to open
     * overwrites them.
     */
    private BearActivity activity;
    private WaterMarkFragment water;
    private SonVideoFragment video;
    private SonPhotoFragment photo;
    private SonTextFragment text;

    @Before
    public void setUp() throws Exception {
        site = TestSupport.siteServer();
        server = TestSupport.videoServer();
        // Grants all-files access up front, so code paths that check storage access before a
        // download can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The stand-in's mp4 holds random bytes that no device decodes; Robolectric would "decode" them.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    @After
    public void tearDown() throws Exception {
        // Waits for background downloads started by the test to settle before their activities and
        // servers are shut down.
        TestSupport.awaitDownloadsSettled();
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        site.stop();
        server.stop();
    }

    /**
     * Key 25 makes BearActivity add WaterMarkFragment under the tag bear_25; its three child
     * fragments must already exist right after setup, because child throws otherwise.
     */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BearActivity.class).putExtra(BearActivity.KEY_FRAGMENT, 25);
        ActivityController<BearActivity> c = Robolectric.buildActivity(BearActivity.class, intent).setup();
        opened.add(c);
        activity = c.get();
        water = (WaterMarkFragment) activity.getSupportFragmentManager().findFragmentByTag("bear_25");
        video = child(SonVideoFragment.class);
        photo = child(SonPhotoFragment.class);
        text = child(SonTextFragment.class);
    }

    /**
     * Returns the first child fragment of the requested type, and fails with the type's simple
     * name when there is none.
     */
    private <T extends Fragment> T child(Class<T> type) {
        for (Fragment f : water.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Opens the screen, types a share text holding the link and presses 开始解析 until the result is shown. */
    private void parse(String path) throws Exception {
        open();
        // The link is embedded in surrounding share text, so the screen has to pick the URL out of
        // free text.
        water.mBinding.edName.setText("快来看 " + site.url(path) + " 复制打开");
        water.mBinding.btnStart.performClick();
        // The text tab turning visible is taken as the sign that parsing has finished.
        TestSupport.await("the result", () -> text.tvContent.getVisibility() == View.VISIBLE);
    }

    /**
     * Reads getUrl from VideoInfo items and casts every other item to ImageBean, so a list of any
     * other type fails with a ClassCastException.
     */
    private List<String> urls(List<?> beans) {
        List<String> list = new ArrayList<>();
        for (Object o : beans) {
            list.add(o instanceof VideoInfo ? ((VideoInfo) o).getUrl() : ((ImageBean) o).getUrl());
        }
        return list;
    }

    /**
     * Stores user_id and marks the same user as paid on the video server; in these tests the
     * download actions need both to treat the user as VIP.
     */
    private void login(int userId) {
        SPUtils.getInstance().put("user_id", userId);
        VipRecord.setPaid(server, String.valueOf(userId), true);
    }

    @Test
    public void pastedLinkShowsVideosImagesAndTextInThreeTabs() throws Exception {
        open();
        // The paste button copies the clipboard text into the input and then shows the clear
        // label.
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("share", "周末合集 " + site.url("/s/multi.html") + " 复制此链接"));
        water.mBinding.waterPAndCTv.performClick();
        assertEquals("清空", water.mBinding.waterPAndCTv.getText().toString());
        water.mBinding.btnStart.performClick();
        TestSupport.await("the result", () -> text.tvContent.getVisibility() == View.VISIBLE);

        // The three media links of /s/multi.html come back in this order; the first video's source
        // page is /share/multi.html, which is the page the link points to after the /s/ path.
        assertEquals(Arrays.asList(site.url("/media/video.mp4"), site.url("/media/list.m3u8"), site.url("/media/clip2.mp4")), urls(video.mData));
        VideoInfo first = video.mData.get(0);
        assertEquals(site.url("/share/multi.html"), first.getSourcePageUrl());
        assertEquals(View.VISIBLE, video.mBinding.videoContent.getVisibility());
        assertEquals(View.VISIBLE, video.mBinding.btnDown.getVisibility());
        assertEquals(View.VISIBLE, video.mBinding.btnList.getVisibility());
        assertEquals(Arrays.asList(site.url("/media/img2.png"), site.url("/media/img3.png")), urls(photo.pictureAdapter.getData()));
        assertEquals(View.VISIBLE, photo.mBinding.imgContent.getVisibility());
        assertEquals("周末旅行合集", text.tvContent.getText().toString());
        // Each tab title carries the number of results: three videos, two images and one text.
        assertEquals(Arrays.asList("视频(3)", "图片(2)", "文案(1)"), water.tabTitles);
    }

    @Test
    public void videoThatLoadsIsPostedAloneWithThePageTitle() throws Exception {
        // Unlike setUp, invalid image data is allowed here, so the media file decodes and the
        // video counts as one that loads.
        ShadowBitmapFactory.setAllowInvalidImageData(true);
        parse("/share/video.html");
        assertEquals(Arrays.asList(site.url("/media/video.mp4")), urls(video.mData));
        assertTrue(photo.pictureAdapter.getData().isEmpty());
        assertEquals("海边的日落", text.tvContent.getText().toString());
        // The image tab title has no count when there are no images, and that tab shows its empty
        // hint while its loading view stays hidden.
        assertEquals(Arrays.asList("视频(1)", "图片", "文案(1)"), water.tabTitles);
        assertEquals(View.VISIBLE, photo.mBinding.fgDownloadHintLin.getVisibility());
        assertEquals(View.GONE, photo.mBinding.acSearchLoadLin.getVisibility());
    }

    @Test
    public void linkWithoutVideoShowsEmptyHintsAndDouyinOrKuaishouOpensTheBrowser() throws Exception {
        // A page without video leaves the video list empty and hides its download button, still
        // fills the text and two images, and starts no activity.
        parse("/share/novideo.html");
        assertTrue(video.mData.isEmpty());
        assertEquals(View.VISIBLE, video.mBinding.fgDownloadHintLin.getVisibility());
        assertEquals(View.GONE, video.mBinding.btnDown.getVisibility());
        assertEquals("今天的穿搭，简单又舒服 #穿搭", text.tvContent.getText().toString());
        assertEquals(2, photo.pictureAdapter.getData().size());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // For these two site paths, a page without video instead passes the link to BrowDetailAct
        // and finishes the screen; parse opens a fresh screen each time, so the checks read the
        // newest activity.
        for (String path : new String[]{"/douyin/novideo.html", "/kuaishou.com/novideo.html"}) {
            parse(path);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrowDetailAct.class.getName(), next.getComponent().getClassName());
            assertEquals(site.url(path), next.getStringExtra(BrowDetailAct.KEY_URL));
            assertTrue(activity.isFinishing());
        }

        // On one of those sites, a link that fails to load shows the failure toast and still opens
        // BrowDetailAct, with the video tab's empty hint shown.
        open();
        water.mBinding.edName.setText(site.url("/kuaishou.com/gone.html"));
        water.mBinding.btnStart.performClick();
        TestSupport.await("the failure", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("解析失败", TestSupport.toast());
        assertEquals(BrowDetailAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, video.mBinding.fgDownloadHintLin.getVisibility());
    }

    @Test
    public void parseWithoutImageOrFailingShowsTheImageTabsEmptyHint() throws Exception {
        // A page with a video but no image shows the image tab's empty hint instead of its loading
        // view.
        parse("/share/clip.html");
        assertEquals(Arrays.asList(site.url("/media/video.mp4")), urls(video.mData));
        assertEquals(View.VISIBLE, photo.mBinding.fgDownloadHintLin.getVisibility());
        assertEquals(View.GONE, photo.mBinding.acSearchLoadLin.getVisibility());

        // A page that fails to load leaves the image tab in the same state, so the test waits on
        // the hint instead of the text tab.
        open();
        water.mBinding.edName.setText(site.url("/share/gone.html"));
        water.mBinding.btnStart.performClick();
        TestSupport.await("the empty hint", () -> photo.mBinding.fgDownloadHintLin.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, photo.mBinding.acSearchLoadLin.getVisibility());
    }

    @Test
    public void emptyResultsLeaveTheVideoAndImageTabsReadyForTheNextOne() throws Exception {
        open();
        // Events are posted straight on EventBus to drive the child fragments without parsing;
        // after set_son_video with null data and video_destroy, the video tab shows its loading
        // view again.
        EventBus.getDefault().post(new VmMessageEvent("set_son_video", null));
        EventBus.getDefault().post(new VmMessageEvent("video_destroy", null));
        assertEquals(View.VISIBLE, video.mBinding.acSearchLoadLin.getVisibility());

        // An empty image list followed by a one-item list must leave the download button and the
        // list visible, so an empty result does not hide the tab for later results.
        EventBus.getDefault().post(new VmMessageEvent("set_son_IMG", new ArrayList<String>()));
        EventBus.getDefault().post(new VmMessageEvent("set_son_IMG", Arrays.asList(site.url("/media/img1.png"))));
        assertEquals(View.VISIBLE, photo.btnDownImg.getVisibility());
        assertEquals(View.VISIBLE, photo.recyclerImg.getVisibility());
    }

    @Test
    public void textWithoutLinkShowsToast() throws Exception {
        open();
        water.mBinding.edName.setText("这段文字里没有链接");
        // Pressing the search action on text without a link shows a toast and keeps the history
        // area visible.
        water.mBinding.edName.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不包含链接，请重新输入", TestSupport.toast());
        assertEquals(View.VISIBLE, water.mBinding.histLin.getVisibility());
    }

    @Test
    public void videoTabDownloadOpensPayForNonVipAndAddsTaskForVip() throws Exception {
        parse("/share/video.html");
        String url = site.url("/media/video.mp4");
        // Without a stored user, download opens PayActivity and creates no task for the video URL.
        video.mBinding.btnDown.performClick();
        TestSupport.await("PayActivity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(TestSupport.task(url));

        // Once user 7 is VIP, the same click adds a task for the video URL that carries the page
        // title, and opens no activity.
        login(7);
        video.mBinding.btnDown.performClick();
        TestSupport.await("the download task", () -> TestSupport.task(url) != null);
        assertEquals("海边的日落", TestSupport.task(url).getSourcePageTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void imageTabDownloadsCheckedImagesAndRefusesWhenNoneIsChecked() throws Exception {
        parse("/share/video.html");
        // /share/video.html yields three images; pressing download before any is checked shows a
        // toast and stores nothing.
        assertEquals(3, photo.pictureAdapter.getData().size());
        photo.btnDownImg.performClick();
        assertEquals("暂无可选图片,无法下载", TestSupport.toast());
        assertTrue(DBDownloadHelper.getInstance().getAllData().isEmpty());

        // Moving to the image page lays out its RecyclerView, so view holders for the items exist.
        water.mBinding.viewPager.setCurrentItem(1);
        RecyclerView list = photo.recyclerImg;
        TestSupport.await("the image items", () -> list.findViewHolderForAdapterPosition(1) != null);
        // Clicking the checkboxes of items 0, 1 and then 0 again ticks and unticks item 0, leaving
        // only item 1 checked; that is why exactly one image task, for img2.png, is stored.
        for (int i : new int[]{0, 1, 0}) {
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_picture).performClick();
        }
        photo.btnDownImg.performClick();
        assertEquals("成功添加下载任务", TestSupport.toast());
        assertEquals(1, DBDownloadHelper.getInstance().getAllData().size());
        assertEquals(DownloadInfo.TYPE_IMG, TestSupport.task(site.url("/media/img2.png")).getTaskType());
    }

    @Test
    public void textTabCopiesItsText() throws Exception {
        parse("/share/video.html");
        // Copy puts the text tab's content on the clipboard and shows a success toast.
        text.mBinding.btnCopy.performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("海边的日落", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", TestSupport.toast());
    }
}
