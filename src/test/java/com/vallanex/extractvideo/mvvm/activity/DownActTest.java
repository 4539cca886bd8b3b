/*
 * Tests download task handling around MainActivity and DownAct. The first test seeds
 * DBDownloadHelper with tasks in several statuses and then builds MainActivity. It checks that the
 * unfinished tasks come back paused and that the complete M3U8 task keeps its file but loses its
 * ts folder. The second test builds MainActivity first, adds one running and one complete task,
 * and opens DownAct through the removeWm button. It then checks the two tabs, the row texts and
 * what a click on each row does. The task and texts helpers store rows and collect TextView texts
 * for both tests.
 */
package com.vallanex.extractvideo.mvvm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallanex.extractvideo.MainActivity;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.TestSupport;
import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.sniffing.db.table.DBDownloadHelper;
import com.vallanex.sniffing.ui.DownloadFg;
import com.vallanex.sniffing.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class DownActTest {

    private VideoServer server;
    /**
     * Only the second test starts this server, so tearDown stops it only when it is set.
     */
    private standin.SiteServer site;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.videoServer();
    }

    @After
    public void tearDown() {
        server.stop();
        if (site != null) {
            site.stop();
        }
    }

    @Test
    public void startingMainActivityPausesUnfinishedTasks() throws Exception {
        // The complete task's mp4 and its _ts folder sit in the save path. The folder holds one
        // .ts segment so that its removal can be seen.
        File file = new File(SPUtils.getSavePath(), "done.mp4");
        File ts = new File(SPUtils.getSavePath(), "done_ts");
        // The && chain stops at the first false. The assertion therefore fails if any of the three
        // cannot be created, including when it already exists.
        assertTrue(ts.mkdirs() && new File(ts, "0.ts").createNewFile() && file.createNewFile());
        // Five unfinished statuses, null included. The status is also used as the name, so each
        // task id (name-status) differs, for example "null-null" for the last one.
        for (String status : new String[]{"running", "loading", "download_voice", "error", null}) {
            task(status, status, "x.mp4");
        }
        DownloadInfo done = task("complete", "done", file.getPath());
        // The M3U8 flag is set after task already stored the row, so the task is stored again to
        // keep the flag.
        done.setM3U8(true);
        DBDownloadHelper.getInstance().addOrUpdate(done);

        Robolectric.buildActivity(MainActivity.class).setup();

        List<DownloadInfo> unfinished = DBDownloadHelper.getInstance().getDownloadData();
        // All five unfinished tasks, the null status included, must read pause once MainActivity
        // is set up. The task id serves as the failure message.
        assertEquals(5, unfinished.size());
        for (DownloadInfo info : unfinished) {
            assertEquals(info.getTaskId(), "pause", info.getStatus());
        }
        assertEquals(1, DBDownloadHelper.getInstance().getCompleteData().size());
        // The ts folder of the complete M3U8 task must be removed while its mp4 stays.
        assertFalse(ts.exists());
        assertTrue(file.exists());
    }

    @Test
    public void downActListsRunningAndFinishedTasksUnderTheirTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // stored after deleteTask ran, so it stays running
        DownloadInfo running = task("running", "下载任务", new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "a.mp4").getPath());
        // Progress is set after task stored the row, so it is stored again. The row is then
        // expected to read 下载中 40%.
        running.setProgress(40);
        DBDownloadHelper.getInstance().addOrUpdate(running);
        java.io.File video = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "b.mp4");
        assertTrue(video.createNewFile());
        task("complete", "完成任务", video.getPath());
        main.findViewById(R.id.removeWm).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DownAct.class.getName(), next.getComponent().getClassName());

        DownAct act = Robolectric.buildActivity(DownAct.class, next).setup().get();
        // Id 0 gathers every TextView under the indicator, which gives the two tab titles in view
        // order.
        assertEquals("[下载中, 已完成]", texts(act.findViewById(R.id.magic_indicator6), 0).toString());
        List<Fragment> pages = act.getSupportFragmentManager().getFragments();
        // The pages fill their lists asynchronously, so the test polls until both pages exist and
        // each shows exactly one row.
        TestSupport.await("both lists", () -> pages.size() == 2
                && texts(pages.get(0).getView(), R.id.tv_task_name).size() == 1
                && texts(pages.get(1).getView(), R.id.tv_task_name).size() == 1);
        assertEquals(DownloadFg.PART_DOWNLOAD, pages.get(0).getArguments().getString(DownloadFg.KEY_PART));
        assertEquals("[下载任务]", texts(pages.get(0).getView(), R.id.tv_task_name).toString());
        assertEquals("[下载中 40%]", texts(pages.get(0).getView(), R.id.tv_task_status).toString());
        assertEquals("[完成任务]", texts(pages.get(1).getView(), R.id.tv_task_name).toString());
        assertEquals("[已完成]", texts(pages.get(1).getView(), R.id.tv_task_status).toString());

        ((View) pages.get(1).getView().findViewById(R.id.tv_task_name).getParent()).performClick();
        // Clicking the finished row must fire an ACTION_VIEW intent typed video/mp4.
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/mp4", open.getType());
        ((View) pages.get(0).getView().findViewById(R.id.tv_task_name).getParent()).performClick();
        // Clicking the running row must leave its stored status as running.
        assertEquals("running", DBDownloadHelper.getInstance().getDownloadData().get(0).getStatus());
        // The running task is turned into a failed one that points at the local site's video, so a
        // retry can succeed. loadData then reloads the page after this direct database change.
        site = TestSupport.siteServer();
        running.setUrl(site.url("/media/video.mp4"));
        running.setStatus("error");
        DBDownloadHelper.getInstance().addOrUpdate(running);
        ((DownloadFg) pages.get(0)).loadData();
        TestSupport.await("the failed task listed", () -> texts(pages.get(0).getView(), R.id.tv_task_status).toString().contains("重试"));
        ((View) pages.get(0).getView().findViewById(R.id.tv_task_name).getParent()).performClick();
        // A successful retry moves the task into the complete data, so two complete tasks are
        // expected.
        TestSupport.await("the failed task to run again", () -> DBDownloadHelper.getInstance().getCompleteData().size() == 2);
        act.findViewById(R.id.ac_back).performClick();
        assertTrue(act.isFinishing());
    }

    /** Stores a task and returns it. */
    private static DownloadInfo task(String status, String name, String path) {
        // The task id is name followed by status, so the same pair always gives the same id. The
        // create time is the current clock time.
        DownloadInfo info = new DownloadInfo();
        info.setTaskId(name + "-" + status);
        info.setStatus(status);
        info.setFileName(name);
        info.setSourcePageTitle(name);
        info.setFileSavePath(path);
        info.setCreateTime(System.currentTimeMillis());
        DBDownloadHelper.getInstance().addOrUpdate(info);
        return info;
    }

    /** Texts of the TextViews under view (with the given id, or any when id is 0). */
    private static List<String> texts(View view, int id) {
        // Walks the tree depth first. A matching TextView is added and not searched further, while
        // groups are searched child by child, so results follow layout order. Any other view adds
        // nothing.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }
}
