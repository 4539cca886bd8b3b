/*
 * Runs whole downloads through DownloadInit.downloadManager against the SiteServer. It then checks
 * the rows stored by DBDownloadHelper and the files under SPUtils.getSavePath(). A single file, an
 * m3u8 list, a video/audio pair joined by %%% and a list of images must each end complete with the
 * served bytes. 404s, a missing audio part, an image list with a missing image and a pair with no
 * readable tracks must end in error with a reason. finish polls the database for the task's final
 * row, and served fetches the expected bytes straight from the server.
 */
package com.vallanex.sniffing.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.vallanex.extractvideo.TestSupport;
import com.vallanex.sniffing.DownloadInit;
import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.db.table.DBDownloadHelper;
import com.vallanex.sniffing.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import standin.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private SiteServer site;

    @Before
    public void setUp() throws Exception {
        site = TestSupport.siteServer();
    }

    @After
    public void tearDown() {
        site.stop();
    }

    @Test
    public void mp4TaskEndsCompleteWithTheFilesBytes() throws Exception {
        DownloadInfo task = add("/media/video.mp4", "clip");
        DownloadInfo row = finish(task, "complete");
        File file = new File(row.getFileSavePath());
        // The file is named after the source page title given to add, with the .mp4 extension.
        assertEquals(new File(SPUtils.getSavePath(), "clip.mp4"), file);
        assertArrayEquals(served("/media/video.mp4"), Files.readAllBytes(file.toPath()));
        assertEquals(100, row.getProgress());
        assertEquals(file.length(), row.getTotalSize());
    }

    @Test
    public void m3u8TaskJoinsItsSegmentsAndDropsThem() throws Exception {
        DownloadInfo row = finish(add("/media/list.m3u8", "list"), "complete");
        assertTrue(row.isM3U8());
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        // Concatenates the three segments in order; the saved file must be exactly their
        // byte-for-byte join.
        for (int i = 0; i < 3; i++) {
            joined.write(served("/media/seg" + i + ".ts"));
        }
        assertArrayEquals(joined.toByteArray(), Files.readAllBytes(new File(row.getFileSavePath()).toPath()));
        // The temporary segment folder, named after the title plus _ts, must be gone once the list
        // is joined.
        assertFalse(new File(SPUtils.getSavePath(), "list_ts").exists());
    }

    @Test
    public void videoAndAudioTaskIsMergedIntoOneFile() throws Exception {
        String base = new File(SPUtils.getSavePath(), "pair").getPath();
        byte[] video = {1, 2, 3, 4, 5, 6};
        byte[] audio = {7, 8, 9};
        // Registers a track for each part's path with Robolectric's ShadowMediaExtractor, since
        // the merge reads the parts through MediaExtractor; the paths must match where the
        // downloads are saved.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(base + ".mp4"), MediaFormat.createVideoFormat("video/avc", 64, 64), video);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(base + ".webm"), MediaFormat.createAudioFormat("audio/opus", 48000, 1), audio);
        // The video and audio URLs are joined by %%% into one task URL, and both parts are served
        // by the site.
        DownloadInfo row = finish(add("/media/pair.mp4%%%" + site.url("/media/pair.webm"), "pair"), "complete");
        assertEquals(base + ".mp4", row.getFileSavePath());
        assertFalse(new File(base + ".webm").exists());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9}, Files.readAllBytes(new File(base + ".mp4").toPath()));
    }

    @Test
    public void imageTaskSavesEveryImage() throws Exception {
        DownloadInfo task = DownloadInit.downloadManager.addImgTask(Arrays.asList(
                site.url("/media/img1.png"), site.url("/media/img2.png"), site.url("/media/img3.png")));
        DownloadInfo row = finish(task, "complete");
        File folder = new File(row.getFileSavePath());
        assertEquals(3, folder.list().length);
        for (int i = 0; i < 3; i++) {
            // Images are saved as 0.jpg, 1.jpg and 2.jpg in list order, whatever extension they
            // were served with.
            assertArrayEquals(served("/media/img" + (i + 1) + ".png"), Files.readAllBytes(new File(folder, i + ".jpg").toPath()));
        }
    }

    @Test
    public void failedDownloadsEndInError() throws Exception {
        DownloadInfo row = finish(add("/media/missing.mp4", "missing"), "error");
        assertTrue(row.getFailedReason(), row.getFailedReason().contains("404"));
        // A failed download leaves no partial file at its save path.
        assertFalse(new File(row.getFileSavePath()).exists());
        assertTrue(finish(add("/media/missing.m3u8", "nolist"), "error").getFailedReason().contains("404"));
        // no tracks registered for these parts: the merge fails
        assertEquals("音视频合并失败", finish(add("/media/pair.mp4%%%" + site.url("/media/pair.webm"), "bad"), "error").getFailedReason());
        // Here the audio part is a missing page, so the error comes from the download step rather
        // than the merge.
        assertEquals("文件下载失败", finish(add("/media/pair.mp4%%%" + site.url("/media/none.webm"), "noaudio"), "error").getFailedReason());
        // One missing image out of two fails the whole image task with the same reason.
        assertEquals("文件下载失败", finish(DownloadInit.downloadManager.addImgTask(Arrays.asList(
                site.url("/media/img1.png"), site.url("/media/missing.png"))), "error").getFailedReason());
    }

    /**
     * The title becomes the saved file's name, and the site root is recorded as the source page.
     */
    private DownloadInfo add(String path, String title) {
        VideoInfo info = new VideoInfo();
        info.setUrl(site.url(path));
        info.setSourcePageUrl(site.getBaseUrl());
        info.setSourcePageTitle(title);
        return DownloadInit.downloadManager.addTask(RuntimeEnvironment.getApplication(), info);
    }

    /** Waits for the stored row of task to leave loading/running and checks its final status. */
    private static DownloadInfo finish(DownloadInfo task, String status) throws Exception {
        DownloadInfo[] row = new DownloadInfo[1];
        // Every poll scans all rows. A row is kept only once its status is complete or error, so
        // loading and running rows keep the wait going.
        TestSupport.await(task.getUrl() + " to end", () -> {
            for (DownloadInfo info : DBDownloadHelper.getInstance().getAllData()) {
                if (info.getTaskId().equals(task.getTaskId()) && ("complete".equals(info.getStatus()) || "error".equals(info.getStatus()))) {
                    row[0] = info;
                }
            }
            return row[0] != null;
        });
        // The failure reason serves as the assertion message, so a wrong status shows why the task
        // ended.
        assertEquals(row[0].getFailedReason(), status, row[0].getStatus());
        return row[0];
    }

    private byte[] served(String path) throws Exception {
        try (InputStream in = new URL(site.url(path)).openStream()) {
            return in.readAllBytes();
        }
    }
}
