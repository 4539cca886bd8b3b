/*
 * Reads one HTML page with regular expressions rather than a parser. The constructor scans meta,
 * video, source, audio and img tags, plus JSON play-address fields, once and stores the results,
 * and the getters only read them back. fetch does the request and passes the final url and body to
 * the constructor, so relative links resolve against the url reached after redirects. Media urls
 * are kept in insertion-ordered sets: Open Graph values first, then tag values, then JSON values.
 * Each url is made absolute before it is stored, which also drops duplicates and unusable values.
 */
package com.vallanex.dewatermark.analysis;

import com.vallanex.sniffing.utils.OkHttpUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One fetched HTML page and what any page tells in plain HTML: title, caption, video, audio and
 * image urls. Read the same way for every site.
 */
public class HtmlPage {

    /**
     * Also sent by DouyinVideoHelper.getHeadMap for playback requests.
     */
    public static final String MOBILE_UA = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/114.0.0.0 Mobile Safari/537.36";

    /**
     * Matches only up to the first '>', case-insensitively. \b keeps "<metadata" from matching as
     * meta.
     */
    private static final Pattern TAG = Pattern.compile("<(meta|video|source|audio|img)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    /**
     * A value may be double-quoted, single-quoted or bare. Valueless attributes such as autoplay
     * are not captured.
     */
    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");
    /**
     * Lazy and DOTALL, so only the first title is taken, even when it spans lines.
     */
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    // "playAddr":"url" or "play_addr":{"url_list":["url", ...]}
    private static final Pattern JSON_PLAY = Pattern.compile(
            "\"(?:playAddr|play_addr|playUrl|play_url)\"\\s*:\\s*(?:\\{[^{}]*?\"url_list\"\\s*:\\s*\\[\\s*)?\"([^\"]+)\"");

    private final String mUrl;
    private final String mHtml;
    /**
     * Keys are lowercased, and the first value per key is kept.
     */
    private final Map<String, String> mMeta = new HashMap<>();
    /**
     * Insertion order sets the priority of the media url getters.
     */
    private final Set<String> mVideos = new LinkedHashSet<>();
    private final Set<String> mAudios = new LinkedHashSet<>();
    private final Set<String> mImages = new LinkedHashSet<>();

    /**
     * Fetches url with a mobile User-Agent, following redirects. A status other than 2xx throws.
     */
    public static HtmlPage fetch(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", MOBILE_UA)
                .header("Accept", "text/html,application/xhtml+xml,*/*")
                .build();
        // try-with-resources closes the response after the body has been read.
        try (Response response = OkHttpUtil.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            ResponseBody body = response.body();
            // The url of the final request, after redirects, becomes the base for resolving links.
            // A null body gives "".
            return new HtmlPage(response.request().url().toString(), body == null ? "" : body.string());
        }
    }

    /**
     * @param url the page url, against which relative links are resolved
     */
    public HtmlPage(String url, String html) {
        mUrl = url;
        mHtml = html == null ? "" : html;
        List<String> ogVideos = new ArrayList<>();
        List<String> ogAudios = new ArrayList<>();
        List<String> ogImages = new ArrayList<>();
        List<String> tagVideos = new ArrayList<>();
        List<String> tagAudios = new ArrayList<>();
        List<String> tagImages = new ArrayList<>();
        Matcher m = TAG.matcher(mHtml);
        while (m.find()) {
            // Lowercased so that the comparisons below ignore the tag's case.
            String tag = m.group(1).toLowerCase(Locale.ROOT);
            Map<String, String> attrs = attrs(m.group(2));
            if (tag.equals("meta")) {
                // property is preferred over name, which covers both property="og:video" and
                // name="description".
                String key = attrs.containsKey("property") ? attrs.get("property") : attrs.get("name");
                String content = attrs.get("content");
                if (key == null || content == null) {
                    continue;
                }
                key = key.toLowerCase(Locale.ROOT);
                // Only the first value per key is stored, but every og:video, og:audio or og:image
                // occurrence is still collected below.
                if (!mMeta.containsKey(key)) {
                    mMeta.put(key, content);
                }
                if (key.equals("og:video") || key.equals("og:video:url") || key.equals("og:video:secure_url")) {
                    ogVideos.add(content);
                } else if (key.equals("og:audio") || key.equals("og:audio:url")) {
                    ogAudios.add(content);
                } else if (key.equals("og:image") || key.equals("og:image:url")) {
                    ogImages.add(content);
                }
            } else if (tag.equals("img")) {
                // Falls back to data-src for lazily loaded images. A null value is later dropped
                // by resolve.
                String src = attrs.containsKey("src") ? attrs.get("src") : attrs.get("data-src");
                tagImages.add(src);
            } else {
                String type = attrs.get("type");
                // <audio>, or a <source> whose type starts with "audio", counts as audio. Every
                // other video or source tag counts as video.
                boolean audio = tag.equals("audio") || (type != null && type.toLowerCase(Locale.ROOT).startsWith("audio"));
                (audio ? tagAudios : tagVideos).add(attrs.get("src"));
            }
        }
        List<String> jsonVideos = new ArrayList<>();
        Matcher j = JSON_PLAY.matcher(mHtml);
        while (j.find()) {
            jsonVideos.add(StringEscapeUtils.unescapeJson(j.group(1)));
        }
        // The call order fixes the list order: og values, then tags, then JSON.
        addAll(mVideos, ogVideos);
        addAll(mVideos, tagVideos);
        addAll(mVideos, jsonVideos);
        addAll(mAudios, ogAudios);
        addAll(mAudios, tagAudios);
        addAll(mImages, ogImages);
        addAll(mImages, tagImages);
    }

    /**
     * The page url after redirects.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * The title element, else og:title, else "".
     */
    public String getTitle() {
        Matcher m = TITLE.matcher(mHtml);
        // The title element is entity-decoded here. og:title is already decoded by attrs.
        String title = m.find() ? StringEscapeUtils.unescapeHtml4(m.group(1)) : mMeta.get("og:title");
        // Collapses runs of whitespace and newlines into single spaces.
        return title == null ? "" : title.replaceAll("\\s+", " ").trim();
    }

    /**
     * og:description, else the description meta, else the title.
     */
    public String getCaption() {
        String[] keys = {"og:description", "description", "twitter:description"};
        for (String key : keys) {
            String value = mMeta.get(key);
            // Blank values are skipped, so the next key or the title is used instead.
            if (value != null && !value.trim().isEmpty()) {
                return value.trim();
            }
        }
        return getTitle();
    }

    /**
     * og:video, then video and source elements, then playAddr / play_addr fields; absolute.
     */
    public List<String> getVideoUrls() {
        // Returns a copy, so callers cannot change the stored set.
        return new ArrayList<>(mVideos);
    }

    public List<String> getAudioUrls() {
        return new ArrayList<>(mAudios);
    }

    /**
     * og:image, then img elements; absolute.
     */
    public List<String> getImageUrls() {
        return new ArrayList<>(mImages);
    }

    private void addAll(Set<String> to, List<String> urls) {
        for (String url : urls) {
            // Nulls from resolve are not added.
            String abs = resolve(url);
            if (abs != null) {
                to.add(abs);
            }
        }
    }

    /**
     * Resolves against the page url; null for empty, data: and blob: values and bad urls.
     */
    public String resolve(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim();
        String lower = url.toLowerCase(Locale.ROOT);
        // These schemes cannot be fetched as separate resources, so they give null.
        if (lower.startsWith("data:") || lower.startsWith("blob:") || lower.startsWith("javascript:")) {
            return null;
        }
        try {
            // Resolved against the page url: "v.mp4" on a page at path /p/q becomes /p/v.mp4 on
            // the same host.
            return new URL(new URL(mUrl), url).toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> attrs(String s) {
        Map<String, String> map = new HashMap<>();
        Matcher m = ATTR.matcher(s);
        while (m.find()) {
            // Takes whichever alternative matched: double-quoted, single-quoted or bare.
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            // Names are lowercased and values entity-decoded, so &amp; becomes &. A repeated
            // attribute keeps its last value.
            map.put(m.group(1).toLowerCase(Locale.ROOT), StringEscapeUtils.unescapeHtml4(value));
        }
        return map;
    }
}
