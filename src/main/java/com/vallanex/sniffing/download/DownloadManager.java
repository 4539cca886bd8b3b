package com.vallanex.sniffing.download;

import android.content.Context;
import android.text.TextUtils;

import com.vallanex.sniffing.DownloadInit;
import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.sniffing.bean.VideoFormat;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.db.table.DBDownloadHelper;
import com.vallanex.sniffing.service.DownloadService;
import com.vallanex.sniffing.utils.FileUtil;
import com.vallanex.sniffing.utils.LogcatHelper;
import com.vallanex.sniffing.utils.M3U8Util;
import com.vallanex.sniffing.utils.OkHttpUtil;
import com.vallanex.sniffing.utils.SPUtils;
import com.vallanex.sniffing.utils.UUIDUtil;
import com.vallanex.sniffing.utils.VideoFormatUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Creates download tasks, stores them through DBDownloadHelper and runs each one on a worker of
 * a small pool: an m3u8 playlist (segments joined into one file), a video+audio pair
 * ("video%%%audio", VVTaskThread), images ("%%%"-joined, ImgDownloadTaskThread) or one plain file.
 */
public class DownloadManager {

    public interface IDownloadCall {
        void taskFailed();

        void taskFinished();
    }

    private final ExecutorService executor;
    /**
     * taskId -> the DownloadInfo its worker updates, while the task is queued or running.
     */
    private final Map<String, DownloadInfo> runningTasks = new ConcurrentHashMap<>();

    public DownloadManager() {
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newFixedThreadPool(3, r -> {
            Thread thread = new Thread(r, "download-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * 添加视频下载任务. The file goes under SPUtils.getSavePath(), named from the page title (else
     * the file name, else a random id) and the format.
     */
    public DownloadInfo addTask(Context context, VideoInfo videoInfo) {
        String url = videoInfo.getUrl();
        String title = videoInfo.getSourcePageTitle();
        if (TextUtils.isEmpty(title)) {
            title = videoInfo.getFileName();
        }
        String name = FileUtil.getSafeName(title);
        if (TextUtils.isEmpty(name)) {
            name = UUIDUtil.genUUID();
        }

        DownloadInfo info = new DownloadInfo();
        info.setTaskId(UUIDUtil.genUUID());
        info.setUrl(url);
        info.setSourcePageUrl(videoInfo.getSourcePageUrl());
        info.setSourcePageTitle(videoInfo.getSourcePageTitle());
        info.setTotalSize(videoInfo.getSize());
        info.setCreateTime(System.currentTimeMillis());

        File saveDir = new File(SPUtils.getSavePath());
        saveDir.mkdirs();
        if (url.contains("%%%")) {
            // video and audio parts are saved as <base>.mp4 / <base>.webm and merged into <base>.mp4
            File file = uniqueFile(saveDir, name, "mp4");
            info.setTaskType(DownloadInfo.TYPE_VV);
            info.setFileName(file.getName());
            String path = file.getAbsolutePath();
            info.setFileSavePath(path.substring(0, path.length() - ".mp4".length()));
        } else {
            String ext = getFormatName(videoInfo);
            boolean m3u8 = "m3u8".equals(ext);
            File file = uniqueFile(saveDir, name, m3u8 ? "mp4" : ext);
            info.setTaskType(m3u8 ? DownloadInfo.TYPE_M3U8 : DownloadInfo.TYPE_FILE);
            info.setM3U8(m3u8);
            info.setFileName(file.getName());
            info.setFileSavePath(file.getAbsolutePath());
        }
        startTask(info);
        return info;
    }

    /**
     * 添加图片下载任务: one task saving every image into a new folder under the save path.
     */
    public DownloadInfo addImgTask(List<String> urls) {
        File saveDir = new File(SPUtils.getSavePath());
        saveDir.mkdirs();
        File folder = uniqueFile(saveDir, "图片_" + System.currentTimeMillis(), null);

        DownloadInfo info = new DownloadInfo();
        info.setTaskId(UUIDUtil.genUUID());
        info.setTaskType(DownloadInfo.TYPE_IMG);
        info.setUrl(TextUtils.join("%%%", urls));
        info.setFileName(folder.getName());
        info.setFileSavePath(folder.getAbsolutePath());
        info.setCreateTime(System.currentTimeMillis());
        startTask(info);
        return info;
    }

    /**
     * Queues a new, paused or failed task. Does nothing while a task with the same id is queued
     * or running.
     */
    public void startTask(DownloadInfo info) {
        if (runningTasks.putIfAbsent(info.getTaskId(), info) != null) {
            return;
        }
        info.setStatus("loading");
        info.setFailedReason(null);
        info.setCurrentSpeed(0);
        info.setProgress(0);
        info.setTotalDownloaded(0);
        info.setLastDurationDownloadSize(0);
        info.setLastClearSpeedTime(System.currentTimeMillis());
        DBDownloadHelper.getInstance().addOrUpdate(info);
        startNotification();

        IDownloadCall call = new TaskCall(info);
        Runnable runnable;
        String type = info.getTaskType();
        if (DownloadInfo.TYPE_IMG.equals(type)) {
            runnable = new ImgDownloadTaskThread(info, call);
        } else if (DownloadInfo.TYPE_VV.equals(type)) {
            runnable = new VVTaskThread(info, call);
        } else if (DownloadInfo.TYPE_M3U8.equals(type)) {
            runnable = new M3U8Task(info, call);
        } else {
            runnable = new FileTask(info, call);
        }
        executor.execute(() -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                LogcatHelper.getInstance().log(e);
                if (!"complete".equals(info.getStatus()) && !"error".equals(info.getStatus())) {
                    info.setStatus("error");
                    info.setFailedReason("下载异常");
                    info.setCurrentSpeed(0);
                    DBDownloadHelper.getInstance().addOrUpdate(info);
                }
            } finally {
                runningTasks.remove(info.getTaskId());
            }
        });
    }

    /**
     * The foreground service keeps the notification; it starts its poller from onStartCommand.
     */
    private void startNotification() {
        try {
            DownloadService.startDownloadForegroundService(DownloadInit.globalContext);
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
    }

    private static String getFormatName(VideoInfo videoInfo) {
        VideoFormat format = videoInfo.getVideoFormat();
        if (format == null || TextUtils.isEmpty(format.getName())) {
            format = VideoFormatUtil.detectVideoFormat(videoInfo.getUrl(), null);
        }
        return format == null || TextUtils.isEmpty(format.getName()) ? "mp4" : format.getName();
    }

    /**
     * dir/name.ext, or dir/name(1).ext, name(2).ext ... when taken; ext null means a folder.
     */
    private static File uniqueFile(File dir, String name, String ext) {
        String suffix = ext == null ? "" : "." + ext;
        File file = new File(dir, name + suffix);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "(" + i + ")" + suffix);
        }
        return file;
    }

    /**
     * Counts arriving bytes and, at most twice a second, stores the speed and the task.
     */
    static void onBytes(DownloadInfo info, long len) {
        info.addLastDurationDownloadSize(len);
        info.addTotalDownloaded(len);
        long now = System.currentTimeMillis();
        long duration = now - info.getLastClearSpeedTime();
        if (duration < 500) {
            return;
        }
        info.setCurrentSpeed(info.getLastDurationDownloadSize() * 1000 / duration);
        info.setLastDurationDownloadSize(0);
        info.setLastClearSpeedTime(now);
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        DBDownloadHelper.getInstance().addOrUpdate(info);
    }

    /**
     * GETs url into file (through file.tmp). Returns false when interrupted before the end.
     * progressOfFile: the task's progress follows this file's bytes, and its total size is this
     * file's length, or the total so far plus that length when addToTotal.
     */
    static boolean fetch(DownloadInfo info, String url, File file, boolean progressOfFile, boolean addToTotal) throws IOException {
        String referer = info.getSourcePageUrl();
        if (referer != null && !referer.startsWith("http")) {
            referer = null;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (Response response = OkHttpUtil.getClient().newCall(OkHttpUtil.getRequest(url, referer)).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            if (progressOfFile && length > 0) {
                info.setTotalSize(addToTotal ? info.getTotalSize() + length : length);
            }
            long done = 0;
            byte[] buf = new byte[8192];
            try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(tmp)) {
                int len;
                while ((len = is.read(buf)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        return false;
                    }
                    os.write(buf, 0, len);
                    done += len;
                    if (progressOfFile && length > 0) {
                        info.setProgress((int) (done * 100 / length));
                    }
                    onBytes(info, len);
                }
            }
        }
        if (file.exists()) {
            file.delete();
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("rename failed: " + file);
        }
        return true;
    }

    /**
     * What a worker reports: the task ends "complete" or "error" and is stored.
     */
    private static class TaskCall implements IDownloadCall {
        private final DownloadInfo info;

        TaskCall(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void taskFailed() {
            info.setStatus("error");
            if (TextUtils.isEmpty(info.getFailedReason())) {
                info.setFailedReason("文件下载失败");
            }
            info.setCurrentSpeed(0);
            DBDownloadHelper.getInstance().addOrUpdate(info);
        }

        @Override
        public void taskFinished() {
            info.setStatus("complete");
            info.setProgress(100);
            info.setCurrentSpeed(0);
            File file = new File(info.getFileSavePath());
            if (file.isFile()) {
                info.setTotalSize(file.length());
            }
            DBDownloadHelper.getInstance().addOrUpdate(info);
        }
    }

    /**
     * Runs one task: marks it running, then reports it finished, or failed with the reason when
     * the download throws. A download that returns false has already reported (or was stopped).
     */
    private abstract static class Task implements Runnable {
        final DownloadInfo info;
        final IDownloadCall call;

        Task(DownloadInfo info, IDownloadCall call) {
            this.info = info;
            this.call = call;
        }

        @Override
        public void run() {
            info.setStatus("running");
            DBDownloadHelper.getInstance().addOrUpdate(info);
            try {
                if (!download()) {
                    return;
                }
            } catch (IOException | IllegalArgumentException e) {
                LogcatHelper.getInstance().log(e);
                info.setFailedReason("文件下载失败(" + e.getMessage() + ")");
                call.taskFailed();
                return;
            }
            call.taskFinished();
            M3U8Util.refMedia();
        }

        abstract boolean download() throws IOException;
    }

    /**
     * One plain file.
     */
    private static class FileTask extends Task {

        FileTask(DownloadInfo info, IDownloadCall call) {
            super(info, call);
        }

        @Override
        boolean download() throws IOException {
            return fetch(info, info.getUrl(), new File(info.getFileSavePath()), true, false);
        }
    }

    /**
     * An m3u8 playlist: its segments are saved as 0.ts, 1.ts ... in the task's segment folder
     * (kept across restarts), appended in order into the task's file, then deleted.
     */
    private static class M3U8Task extends Task {

        M3U8Task(DownloadInfo info, IDownloadCall call) {
            super(info, call);
        }

        @Override
        boolean download() throws IOException {
            String videoName = TextUtils.isEmpty(info.getSourcePageTitle()) ? info.getFileName() : info.getSourcePageTitle();
            List<String> tsUrls = M3U8Util.getTsUrls(info.getUrl(), info.getSourcePageUrl());
            if (tsUrls.isEmpty()) {
                throw new IOException("no segment in playlist");
            }
            File tsDir = FileUtil.getTsDir(info.getFileSavePath(), videoName);
            tsDir.mkdirs();
            List<File> parts = new ArrayList<>();
            for (int i = 0; i < tsUrls.size(); i++) {
                File part = new File(tsDir, i + ".ts");
                if (!part.exists() && !fetch(info, tsUrls.get(i), part, false, false)) {
                    return false;
                }
                parts.add(part);
                // 99 at most until the parts are joined
                info.setProgress((i + 1) * 99 / tsUrls.size());
            }
            if (Thread.currentThread().isInterrupted()) {
                return false;
            }
            M3U8Util.mergeTsFiles(parts, new File(info.getFileSavePath()));
            FileUtil.deleteTsFile(info.getFileSavePath(), videoName, null);
            return true;
        }
    }
}
