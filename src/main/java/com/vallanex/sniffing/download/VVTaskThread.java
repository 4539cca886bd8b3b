/*
 * Runs a two-part download on its own thread. run splits the task URL into a video and an audio
 * address and fetches them in turn through DownloadManager.fetch, moving the status from running
 * to download_voice between them. When both arrive uninterrupted, merge remuxes the two tracks
 * with Android's MediaExtractor and MediaMuxer, using selectTrack to pick each track and copyTrack
 * to stream its samples. An exception while downloading or merging reports the task failed with a
 * reason, while an interrupt at any checkpoint ends the thread without a report.
 */
package com.vallanex.sniffing.download;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.sniffing.db.table.DBDownloadHelper;
import com.vallanex.sniffing.utils.M3U8Util;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Downloads a video stream and a separate audio stream for one task, then hands the common base
 * path to merge.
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
            // The packed URL holds the video and audio addresses joined by "%%%"; a string without
            // the separator makes urls[1] throw, which the catch below reports as a failed
            // download.
            String[] urls = taskInfo.getUrl().split("%%%");
            String videoUrl = urls[0];
            String audioUrl = urls[1];

            okHttpSaveFile(true, videoUrl, fileSavePath + ".mp4");

            // 如果下载视频过程中中断或取消 则不再下载音频
            if (Thread.currentThread().isInterrupted()) return;

            taskInfo.setStatus("download_voice");

            okHttpSaveFile(false, audioUrl, fileSavePath + ".webm");

        } catch (Exception e) {
            e.printStackTrace();
            taskInfo.setStatus("error");
            taskInfo.setFailedReason("文件下载失败");
            downloadCall.taskFailed();
            return;
        }

        // Checked again so that an interrupt during the audio download does not start a merge on a
        // file that may be partial.
        if(Thread.currentThread().isInterrupted()) {
            return;
        }
        merge(fileSavePath);
    }

    /**
     * Muxes the video track of <path>.mp4 and the audio track of <path>.webm into <path>.mp4,
     * deletes the parts and reports the task finished (failed when a track is missing or the
     * muxer refuses it).
     */
    public void merge(String fileSavePath) {
        String videoPath = fileSavePath + ".mp4";
        String audioPath = fileSavePath + ".webm";
        // The output cannot be path.mp4 itself because that file is still being read as the video
        // input, so it is written beside it and renamed once both inputs are deleted.
        File merged = new File(fileSavePath + "_merge.mp4");
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            videoExtractor.setDataSource(videoPath);
            audioExtractor.setDataSource(audioPath);
            int videoTrack = selectTrack(videoExtractor, "video/");
            int audioTrack = selectTrack(audioExtractor, "audio/");
            if (videoTrack < 0 || audioTrack < 0) {
                throw new IOException("video or audio track missing");
            }
            muxer = new MediaMuxer(merged.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // MediaMuxer needs every track added before start(), and samples are then written by
            // the indices it returns, not by the extractor track indices.
            int muxVideo = muxer.addTrack(videoExtractor.getTrackFormat(videoTrack));
            int muxAudio = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack));
            muxer.start();
            // All video samples are written before any audio ones, and each extractor yields only
            // the track selectTrack selected on it.
            copyTrack(videoExtractor, videoExtractor.getTrackFormat(videoTrack), muxer, muxVideo);
            copyTrack(audioExtractor, audioExtractor.getTrackFormat(audioTrack), muxer, muxAudio);
            muxer.stop();
        } catch (Exception e) {
            e.printStackTrace();
            // Only the partial output is removed on this path; the two downloaded parts stay on
            // disk.
            merged.delete();
            taskInfo.setStatus("error");
            taskInfo.setFailedReason("音视频合并失败");
            downloadCall.taskFailed();
            return;
        } finally {
            videoExtractor.release();
            audioExtractor.release();
            // muxer is still null when the failure came before it was created, and any error from
            // release is swallowed so the finally block cannot replace the outcome above.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
        // The parts are deleted to free path.mp4 for the rename; if the rename then fails, only
        // the _merge file is left and the task is reported failed.
        new File(videoPath).delete();
        new File(audioPath).delete();
        if (!merged.renameTo(new File(videoPath))) {
            taskInfo.setStatus("error");
            taskInfo.setFailedReason("音视频合并失败");
            downloadCall.taskFailed();
            return;
        }
        // The task now points at the merged file and no longer at the base path.
        taskInfo.setFileSavePath(videoPath);
        downloadCall.taskFinished();
        M3U8Util.refMedia();
    }

    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        // Returns the first track whose MIME type starts with the prefix, e.g. "video/avc" for
        // "video/", and selects it so that readSampleData yields only that track's samples; -1
        // means no track matched.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    private static void copyTrack(MediaExtractor extractor, MediaFormat format, MediaMuxer muxer, int muxTrack) {
        // The buffer must hold the largest sample: 1 MiB unless the format declares a larger
        // maximum input size, e.g. 2097152 bytes gives a 2 MiB buffer.
        int bufferSize = 1024 * 1024;
        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
        }
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int size;
        // readSampleData returns a negative size once the track is exhausted, which ends the loop;
        // each sample keeps its own presentation time.
        while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
            // The extractor's sync flag becomes the muxer's key-frame flag, so seek points carry
            // over to the output.
            int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            bufferInfo.set(0, size, extractor.getSampleTime(), flags);
            muxer.writeSampleData(muxTrack, buffer, bufferInfo);
            extractor.advance();
        }
    }

    public void mergeTest(String fileSavePath) {
    }

    /**
     * Downloads url to fileSavePath. The video part sets the task's total size, the audio part
     * adds to it; progress follows the current part. Returns early when interrupted.
     */
    private void okHttpSaveFile(boolean isVideo,String url,String fileSavePath)
            throws IOException {
        DownloadManager.fetch(taskInfo, url, new File(fileSavePath), true, !isVideo);
    }

    /**
     * Measures speed per call: the bytes since the previous call divided by the milliseconds since
     * then, e.g. 4096 bytes over 8 ms give 512000 bytes per second.
     */
    public void setDownloadInfo(int len) {
        try {
            taskInfo.addLastDurationDownloadSize(len);
            taskInfo.addTotalDownloaded(len);

            long lastClearSpeedTime = taskInfo.getLastClearSpeedTime();
            taskInfo.setLastClearSpeedTime(System.currentTimeMillis());

            long durationDownloadSize = taskInfo.getLastDurationDownloadSize();
            taskInfo.setLastDurationDownloadSize(0);

            long duration = System.currentTimeMillis() - lastClearSpeedTime;
            if (duration <= 0) {
                return;
            }
            taskInfo.setCurrentSpeed(durationDownloadSize * 1000 / duration);

            // Once the thread is interrupted, this call returns before the database write, so the
            // speed just computed is not stored.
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
