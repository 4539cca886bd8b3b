package com.vallanex.videoengine;

import android.app.Activity;

import com.vallanex.videoengine.enums.EngineEnum;
import com.vallanex.videoengine.parser.HtmlMatterParser;
import com.vallanex.videoengine.parser.base.BaseParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands material requests to the parser of the item's engine type. Blocking: call off the main
 * thread. Never returns null (the callers emit the result through RxJava), "" when nothing is found.
 */
public class EngineHelper {

    private static volatile EngineHelper sInstance;

    private final Map<String, BaseParser> mParsers = new HashMap<>();

    private EngineHelper() {
        for (EngineEnum engine : EngineEnum.values()) {
            mParsers.put(engine.getName(), new HtmlMatterParser(engine));
        }
    }

    public static EngineHelper getInstance() {
        if (sInstance == null) {
            synchronized (EngineHelper.class) {
                if (sInstance == null) {
                    sInstance = new EngineHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * What the detail page shows: the page url for pixabay and ds, the video url otherwise.
     */
    public String getPreviewData(Activity activity, String type, String itemUrl) {
        BaseParser parser = mParsers.get(type);
        String data = parser == null ? null : parser.getPreviewVideo(activity, itemUrl);
        return data == null ? "" : data;
    }

    /**
     * The media url to download, or a VideoInfo JSON.
     */
    public String getDownloadData(String type, String itemUrl) {
        BaseParser parser = mParsers.get(type);
        String data = parser == null ? null : parser.getDownloadData(itemUrl);
        return data == null ? "" : data;
    }
}
