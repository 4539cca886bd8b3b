/*
 * Lists download tasks straight from the database. Each refresh asks DBDownloadHelper for the
 * chosen subset, copies it into mData and rebinds every row, so the screen shows whatever the
 * workers last saved rather than their live objects. The refresh loop runs on the main looper only
 * between onResume and onPause, and loadData does nothing until initData has created the adapter.
 * A tap hands the clicked row's object to DownloadManager.startTask or opens its file in an
 * outside viewer.
 */
package com.vallanex.sniffing.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.UriUtils;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentGeneralTaskBinding;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;
import com.vallanex.sniffing.DownloadInit;
import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.sniffing.db.table.DBDownloadHelper;
import com.vallanex.sniffing.utils.FileUtil;
import com.vallanex.sniffing.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 下载列表. The argument "part" picks the tasks shown: PART_DOWNLOAD (unfinished) or
 * PART_COMPLETE (finished); without it every task is shown. The list is reloaded every second
 * while the fragment is resumed. Tapping a finished task opens its file, tapping a paused or
 * failed one starts it again.
 */
public class DownloadFg extends SillFragment<FragmentGeneralTaskBinding> {

    public static final String KEY_PART = "part";
    public static final String PART_DOWNLOAD = "download";
    public static final String PART_COMPLETE = "complete";

    /**
     * Main-looper handler, so loadData and the adapter always run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadInfo> mData = new ArrayList<>();
    private TaskAdapter mAdapter;

    /**
     * Reposts itself one second after each load, so the loop runs until its callbacks are removed.
     */
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            loadData();
            mHandler.postDelayed(this, 1000);
        }
    };

    public DownloadFg() {
    }

    public static DownloadFg newInstance(String part) {
        DownloadFg downloadFg = new DownloadFg();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PART, part);
        downloadFg.setArguments(bundle);
        return downloadFg;
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_general_task;
    }

    @Override
    public void initData() {
        mAdapter = new TaskAdapter();
        mBinding.rvTask.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvTask.setAdapter(mAdapter);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps a second onResume from starting a second loop.
        mHandler.removeCallbacks(mRefresh);
        mHandler.post(mRefresh);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRefresh);
    }

    public void loadData() {
        // Guards calls that come before initData has run.
        if (mBinding == null || mAdapter == null) {
            return;
        }
        // Missing arguments or an unknown part fall through to all tasks.
        String part = getArguments() == null ? null : getArguments().getString(KEY_PART);
        List<DownloadInfo> list;
        if (PART_DOWNLOAD.equals(part)) {
            list = DBDownloadHelper.getInstance().getDownloadData();
        } else if (PART_COMPLETE.equals(part)) {
            list = DBDownloadHelper.getInstance().getCompleteData();
        } else {
            list = DBDownloadHelper.getInstance().getAllData();
        }
        // The database returns new objects each time, so the whole list is replaced rather than
        // merged.
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
        mBinding.tvEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only finished, paused and failed rows react; rows in any other status, null included, ignore
     * taps.
     */
    private void onTaskClick(DownloadInfo info) {
        String status = info.getStatus();
        if ("complete".equals(status)) {
            openFile(info);
        } else if ("pause".equals(status) || "error".equals(status)) {
            // startTask resets progress and counters to zero before queuing, so a restart
            // downloads from the beginning, except m3u8 segments already on disk; a task already
            // queued or running under the same id is left alone.
            DownloadInit.downloadManager.startTask(info);
            ToastUtil.showToast(getContext(), "已重新开始下载");
            // Reloads at once so the row shows "等待中" without waiting for the next tick.
            loadData();
        }
    }

    /**
     * Opens the task's file; for an image folder, its first file.
     */
    private void openFile(DownloadInfo info) {
        File file = new File(info.getFileSavePath());
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                // File compares path strings, so "first" means first in name order, e.g. "a10.jpg"
                // before "a2.jpg".
                Arrays.sort(files);
                file = files[0];
            }
        }
        // Also covers an empty or unreadable image folder, which is still a directory at this
        // point.
        if (!file.isFile()) {
            ToastUtil.showToast(getContext(), "文件不存在");
            return;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtil.getExtension(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtils.file2Uri(file), TextUtils.isEmpty(mime) ? "*/*" : mime);
        // The viewing app needs this flag to read the Uri this fragment hands over.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(getContext(), "没有可打开此文件的应用");
        }
    }

    private static String getStatusText(DownloadInfo info) {
        String status = info.getStatus();
        if ("complete".equals(status)) {
            return "已完成";
        } else if ("running".equals(status)) {
            return "下载中 " + info.getProgress() + "%";
        } else if ("download_voice".equals(status)) {
            return "下载音频中 " + info.getProgress() + "%";
        } else if ("loading".equals(status)) {
            return "等待中";
        } else if ("error".equals(status)) {
            // Shows the stored reason, or else a generic text, followed by a retry hint.
            return TextUtils.isEmpty(info.getFailedReason()) ? "下载失败，点击重试" : info.getFailedReason() + "，点击重试";
        }
        // pause and any other status, null included, read as paused.
        return "已暂停，点击继续";
    }

    private static int getStatusColor(String status) {
        if ("complete".equals(status)) {
            return Color.parseColor("#4CAF50");
        } else if ("error".equals(status)) {
            return Color.parseColor("#F44336");
        } else if ("pause".equals(status)) {
            return Color.parseColor("#999999");
        }
        // Running, waiting, audio and unknown statuses share the blue colour.
        return Color.parseColor("#2196F3");
    }

    class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {

        @NonNull
        @Override
        public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_task, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
            DownloadInfo info = mData.get(position);
            holder.tvName.setText(info.getFileName());
            holder.tvStatus.setText(getStatusText(info));
            holder.tvStatus.setTextColor(getStatusColor(info.getStatus()));
            holder.pbTask.setProgress(info.getProgress());
            String status = info.getStatus();
            // Shows speed only while bytes are arriving; otherwise the total size if it is known,
            // else nothing.
            if ("running".equals(status) || "download_voice".equals(status)) {
                holder.tvSpeed.setText(FileUtil.getFormatedFileSize(info.getCurrentSpeed()) + "/s");
            } else {
                holder.tvSpeed.setText(info.getTotalSize() > 0 ? FileUtil.getFormatedFileSize(info.getTotalSize()) : "");
            }
            // The listener holds this bind's object; the next refresh rebinds the row with a fresh
            // one.
            holder.itemView.setOnClickListener(v -> onTaskClick(info));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding avoids repeated view lookups.
         */
        TextView tvName;
        TextView tvStatus;
        TextView tvSpeed;
        ProgressBar pbTask;

        TaskHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_task_name);
            tvStatus = itemView.findViewById(R.id.tv_task_status);
            tvSpeed = itemView.findViewById(R.id.tv_task_speed);
            pbTask = itemView.findViewById(R.id.pb_task);
        }
    }
}
