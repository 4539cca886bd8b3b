/*
 * Tests DetailMatterFragment opened inside BearActivity under key 16, with a MatterItem passed as
 * the pojo extra. item builds items whose page and image point at the local site server. open
 * starts one activity per call and keeps its controller for tearDown. rows reads the LitePal
 * CollectBean rows for an item and a resource, with 1 used for favourites and 2 for history. The
 * tests cover the star toggle, the pay check on the download button, task creation including a
 * xigua item whose task joins two URLs, and the single history row kept across openings.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.TestSupport;
import com.vallanex.extractvideo.entity.CollectBean;
import com.vallanex.extractvideo.mvvm.activity.BearActivity;
import com.vallanex.extractvideo.mvvm.activity.PayActivity;
import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.videoengine.model.MatterItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.SiteServer;
import standin.VideoServer;
import standin.VipRecord;

@RunWith(RobolectricTestRunner.class)
public class DetailMatterFragmentTest {
    private SiteServer site;
    private VideoServer server;
    /**
     * Every controller opened during a test. tearDown destroys them all after the downloads
     * settle.
     */
    private final List<ActivityController<BearActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        site = TestSupport.siteServer();
        server = TestSupport.videoServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The xigua preview starts the player; Robolectric's MediaPlayer needs to be told about any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.awaitDownloadsSettled();
        for (ActivityController<BearActivity> c : opened) {
            c.pause().stop().destroy();
        }
        site.stop();
        server.stop();
    }

    private MatterItem item(String type, int n) {
        MatterItem item = new MatterItem();
        item.setType(type);
        // The URL encodes both type and number, so each (type, n) pair maps to its own LitePal
        // rows.
        item.setItemUrl(site.url("/matter/" + type + "/" + n + ".html"));
        item.setTitle(type + " 素材 " + n);
        item.setImgUrl(site.url("/media/img1.png"));
        item.setClarity("1080P");
        return item;
    }

    private DetailMatterFragment open(MatterItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BearActivity.class)
                .putExtra(BearActivity.KEY_FRAGMENT, 16).putExtra("pojo", item);
        ActivityController<BearActivity> c = Robolectric.buildActivity(BearActivity.class, intent).setup();
        opened.add(c);
        return (DetailMatterFragment) c.get().getSupportFragmentManager().findFragmentByTag("bear_16");
    }

    private static int star(DetailMatterFragment f) {
        // Reads which drawable resource the star image was created from, to tell collect_normal
        // from collect_select.
        return shadowOf(f.collectIv.getDrawable()).getCreatedFromResId();
    }

    private static List<CollectBean> rows(MatterItem item, int resource) {
        return LitePal.where("url = ? and resource = ?", item.getItemUrl(), String.valueOf(resource)).find(CollectBean.class);
    }

    @Test
    public void starAddsAndRemovesFavourite() {
        MatterItem item = item("pixabay", 1);
        DetailMatterFragment f = open(item);
        // A new item starts unstarred. A click stores a resource 1 row named after the item title.
        assertEquals(R.drawable.collect_normal, star(f));
        f.mBinding.collectLin.performClick();
        assertEquals("收藏成功", TestSupport.toast());
        assertEquals(R.drawable.collect_select, star(f));
        assertEquals("pixabay 素材 1", rows(item, 1).get(0).getName());

        // A second activity over the same item reads the stored favourite. Its star therefore
        // starts selected, and a click deletes the row.
        DetailMatterFragment again = open(item);
        assertEquals(R.drawable.collect_select, star(again));
        again.mBinding.collectLin.performClick();
        assertEquals("取消收藏", TestSupport.toast());
        assertEquals(R.drawable.collect_normal, star(again));
        assertTrue(rows(item, 1).isEmpty());
    }

    @Test
    public void downloadOpensPayForNonVipAndAddsTaskForVip() throws Exception {
        DetailMatterFragment f = open(item("pixabay", 2));
        String media = site.url("/media/video.mp4");
        // No user_id is stored yet, so the click must open PayActivity and must not add a task.
        f.mBinding.btnDown.performClick();
        TestSupport.await("PayActivity", () -> shadowOf(f.getActivity()).peekNextStartedActivity() != null);
        assertEquals(PayActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertNull(TestSupport.task(media));

        // Storing user 3 and marking that id as paid on the video server makes the same click add
        // a task for the site's mp4.
        SPUtils.getInstance().put("user_id", 3);
        VipRecord.setPaid(server, "3", true);
        f.mBinding.btnDown.performClick();
        TestSupport.await("the download task", () -> TestSupport.task(media) != null);
        assertEquals("pixabay 素材 2", TestSupport.task(media).getSourcePageTitle());

        DetailMatterFragment xigua = open(item("xigua", 4));
        // For xigua, the task key is the video URL and the audio URL joined by %%%, and the task
        // type must be TYPE_VV.
        String pair = site.url("/media/pair.mp4") + "%%%" + site.url("/media/pair.webm");
        xigua.mBinding.btnDown.performClick();
        TestSupport.await("the video and audio task", () -> TestSupport.task(pair) != null);
        assertEquals(DownloadInfo.TYPE_VV, TestSupport.task(pair).getTaskType());
        assertEquals("xigua 素材 4", TestSupport.task(pair).getSourcePageTitle());
    }

    @Test
    public void openingTwiceKeepsOneHistoryRowWithTheNewerTimestamp() throws Exception {
        MatterItem item = item("xigua", 5);
        open(item);
        // Opening the detail page alone writes exactly one history row.
        List<CollectBean> first = rows(item, 2);
        assertEquals(1, first.size());
        // The 5 ms sleep ensures the second opening gets a strictly larger timestamp.
        Thread.sleep(5);
        open(item);
        List<CollectBean> second = rows(item, 2);
        assertEquals(1, second.size());
        // The same id means the row was updated in place, not deleted and inserted again.
        assertEquals(first.get(0).getId(), second.get(0).getId());
        assertTrue(second.get(0).getTimestamp() > first.get(0).getTimestamp());
    }
}
