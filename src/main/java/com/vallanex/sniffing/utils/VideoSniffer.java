/*
 * Checks queued candidate urls in the background to find which ones serve video. startSniffer
 * launches two daemon workers that block on the shared queue. Each taken item is probed by sniff,
 * which uses request for a HEAD and falls back to GET, and the response headers decide between
 * building a VideoInfo and reporting failure. stopSniffer interrupts the workers and forgets them,
 * so a later start creates fresh ones; items left in the queue stay for those.
 */
package com.vallanex.sniffing.utils;

import android.os.Handler;
import android.os.Looper;

import com.vallanex.sniffing.bean.DetectedVideoInfo;
import com.vallanex.sniffing.bean.VideoFormat;
import com.vallanex.sniffing.bean.VideoInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang3.math.NumberUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频嗅探器: worker threads take urls from the queue, ask each for its Content-Type and length
 * (HEAD, else GET) and let VideoFormatUtil decide. A media url becomes a VideoInfo handed to
 * detectedResult on the main thread; anything else, or a network failure, calls onFail on the
 * worker thread.
 */
public class VideoSniffer {

    private static final int THREAD_COUNT = 2;

    public interface IDetectedDataCallBack {
        void detectedResult(VideoInfo videoInfo);
    }

    public interface IFailCallBack {
        void onFail();
    }

    private final LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue;
    private final IDetectedDataCallBack detectedDataCallBack;
    private final IFailCallBack failCallBack;
    /**
     * The handler is bound to the main looper, so results reach the main thread whichever thread
     * built the sniffer.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Thread> threads = new ArrayList<>();

    public VideoSniffer(LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue,
                        IDetectedDataCallBack detectedDataCallBack, IFailCallBack failCallBack) {
        this.detectedTaskUrlQueue = detectedTaskUrlQueue;
        this.detectedDataCallBack = detectedDataCallBack;
        this.failCallBack = failCallBack;
    }

    /**
     * Starts the workers; does nothing while they run.
     */
    public synchronized void startSniffer() {
        if (!threads.isEmpty()) {
            return;
        }
        for (int i = 0; i < THREAD_COUNT; i++) {
            Thread thread = new Thread(this::work, "video-sniffer-" + i);
            thread.setDaemon(true);
            threads.add(thread);
            thread.start();
        }
    }

    public synchronized void stopSniffer() {
        for (Thread thread : threads) {
            thread.interrupt();
        }
        // Clearing the list lets startSniffer run again; an interrupted worker that is busy in
        // sniff still finishes its current url first.
        threads.clear();
    }

    private void work() {
        while (!Thread.currentThread().isInterrupted()) {
            DetectedVideoInfo detected;
            try {
                // This blocks until a url arrives; an interrupt here ends the worker.
                detected = detectedTaskUrlQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            sniff(detected);
        }
    }

    private void sniff(DetectedVideoInfo detected) {
        String url = detected.getUrl();
        String contentType;
        long size;
        try {
            Response response = request(url, true);
            // A non-success HEAD, such as from a server refusing that method, is retried once as
            // GET. The first response is closed first to free its connection.
            if (!response.isSuccessful()) {
                response.close();
                response = request(url, false);
            }
            try {
                if (!response.isSuccessful()) {
                    failCallBack.onFail();
                    return;
                }
                contentType = response.header("Content-Type");
                // A missing or non-numeric length becomes 0, which LinkInfoDialog treats as
                // unknown and does not display.
                size = NumberUtils.toLong(response.header("Content-Length"));
            } finally {
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            LogcatHelper.getInstance().log(e);
            failCallBack.onFail();
            return;
        }
        VideoFormat videoFormat = VideoFormatUtil.detectVideoFormat(url, contentType);
        // A null format means the url is not taken as video.
        if (videoFormat == null) {
            failCallBack.onFail();
            return;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setUrl(url);
        videoInfo.setVideoFormat(videoFormat);
        videoInfo.setSize(size);
        // The page title serves as both the file name and the source page title.
        videoInfo.setFileName(detected.getTitle());
        videoInfo.setSourcePageUrl(detected.getSourcePageUrl());
        videoInfo.setSourcePageTitle(detected.getTitle());
        mainHandler.post(() -> detectedDataCallBack.detectedResult(videoInfo));
    }

    /**
     * HEAD, or GET whose body is closed unread.
     */
    private static Response request(String url, boolean head) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (head) {
            builder.head();
        }
        try {
            return OkHttpUtil.getClient().newCall(builder.build()).execute();
        } catch (IOException e) {
            // A HEAD that fails at the network level gets one GET attempt; a GET failure
            // propagates to sniff.
            if (!head) {
                throw e;
            }
            return request(url, false);
        }
    }
}
