/*
 * Declares what each video source parser provides: paged lists of items for a source id, with or
 * without an activity, plus download and preview strings.
 */
package com.vallanex.videoengine.parser.base;

import android.app.Activity;

import com.vallanex.videoengine.model.MatterItem;

import java.util.List;

public abstract class BaseParser {

    public abstract List<MatterItem> getListData(String source_id, int page);
    public abstract List<MatterItem> getListData(Activity context, String source_id, int page);
    public abstract String getDownloadData(String source);
    public abstract String getPreviewVideo(Activity context, String source);

}
