/*
 * Shows a list of candidate video links in a dialog and hands the chosen one on as an EventBus
 * event. The constructor snapshots the caller's list and settles the title. onCreate builds one
 * inflated row per entry into a LinearLayout, and each row's click goes through choose, which
 * posts the event and dismisses.
 */
package com.vallanex.sniffing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallanex.extractvideo.R;
import com.vallanex.sniffing.bean.MessageEvent;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists video links; choosing one posts MessageEvent("on_event_download", videoInfo), which
 * MainActivity turns into a download, and closes the dialog.
 */
public class LinkInfoDialog extends Dialog {

    private final List<VideoInfo> mData;
    private final String mTitle;

    /**
     * @param title the dialog title; null for "视频链接"
     */
    public LinkInfoDialog(Context context, List<VideoInfo> data, String title) {
        super(context);
        // The list is copied, so later changes to the caller's list do not alter what the dialog
        // shows. A null list becomes an empty one, which makes onCreate show the empty view.
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        mTitle = TextUtils.isEmpty(title) ? "视频链接" : title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // After this the views exist; the title line below appends the entry count, so three links
        // show as title(3).
        setContentView(R.layout.dialog_link_info);
        ((TextView) findViewById(R.id.link_title)).setText(mTitle + "(" + mData.size() + ")");
        findViewById(R.id.link_close).setOnClickListener(v -> dismiss());
        View empty = findViewById(R.id.link_empty);
        empty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        LinearLayout list = findViewById(R.id.link_list);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mData.size(); i++) {
            VideoInfo info = mData.get(i);
            // The row is inflated with the list as parent so it gets that parent's layout params,
            // but it is not attached; addView attaches it after it is filled.
            View item = inflater.inflate(R.layout.item_link_info, list, false);
            String name = info.getSourcePageTitle();
            ((TextView) item.findViewById(R.id.link_name)).setText((i + 1) + ". " + (TextUtils.isEmpty(name) ? "视频" : name));
            StringBuilder detail = new StringBuilder();
            if (info.getVideoFormat() != null) {
                detail.append(info.getVideoFormat().getName());
            }
            if (info.getSize() > 0) {
                detail.append("  ").append(FileUtil.getFormatedFileSize(info.getSize()));
            }
            // The text reads format, two spaces and size, then the url on its own line. trim drops
            // the leading spaces or line break when format or size are missing: no format with a 2
            // MB size gives 2.00MB then the url, and neither gives just the url.
            detail.append("\n").append(info.getUrl());
            ((TextView) item.findViewById(R.id.link_url)).setText(detail.toString().trim());
            item.setOnClickListener(v -> choose(info));
            list.addView(item);
        }
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void choose(VideoInfo info) {
        EventBus.getDefault().post(new MessageEvent("on_event_download", info));
        dismiss();
    }
}
