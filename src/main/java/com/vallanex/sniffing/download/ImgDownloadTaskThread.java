/*
 * Downloads a task's images one after another into a directory and reports progress, speed and the
 * result through the task object and its callback. run creates the directory and splits the task
 * URL into parts. It hands each part, with a referer, to okHttpSaveFile, whose callback streams
 * the body to a numbered file and calls setDownloadInfo after each chunk. getImgFileType picks the
 * extension added to that number. An IOException from any part ends the loop and marks the whole
 * task failed, while finishing every part reports the task finished.
 */
package com.vallanex.sniffing.download;

import android.text.TextUtils;
import android.util.Log;

import com.vallanex.sniffing.bean.DownloadInfo;
import com.vallanex.sniffing.db.table.DBDownloadHelper;
import com.vallanex.sniffing.utils.M3U8Util;
import com.vallanex.sniffing.utils.NetWorkHelper;
import com.vallanex.sniffing.utils.OkHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class ImgDownloadTaskThread  extends Thread {

    private DownloadInfo taskInfo;
    private DownloadManager.IDownloadCall downloadCall;
    private boolean isInterrupt = false;

    public ImgDownloadTaskThread(DownloadInfo taskInfo, DownloadManager.IDownloadCall downloadCall) {
        this.taskInfo = taskInfo;
        this.downloadCall = downloadCall;
    }

    @Override
    public void run() {
        super.run();
        taskInfo.setStatus("loading");

        String fileSavePath = taskInfo.getFileSavePath();
        File file = new File(fileSavePath);
        try {
            // The save path is a directory that receives one file per image, named by its index; a
            // failure to create it is only logged here.
            file.mkdirs();
        }catch (Exception e){
            e.printStackTrace();
        }
        taskInfo.setStatus("running");

        if(Thread.currentThread().isInterrupted()) {
            return;
        }
        try {
            // Several image URLs are packed into one string joined by "%%%"; e.g. "a%%%b" gives
            // two parts saved under the names 0 and 1, each followed by the extension
            // getImgFileType picks.
            String[] urls = taskInfo.getUrl().split("%%%");
            for (int i = 0; i < urls.length; i++) {

                // Checked before each part, so an interrupt ends the loop without reporting the
                // task either finished or failed.
                if(Thread.currentThread().isInterrupted()) {
                    return;
                }

                // The referer is the page the images were found on, or the whole packed URL string
                // when that is blank, and it is passed through NetWorkHelper before each request.
                String referer = taskInfo.getSourcePageUrl();
                if(StringUtils.isBlank(referer)) {
                    referer = taskInfo.getUrl();
                }
                referer = NetWorkHelper.getInstance().getReferer(referer);

                // Passing i and urls.length lets setDownloadInfo turn the part index into a
                // percentage.
                okHttpSaveFile(urls[i], referer, fileSavePath + File.separator + i,i,urls.length);
            }
            M3U8Util.refMedia();
        } catch (IOException e) {
            e.printStackTrace();
            taskInfo.setStatus("error");
            taskInfo.setFailedReason("文件下载失败");
            downloadCall.taskFailed();
            return;
        }

        // An interrupt after the last part also suppresses the finished callback.
        if(Thread.currentThread().isInterrupted()) {
            return;
        }

        if (isInterrupt) {
            return;
        }

        downloadCall.taskFinished();
    }


    /**
     * The request runs on this thread; a failure, an error status included, is thrown on so that
     * run marks the task failed.
     */
    private void okHttpSaveFile(String url, String referer, final String saveFilePath,final int position ,final int size) throws IOException {
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals, yet it must hand the exception back to this method.
        final IOException[] failure = {null};
        OkHttpUtil.downloadIMGFile(url, referer, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                failure[0] = e;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String fileType = getImgFileType(response);
                    InputStream is = response.body().byteStream();

                    // An image already saved under this name is not downloaded again, and the body
                    // is not read in that case.
                    File file = new File(saveFilePath + fileType);
                    if (file.exists()) {
                        return;
                    }

                    // The file is closed however the loop ends.
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buf = new byte[2048];
                        int len = 0;

                        while (-1 != (len = is.read(buf))) {
                            // An interrupt stops writing midway, and the partly written file stays
                            // on disk.
                            if (Thread.currentThread().isInterrupted()) {
                                return;
                            }
                            fos.write(buf, 0, len);
                            setDownloadInfo(len,position,size);
                        }

                        fos.flush();
                    }
                    is.close();
                }

            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }


    public void setDownloadInfo(int len,float pos,float size) {
        // Progress counts images, not bytes: pos is the index of the image being written, so with
        // 5 images every chunk of index 3 reports 3 / 5 * 100 = 60, and the last image reports 80.
        int progress = (int) (pos/ size * 100);
        try {
            taskInfo.setProgress(progress);
            taskInfo.addLastDurationDownloadSize(len);
            taskInfo.addTotalDownloaded(len);

            // Speed covers only the bytes since the previous call, because the stored time and
            // byte count are both reset on every call; e.g. 2048 bytes 4 ms after the last chunk
            // give 2048 * 1000 / 4 = 512000 bytes per second.
            long lastClearSpeedTime = taskInfo.getLastClearSpeedTime();
            taskInfo.setLastClearSpeedTime(System.currentTimeMillis());

            long durationDownloadSize = taskInfo.getLastDurationDownloadSize();
            taskInfo.setLastDurationDownloadSize(0);

            long duration = System.currentTimeMillis() - lastClearSpeedTime;
            // When two chunks arrive within the same millisecond, the division and the database
            // write are both skipped, but the byte totals above have already been added.
            if (duration <= 0) {
                return;
            }
            taskInfo.setCurrentSpeed(durationDownloadSize * 1000 / duration);

            DBDownloadHelper.getInstance().addOrUpdate(taskInfo);

            if(Thread.currentThread().isInterrupted()) {
                return;
            }
        } catch (Exception  e) {
            // Any exception from these updates, the database write included, is only logged and
            // does not stop the download.
            Log.d("DownloadManager", "thread (" + taskInfo.getTaskId() + ") :Interrupted");
        }
    }

    /**
     * 获取文件类型
     */

    private static String getImgFileType(Response response) {
        try {
            // A request URL ending in "gif" takes precedence over any header.
            if (response.request().url().toString().toLowerCase(Locale.ROOT).endsWith("gif")) {
                return ".gif";
            }
            String disposition = response.header("Content-Disposition");
            if (!TextUtils.isEmpty(disposition)) {
                disposition.replace("attachment;filename=", "");
                disposition.replace("filename*=utf-8", "");
                // The header is split on "; " and its second part is taken as the file name, e.g.
                // attachment; filename="a.png" gives a.png and so ".png". A header with one part
                // gives ".jpg", and a name without a dot throws, which the catch sends to the
                // fallback below.
                String[] parts = disposition.split("; ");
                if (parts.length > 1) {
                    String extension = parts[1].replace("filename=", "").replace("\"", "").split("\\.")[1];
                    return "." + extension;
                }
                return ".jpg";
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Without a usable header, the response's string form, which includes its URL, is searched
        // for "gif" anywhere; everything else is saved as .jpg.
        if (response.toString().toLowerCase(Locale.ROOT).contains("gif")){
            return ".gif";
        } else
        return ".jpg";
    }

}
