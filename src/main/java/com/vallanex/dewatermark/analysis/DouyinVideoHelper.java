package com.vallanex.dewatermark.analysis;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.vallanex.sniffing.bean.VideoFormat;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.utils.LogcatHelper;
import com.vallanex.sniffing.utils.VideoFormatUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a share link: fetches its page with a mobile User-Agent (following redirects) and takes the
 * video, images and caption that the page's HTML names. The same reading for every site.
 * <p>
 * Handler protocol of getVideoUrl: one 0x878 per image (obj the url), then 0x888 (obj the
 * List&lt;VideoInfo&gt;, data string "textData" the caption); 0x868 with Boolean.FALSE on failure.
 */
public class DouyinVideoHelper {

    public static final int MSG_VIDEO = 0x888;
    public static final int MSG_FAIL = 0x868;
    public static final int MSG_IMG = 0x878;

    private static volatile DouyinVideoHelper sInstance;

    private String mTmpUrl;
    // Raised by destroy, so a parse still running no longer posts its results.
    private volatile int mSession;

    private DouyinVideoHelper() {
    }

    public static DouyinVideoHelper getInstance() {
        if (sInstance == null) {
            synchronized (DouyinVideoHelper.class) {
                if (sInstance == null) {
                    sInstance = new DouyinVideoHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Nothing to prepare: every parse takes its own activity and handler.
     */
    public void init(Activity activity) {
    }

    /**
     * Forgets the link, and drops the results of a parse still running.
     */
    public void destroy() {
        mSession++;
        mTmpUrl = null;
    }

    /**
     * The share link being parsed; used as Referer for playback.
     */
    public void setTmpUrl(String url) {
        mTmpUrl = url;
    }

    /**
     * Blocking. The first video of the page, titled with the page title, or null.
     */
    public VideoInfo getUrlByHtml(String url) {
        try {
            HtmlPage page = HtmlPage.fetch(url);
            List<VideoInfo> videos = toVideoInfos(page);
            return videos.isEmpty() ? null : videos.get(0);
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
            return null;
        }
    }

    /**
     * Parses url on a worker thread and reports through handler (see the class comment).
     */
    public void getVideoUrl(String url, Activity activity, Handler handler) {
        final int session = mSession;
        new Thread(() -> {
            try {
                HtmlPage page = HtmlPage.fetch(url);
                for (String img : page.getImageUrls()) {
                    post(handler, session, MSG_IMG, img, null);
                }
                post(handler, session, MSG_VIDEO, toVideoInfos(page), page.getCaption());
            } catch (Exception e) {
                LogcatHelper.getInstance().log(e);
                post(handler, session, MSG_FAIL, Boolean.FALSE, null);
            }
        }, "parse-share-link").start();
    }

    /**
     * User-Agent and Referer for playing url: the share link when one is being parsed, else the
     * url's own site.
     */
    public Map<String, String> getHeadMap(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("User-Agent", HtmlPage.MOBILE_UA);
        String referer = mTmpUrl;
        if (referer == null) {
            try {
                URL u = new URL(url);
                referer = u.getProtocol() + "://" + u.getAuthority() + "/";
            } catch (Exception e) {
                referer = null;
            }
        }
        if (referer != null) {
            map.put("Referer", referer);
        }
        return map;
    }

    private void post(Handler handler, int session, int what, Object obj, String textData) {
        if (session != mSession) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        if (textData != null) {
            Bundle bundle = new Bundle();
            bundle.putString("textData", textData);
            msg.setData(bundle);
        }
        handler.sendMessage(msg);
    }

    private List<VideoInfo> toVideoInfos(HtmlPage page) {
        String title = page.getTitle();
        if (title.isEmpty()) {
            title = page.getCaption();
        }
        List<VideoInfo> list = new ArrayList<>();
        for (String videoUrl : page.getVideoUrls()) {
            VideoInfo info = new VideoInfo();
            info.setUrl(videoUrl);
            VideoFormat format = VideoFormatUtil.detectVideoFormat(videoUrl, null);
            info.setVideoFormat(format != null ? format : new VideoFormat("mp4"));
            info.setSourcePageUrl(page.getUrl());
            info.setSourcePageTitle(title);
            list.add(info);
        }
        return list;
    }
}
