/*
 * Classifies URLs and content types for media detection. detectVideoFormat picks a VideoFormat
 * from a fixed host rule, then the URL path's extension, then the MIME type, in that order, and
 * returns null when none applies. The extension lists cover downloadable types, including
 * documents and archives, and a narrower playable subset. The filter methods reject URLs through
 * case-insensitive substring tests on common asset extensions.
 */
package com.vallanex.sniffing.utils;

import android.text.TextUtils;

import com.vallanex.sniffing.bean.VideoFormat;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class VideoFormatUtil {

    /**
     * 下载支持的视频后缀
     */
    private static final List<String> videoExtensionList = Arrays.asList("m3u8", "mp4", "flv",
            "f4v", "mpeg", "mp3", "ogg", "wav", "m4a", "wps", "wmv", "wma", "rmvb",
            "rtf","ppt","pptx","mpga","mpg4",  "mpg", "mpe", "mov",
            "m4v", "m4u", "m4a", "m4b", "avi", "3gp", "xls", "xlsx", "doc", "docx", "mkv",
            "webm", "rar", "zip");

    /**
     * 播放支持的视频后缀
     */
    private static final List<String> playType = Arrays.asList("m3u8", "mp4", "flv",
            "f4v", "mpeg", "mp3", "ogg", "wav", "m4a", "wmv", "wma", "rmvb",
            "rtf","mpga","mpg4",  "mpg", "mpe", "mov",
            "m4v", "m4u", "m4a", "m4b", "avi", "3gp", "mkv",
            "webm");

    /**
     * Checked in list order and the first MIME substring hit wins, so application/octet-stream
     * becomes m3u8 whenever the MIME stage is reached.
     */
    private static final List<VideoFormat> videoFormatList = Arrays.asList(
            new VideoFormat("m3u8", Arrays.asList("application/x-mpeg",
                    "application/octet-stream",
                    "application/vnd.apple.mpegurl",
                    "application/mpegurl",
                    "application/x-mpegurl",
                    "audio/mpegurl",
                    "audio/x-mpegurl")),
            new VideoFormat("mp4", Arrays.asList("video/mp4", "application/mp4", "video/h264")),
            new VideoFormat("flv", Collections.singletonList("video/x-flv")),
            new VideoFormat("f4v", Collections.singletonList("video/x-f4v")),
            new VideoFormat("mpeg", Collections.singletonList("video/vnd.mpegurl")),
            new VideoFormat("mp3", Collections.singletonList("audio/mpeg")),
            new VideoFormat("ogg", Collections.singletonList("audio/ogg")),
            new VideoFormat("wav", Collections.singletonList("audio/wav"))
    );


    public static boolean isPlay(String type) {
        return playType.contains(type);
    }


    public static VideoFormat detectVideoFormat(String url, String typeStr) {
        // A null or blank type becomes empty, which skips the MIME stage below.
        if (StringUtils.isBlank(typeStr)) {
            typeStr = "";
        }
        // Four fixed CDN hosts are reported as mp4 whatever their path or type. A null url throws
        // here, before the try.
        if (url.contains("sns-video-bd.xhscdn.com")
                || url.contains("sns-video-hw.xhscdn.com")
                || url.contains("sns-video-al.xhscdn.com")
                || url.contains("sns-video-qc.xhscdn.com")) {
            return new VideoFormat("mp4");
        }
        try {
            // Only the path is examined, so a query such as ?x=1 does not affect the extension. A
            // malformed URL throws, is printed, and processing falls through to the MIME check.
            String extension = FileUtil.getExtension(new URL(url).getPath());
            String finalExtension = extension;
            Optional<String> match = videoExtensionList.stream().filter(item -> item.equals(finalExtension)).findFirst();
            if (match.isPresent()) {
                extension = match.get();
                return new VideoFormat(extension);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Lowercased so that a header such as Video/MP4 still contains video/mp4. Example:
        // application/vnd.apple.mpegurl;charset=utf-8 contains a listed m3u8 type, so the m3u8
        // format is returned.
        String mimeType = typeStr.toLowerCase();
        for (VideoFormat videoFormat : videoFormatList) {
            if (!TextUtils.isEmpty(mimeType)) {
                List<String> mimeList = videoFormat.getMimeList();
                for (String item : mimeList) {
                    if (mimeType.contains(item)) {
                        return videoFormat;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 过滤明显不需要过滤的 url
     */
    public static boolean isCheckUrl(String url) {
        try {
            // Substring tests run over the whole URL, so a.json is rejected by the .js test, and a
            // host or path containing .ts is rejected too. A null url is caught and gives false.
            if (url.toLowerCase().contains(".css")) return false;
            if (url.toLowerCase().contains(".js")) return false;
            return !url.toLowerCase().contains(".ts");
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * 过滤明显不需要过滤的 url
     */
    public static boolean isVideoUrl(String url) {
        try {
            // Rejects page assets, images, text and .mp3 by the same kind of substring test as
            // isCheckUrl. Anything else counts as a candidate.
            if (url.toLowerCase().contains(".css")) return false;
            if (url.toLowerCase().contains(".ico")) return false;
            if (url.toLowerCase().contains(".woff2")) return false;
            if (url.toLowerCase().contains(".js")) return false;
            if (url.toLowerCase().contains(".ts")) return false;
            if (url.toLowerCase().contains(".jpg")) return false;
            if (url.toLowerCase().contains(".jpeg")) return false;
            if (url.toLowerCase().contains(".png")) return false;
            if (url.toLowerCase().contains(".gif")) return false;
            if (url.toLowerCase().contains(".txt")) return false;
            if (url.toLowerCase().contains(".mp3")) return false;
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * 是否包含视频后缀
     */
    public static boolean containsVideoExtension(String contentType) {
        // Substring match, so a content type such as video/mp4 matches mp4. An empty or null type
        // returns false.
        for (String extension : videoExtensionList) {
            if (!TextUtils.isEmpty(contentType) && contentType.contains(extension)) return true;
        }
        return false;
    }

    /**
     * 是否为图片链接
     */
    public static boolean isImg(String url) {
        // Case-insensitive substring tests. A null url throws NullPointerException to the caller.
        if (url.toLowerCase().contains(".jpg")) return true;
        if (url.toLowerCase().contains(".png")) return true;
        if (url.toLowerCase().contains(".gif")) return true;
        return url.toLowerCase().contains(".webp");
    }
}
