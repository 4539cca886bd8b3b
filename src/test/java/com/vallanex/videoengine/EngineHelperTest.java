/*
 * Checks EngineHelper's preview and download data for each site type against pages served by the
 * SiteServer. For pixabay and ds, the preview is the page URL itself and the download data is the
 * media URL found in it. For xigua, the preview is the video URL and the download data is
 * VideoInfo JSON. Its URL joins video and audio with %%%, and its title comes from the page.
 * Unknown types, missing pages and pages without video give an empty string.
 */
package com.vallanex.videoengine;

import static org.junit.Assert.assertEquals;

import com.vallanex.extractvideo.TestSupport;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.utils.DataParseTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class EngineHelperTest {
    private SiteServer site;
    private final EngineHelper engine = EngineHelper.getInstance();

    @Before
    public void setUp() throws Exception {
        site = TestSupport.siteServer();
    }

    @After
    public void tearDown() {
        site.stop();
    }

    @Test
    public void previewAndDownloadDataForEachType() {
        String pixabay = site.url("/matter/pixabay/1.html");
        // The first argument is passed as null; these types don't need it for the results asserted
        // here.
        assertEquals(pixabay, engine.getPreviewData(null, "pixabay", pixabay));
        assertEquals(site.url("/media/video.mp4"), engine.getDownloadData("pixabay", pixabay));

        String ds = site.url("/matter/ds/2.html");
        assertEquals(ds, engine.getPreviewData(null, "ds", ds));
        assertEquals(site.url("/media/list.m3u8"), engine.getDownloadData("ds", ds));

        String xigua = site.url("/matter/xigua/3.html");
        assertEquals(site.url("/media/pair.mp4"), engine.getPreviewData(null, "xigua", xigua));
        // Parsed with the app's shared Gson so that its fields can be read.
        VideoInfo info = DataParseTools.gson.fromJson(engine.getDownloadData("xigua", xigua), VideoInfo.class);
        assertEquals(site.url("/media/pair.mp4") + "%%%" + site.url("/media/pair.webm"), info.getUrl());
        assertEquals("森林溪流 3", info.getSourcePageTitle());
    }

    @Test
    public void unknownTypeOrMissingPageGivesEmptyData() {
        String missing = site.url("/matter/xigua/none/x.html");
        assertEquals("", engine.getPreviewData(null, "xigua", missing));
        assertEquals("", engine.getDownloadData("pixabay", missing));
        assertEquals("", engine.getDownloadData("ds", site.url("/share/novideo.html")));
        assertEquals("", engine.getPreviewData(null, "youku", site.url("/matter/xigua/1.html")));
        assertEquals("", engine.getDownloadData("youku", site.url("/matter/xigua/1.html")));
    }
}
