/*
 * Feeds DetectedVideoInfo items into a VideoSniffer's queue and checks its two callbacks. A media
 * URL from the SiteServer yields a VideoInfo with the URL, format mp4, the served size and the
 * source page fields. An HTML page and a 404 each count one failure. The sniffer drains the queue
 * after startSniffer, so the test polls the callback results; tearDown stops the sniffer that the
 * test started.
 */
package com.vallanex.sniffing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallanex.extractvideo.TestSupport;
import com.vallanex.sniffing.bean.DetectedVideoInfo;
import com.vallanex.sniffing.bean.VideoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import standin.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class VideoSnifferTest {

    private SiteServer site;
    private VideoSniffer sniffer;

    @Before
    public void setUp() throws Exception {
        site = TestSupport.siteServer();
    }

    @After
    public void tearDown() {
        sniffer.stopSniffer();
        site.stop();
    }

    @Test
    public void mediaUrlBecomesVideoInfoAndOtherUrlsFail() throws Exception {
        LinkedBlockingQueue<DetectedVideoInfo> queue = new LinkedBlockingQueue<>();
        // A thread-safe list and counter, since the test polls them while the sniffer fills them.
        List<VideoInfo> found = new CopyOnWriteArrayList<>();
        AtomicInteger failed = new AtomicInteger();
        sniffer = new VideoSniffer(queue, found::add, failed::incrementAndGet);
        sniffer.startSniffer();
        String page = site.url("/share/video.html");
        queue.add(new DetectedVideoInfo(site.url("/media/video.mp4"), page, "片段"));
        TestSupport.await("the mp4 to be detected", () -> !found.isEmpty());
        VideoInfo info = found.get(0);
        assertEquals(site.url("/media/video.mp4"), info.getUrl());
        assertEquals("mp4", info.getVideoFormat().getName());
        // The size the server reports for video.mp4: 48 × 1024 + 32 = 49184 bytes.
        assertEquals(48 * 1024 + 32, info.getSize());
        assertEquals(page, info.getSourcePageUrl());
        assertEquals("片段", info.getSourcePageTitle());

        // a text/html page, then a 404
        queue.add(new DetectedVideoInfo(page, page, "页面"));
        queue.add(new DetectedVideoInfo(site.url("/media/gone.mp4"), page, "无"));
        TestSupport.await("two failures", () -> failed.get() == 2);
        // Neither failure added a VideoInfo, and the queue is empty once both items have been
        // taken.
        assertEquals(1, found.size());
        assertTrue(queue.isEmpty());
    }
}
