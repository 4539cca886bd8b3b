package com.vallanex.sniffing.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.Locale;

/**
 * File helpers of the download module.
 */
public class FileUtil {

    /**
     * 格式化文件大小, e.g. 512B, 1.50KB, 2.00MB, 1.25GB
     */
    public static String getFormatedFileSize(long size) {
        if (size < 1024) {
            return Math.max(size, 0) + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.ROOT, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.ROOT, "%.2fMB", mb);
        }
        return String.format(Locale.ROOT, "%.2fGB", mb / 1024.0);
    }

    /**
     * 文件后缀 (lower case, without the dot) of the last path segment; "" when there is none.
     */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * A name usable as a file name: characters a file system refuses become "_", at most 80 chars.
     */
    public static String getSafeName(String name) {
        if (name == null) {
            return "";
        }
        String safe = name.replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "_").trim();
        if (safe.length() > 80) {
            safe = safe.substring(0, 80);
        }
        return safe;
    }

    /**
     * Folder holding the .ts segments of an m3u8 task: "<videoName>_ts" beside the saved file.
     */
    public static File getTsDir(String savePath, String videoName) {
        return new File(new File(savePath).getParentFile(), getSafeName(videoName) + "_ts");
    }

    /**
     * 删除m3u8任务的分片文件夹, then runs done (may be null).
     */
    public static void deleteTsFile(String savePath, String videoName, Runnable done) {
        try {
            FileUtils.delete(getTsDir(savePath, videoName));
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
        if (done != null) {
            done.run();
        }
    }
}
