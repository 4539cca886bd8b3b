/*
 * Holds one download task as a mutable bean that xUtils maps, column by column, to a table row
 * keyed by taskId. DownloadManager fills it. The task's worker thread then changes status,
 * progress and byte counts on this same object and saves it again and again with saveOrUpdate.
 * Lists read back from the database are separate copies. The two fields without @Column live only
 * in memory and serve the speed calculation in onBytes.
 */
package com.vallanex.sniffing.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One download task, kept as a row of the "download_info" table by DBDownloadHelper.
 * status: "loading" (waiting/starting), "running", "download_voice" (audio part of a video+audio
 * task), "pause", "error" (see failedReason) or "complete".
 * taskType tells how the task is run: "file", "m3u8", "vv" (video%%%audio) or "img"
 * (image urls joined by "%%%", fileSavePath is a folder).
 */
@Table(name = "download_info")
public class DownloadInfo implements Serializable {

    /**
     * startTask picks the runner by comparing taskType with these; any other value, null included,
     * runs as a single plain file.
     */
    public static final String TYPE_FILE = "file";
    public static final String TYPE_M3U8 = "m3u8";
    public static final String TYPE_VV = "vv";
    public static final String TYPE_IMG = "img";

    /**
     * autoGen is false, so the id must be set before saving; addTask and addImgTask use a fresh
     * UUID, and saving the same id again overwrites the row.
     */
    @Column(name = "taskId", isId = true, autoGen = false)
    private String taskId;
    @Column(name = "url")
    private String url;
    @Column(name = "fileName")
    private String fileName;
    /**
     * For a vv task this is the path with ".mp4" cut off, for an img task a folder, otherwise the
     * file itself.
     */
    @Column(name = "fileSavePath")
    private String fileSavePath;
    @Column(name = "sourcePageUrl")
    private String sourcePageUrl;
    @Column(name = "sourcePageTitle")
    private String sourcePageTitle;
    @Column(name = "taskType")
    private String taskType;
    /**
     * May be null in a row; getDownloadData counts null as unfinished.
     */
    @Column(name = "status")
    private String status;
    @Column(name = "failedReason")
    private String failedReason;
    /**
     * Percent from 0 to 100; for example 512 of 2048 bytes gives 512*100/2048 = 25, and m3u8 tasks
     * stay at 99 or below until the segments are joined.
     */
    @Column(name = "progress")
    private int progress;
    /**
     * Starts from VideoInfo's size, is replaced by the response length when that is known, and on
     * completion by the saved file's length if the path is a file.
     */
    @Column(name = "totalSize")
    private long totalSize;
    @Column(name = "totalDownloaded")
    private long totalDownloaded;
    /**
     * Bytes per second: 300000 bytes over 600 ms gives 300000*1000/600 = 500000.
     */
    @Column(name = "currentSpeed")
    private long currentSpeed;
    @Column(name = "m3u8")
    private boolean m3u8;
    @Column(name = "createTime")
    private long createTime;

    // speed bookkeeping of the running thread, not stored
    private long lastClearSpeedTime;
    /**
     * Bytes received since lastClearSpeedTime; onBytes sets it back to zero after each speed
     * update, which happens at most every 500 ms.
     */
    private long lastDurationDownloadSize;

    public DownloadInfo() {
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

    public void setSourcePageUrl(String sourcePageUrl) {
        this.sourcePageUrl = sourcePageUrl;
    }

    public String getSourcePageTitle() {
        return sourcePageTitle;
    }

    public void setSourcePageTitle(String sourcePageTitle) {
        this.sourcePageTitle = sourcePageTitle;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getTotalDownloaded() {
        return totalDownloaded;
    }

    public void setTotalDownloaded(long totalDownloaded) {
        this.totalDownloaded = totalDownloaded;
    }

    /**
     * Plain += without locking; onBytes calls it from the task's worker thread.
     */
    public void addTotalDownloaded(long len) {
        this.totalDownloaded += len;
    }

    public long getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(long currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public boolean isM3U8() {
        return m3u8;
    }

    public void setM3U8(boolean m3u8) {
        this.m3u8 = m3u8;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastClearSpeedTime() {
        return lastClearSpeedTime;
    }

    public void setLastClearSpeedTime(long lastClearSpeedTime) {
        this.lastClearSpeedTime = lastClearSpeedTime;
    }

    public long getLastDurationDownloadSize() {
        return lastDurationDownloadSize;
    }

    public void setLastDurationDownloadSize(long lastDurationDownloadSize) {
        this.lastDurationDownloadSize = lastDurationDownloadSize;
    }

    public void addLastDurationDownloadSize(long len) {
        this.lastDurationDownloadSize += len;
    }
}
