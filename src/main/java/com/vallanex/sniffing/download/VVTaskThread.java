package com.vallanex.sniffing.download;

import android.util.Log;

import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.sniffing.db.table.DBDownloadHelper;

import java.io.IOException;

/**
 * Downloads a video stream and a separate audio stream for one task, then hands the common base
 * path to merege.
 */
public class VVTaskThread extends Thread {

    private DownloadInfo taskInfo;
    private DownloadManager.IDownloadCall downloadCall;

    public VVTaskThread(DownloadInfo taskInfo, DownloadManager.IDownloadCall downloadCall) {
        this.taskInfo = taskInfo;
        this.downloadCall = downloadCall;
    }

    @Override
    public void run() {
        super.run();
        taskInfo.setStatus("loading");
        String fileSavePath = taskInfo.getFileSavePath();

        taskInfo.setStatus("running");

        if(Thread.currentThread().isInterrupted()) {
            return;
        }
        try {
            // The task URL must hold a video URL and an audio URL joined by "%%%". With fewer
            // parts, the index access throws, and the task is reported as failed below.
            String[] urls = taskInfo.getUrl().split("%%%");
            String videoUrls = urls[0];
            String voiceUrls = urls[1];

            // Video and audio share the same base path and differ only by extension (".mp4" and
            // ".webm").
            okHttpSaveFile(true, videoUrls, fileSavePath + ".mp4");

            // 如果下载视频过程中中断或取消 则不再下载音频
            if (Thread.currentThread().isInterrupted()) return;

            // Marks the switch to the audio phase so that status readers can tell the two phases
            // apart.
            taskInfo.setStatus("download_voice");

            okHttpSaveFile(false, voiceUrls, fileSavePath + ".webm");

        } catch (Exception e) {
            e.printStackTrace();
            taskInfo.setStatus("error");
            taskInfo.setFailedReason("文件下载失败");
            downloadCall.taskFailed();
            return;
        }

        if(Thread.currentThread().isInterrupted()) {
            return;
        }
        merege(fileSavePath);
    }

    public void merege(String fileSavePath) {
    }

    public void meregeTest(String fileSavePath) {
    }

    private void okHttpSaveFile(boolean isVideo,String url,String fileSavePath)
            throws IOException {
    }

    public void setDownloadInfo(int len) {
        try {
            taskInfo.addLastDurationDownloadSize(len);
            taskInfo.addTotalDownloaded(len);

            long lastClearSpeedTime = taskInfo.getLastClearSpeedTime();
            taskInfo.setLastClearSpeedTime(System.currentTimeMillis());

            long durationDuration = taskInfo.getLastDurationDownloadSize();
            taskInfo.setLastDurationDownloadSize(0);

            long duration = System.currentTimeMillis() - lastClearSpeedTime;
            if (duration <= 0) {
                return;
            }
            taskInfo.setCurrentSpeed(durationDuration * 1000 / duration);

            // Here the interrupt check comes before the database write, so an interrupted thread
            // does not save this update.
            if(Thread.currentThread().isInterrupted()) {
                return;
            }
            DBDownloadHelper.getInstance().addOrUpdate(taskInfo);
        } catch (Exception  e) {
            Log.d("DownloadManager", "thread (" + taskInfo.getTaskId() + ") :Interrupted");
        }
    }

    public boolean isSkip(String fileSavePath){
        return false;
    }

}
