package com.vallanex.sniffing.utils;

import android.media.MediaScannerConnection;

import com.vallanex.sniffing.DownloadInit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * m3u8 helpers: read a playlist's segment urls, join downloaded segments, refresh the media store.
 */
public class M3U8Util {

    /**
     * 刷新媒体库: asks the media scanner to scan every file under the save folder (segment
     * folders excluded).
     */
    public static void refMedia() {
        try {
            List<String> paths = new ArrayList<>();
            collectFiles(new File(SPUtils.getSavePath()), paths);
            if (!paths.isEmpty()) {
                MediaScannerConnection.scanFile(DownloadInit.globalContext, paths.toArray(new String[0]), null, null);
            }
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
    }

    private static void collectFiles(File dir, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().endsWith("_ts")) {
                    collectFiles(file, paths);
                }
            } else {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Downloads the playlist and returns its segment urls in order. A master playlist is followed
     * to its first variant.
     */
    public static List<String> getTsUrls(String m3u8Url, String referer) throws IOException {
        String url = m3u8Url;
        for (int depth = 0; depth < 3; depth++) {
            String content;
            try (Response response = OkHttpUtil.getClient().newCall(OkHttpUtil.getRequest(url, referer)).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                content = response.body().string();
            }
            if (!content.trim().startsWith("#EXTM3U")) {
                throw new IOException("not a m3u8 playlist");
            }
            List<String> uris = parseUris(url, content);
            if (!content.contains("#EXT-X-STREAM-INF")) {
                return uris;
            }
            if (uris.isEmpty()) {
                break;
            }
            url = uris.get(0);
        }
        throw new IOException("no segment in playlist");
    }

    /**
     * The uri lines of a playlist (lines that are neither empty nor "#" tags), resolved against
     * the playlist url.
     */
    public static List<String> parseUris(String playlistUrl, String content) throws IOException {
        HttpUrl base = HttpUrl.get(playlistUrl);
        List<String> uris = new ArrayList<>();
        for (String line : content.split("\\r?\\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            HttpUrl resolved = base.resolve(line);
            if (resolved == null) {
                throw new IOException("bad segment uri: " + line);
            }
            uris.add(resolved.toString());
        }
        return uris;
    }

    /**
     * 合并分片: appends the parts, in order, into out.
     */
    public static void mergeTsFiles(List<File> parts, File out) throws IOException {
        byte[] buf = new byte[8192];
        try (OutputStream os = new FileOutputStream(out)) {
            for (File part : parts) {
                try (InputStream is = new FileInputStream(part)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                }
            }
        }
    }
}
