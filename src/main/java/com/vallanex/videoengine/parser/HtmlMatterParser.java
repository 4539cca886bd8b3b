package com.vallanex.videoengine.parser;

import android.app.Activity;

import com.vallanex.dewatermark.analysis.HtmlPage;
import com.vallanex.sniffing.bean.VideoFormat;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.utils.DataParseTools;
import com.vallanex.sniffing.utils.LogcatHelper;
import com.vallanex.videoengine.enums.EngineEnum;
import com.vallanex.videoengine.model.MatterItem;
import com.vallanex.videoengine.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads material item pages from their plain HTML, for any engine: the video (og:video,
 * video/source elements or a playAddr field) and, when the page carries one, its separate audio
 * track.
 */
public class HtmlMatterParser extends BaseParser {

    private final EngineEnum mEngine;

    public HtmlMatterParser(EngineEnum engine) {
        mEngine = engine;
    }

    /**
     * No screen lists material pages, so there is no list to read.
     */
    @Override
    public List<MatterItem> getListData(String source_id, int page) {
        return new ArrayList<>();
    }

    @Override
    public List<MatterItem> getListData(Activity context, String source_id, int page) {
        return getListData(source_id, page);
    }

    /**
     * The video url; a VideoInfo JSON whose url joins video and audio with "%%%" when the page has
     * a separate audio track; "" when the page has no video or cannot be read.
     */
    @Override
    public String getDownloadData(String source) {
        try {
            HtmlPage page = HtmlPage.fetch(source);
            List<String> videos = page.getVideoUrls();
            if (videos.isEmpty()) {
                return "";
            }
            List<String> audios = page.getAudioUrls();
            if (audios.isEmpty()) {
                return videos.get(0);
            }
            VideoInfo info = new VideoInfo();
            info.setUrl(videos.get(0) + "%%%" + audios.get(0));
            info.setVideoFormat(new VideoFormat("mp4"));
            info.setSourcePageUrl(page.getUrl());
            info.setSourcePageTitle(page.getTitle());
            return DataParseTools.gson.toJson(info);
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
            return "";
        }
    }

    /**
     * pixabay and ds pages are previewed in a web view, so their page url is returned as is; for
     * the others the page's video url ("" when there is none).
     */
    @Override
    public String getPreviewVideo(Activity context, String source) {
        if (mEngine == EngineEnum.pixabay || mEngine == EngineEnum.ds) {
            return source;
        }
        try {
            List<String> videos = HtmlPage.fetch(source).getVideoUrls();
            return videos.isEmpty() ? "" : videos.get(0);
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
            return "";
        }
    }
}
