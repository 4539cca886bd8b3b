package com.vallanex.extractvideo.mvvm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ToastUtils;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentWebwiewBinding;
import com.vallanex.extractvideo.mvvm.initial.SillActivity;
import com.vallanex.sniffing.bean.DetectedVideoInfo;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.ui.dialog.LinkInfoDialog;
import com.vallanex.sniffing.utils.UUIDUtil;
import com.vallanex.sniffing.utils.VideoFormatUtil;
import com.vallanex.sniffing.utils.VideoSniffer;
import com.vallanex.sniffing.utils.WebHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang3.StringUtils;

/**
 * In-app browser: opens a page, sends the media urls the page loads through the VideoSniffer, and
 * lists the videos found in a LinkInfoDialog, where choosing one starts its download.
 */
public class BrowDetailAct extends SillActivity<FragmentWebwiewBinding> {

    public static final String KEY_URL = "url";
    public static final String KEY_SHOW_HINT = "show_hint";

    WebView webView;
    private VideoSniffer mVideoSniffer;
    private final LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<>();
    private final List<VideoInfo> mVideoList = new CopyOnWriteArrayList<>();
    private final Set<String> mCheckedUrls = Collections.synchronizedSet(new HashSet<>());
    // Written on the UI thread, read by shouldInterceptRequest on the web view's own thread.
    private volatile String mPageUrl;
    private volatile String mPageTitle;

    /**
     * @param showHint true when opened because parsing the link failed: tells the user to play the
     *                 video and press download
     */
    public static void startBrow(Activity activity, String url, boolean showHint) {
        Intent intent = new Intent(activity, BrowDetailAct.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_SHOW_HINT, showHint);
        activity.startActivity(intent);
    }

    @Override
    public void initEvent() {
        mPageUrl = getIntent().getStringExtra(KEY_URL);
        webView = mBinding.browWeb;
        mBinding.browBack.setOnClickListener(v -> finish());

        // A page loads many resources that are no video; those failures are not shown.
        mVideoSniffer = new VideoSniffer(detectedTaskUrlQueue, this::addVideo, () -> { });
        mVideoSniffer.startSniffer();

        WebHelper.getInstance().init(this);
        WebHelper.getInstance().initWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mPageTitle = title;
                mBinding.browTitle.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mPageUrl = url;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                checkUrl(url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                checkUrl(url);
            }
        });

        mBinding.browDown.setOnClickListener(v -> {
            if (mVideoList.isEmpty()) {
                ToastUtils.showShort("暂未发现视频，请先播放网页中的视频");
                return;
            }
            new LinkInfoDialog(this, new ArrayList<>(mVideoList), "网页视频").show();
        });

        if (getIntent().getBooleanExtra(KEY_SHOW_HINT, false)) {
            ToastUtils.showLong("解析失败，已为您打开网页，播放视频后点击下方下载");
        }
        if (StringUtils.isNotBlank(mPageUrl)) {
            webView.loadUrl(mPageUrl);
        }
    }

    /**
     * Queues a url the page loads for the sniffer, once, unless it is the page itself or plainly no
     * video (VideoFormatUtil.isCheckUrl / isVideoUrl).
     */
    void checkUrl(String url) {
        if (url == null || !url.startsWith("http") || url.equals(mPageUrl)) {
            return;
        }
        if (!VideoFormatUtil.isCheckUrl(url) || !VideoFormatUtil.isVideoUrl(url) || !mCheckedUrls.add(url)) {
            return;
        }
        String title = mPageTitle;
        if (StringUtils.isBlank(title)) {
            title = UUIDUtil.genUUID();
        }
        detectedTaskUrlQueue.add(new DetectedVideoInfo(url, mPageUrl, title));
    }

    /**
     * Sniffer callback, delivered on the main thread.
     */
    private void addVideo(VideoInfo videoInfo) {
        mVideoList.add(videoInfo);
        mBinding.browCount.setText("已发现 " + mVideoList.size() + " 个视频");
    }

    @Override
    protected void onDestroy() {
        if (mVideoSniffer != null) {
            mVideoSniffer.stopSniffer();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_webwiew;
    }
}
