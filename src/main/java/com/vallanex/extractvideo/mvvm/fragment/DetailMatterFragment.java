/*
 * Shows one item passed as the "pojo" intent extra: it fetches a preview on an io thread and plays
 * it, and lets the user save the item to the collect list or download it. On open it upserts a
 * history row (resource 2), sets the collect icon from whether a resource-1 row with the same url
 * exists, and posts "load_data_collect" after each write. A download goes from the button through
 * requestDownloadUrl, handler message 40, the storage permission, a suffix check and PayHelper,
 * and ends either in the VideoSniffer queue or in a direct startDownload. videoUrl, loadDialog and
 * matterItem are shared across these steps.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentDetailMatterBinding;
import com.vallanex.extractvideo.entity.CollectBean;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;
import com.vallanex.extractvideo.mvvm.initial.anno.UserEvent;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.extractvideo.tool.DataParseTools;
import com.vallanex.extractvideo.tool.PayHelper;
import com.vallanex.sniffing.DownloadInit;
import com.vallanex.sniffing.bean.DetectedVideoInfo;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.ui.dialog.LoadDialog;
import com.vallanex.sniffing.utils.BaiduMTJUtils;
import com.vallanex.sniffing.utils.StatusBarUtil;
import com.vallanex.sniffing.utils.ToastUtil;
import com.vallanex.sniffing.utils.UUIDUtil;
import com.vallanex.sniffing.utils.VideoSniffer;
import com.vallanex.sniffing.utils.WebHelper;
import com.vallanex.sniffing.utils.XiGuaWebUrlHelper;
import com.vallanex.videoengine.EngineHelper;
import com.vallanex.videoengine.enums.EngineEnum;
import com.vallanex.videoengine.model.MatterItem;
import com.vallanex.videoengine.model.VmMessageEvent;
import com.vallanex.videoengine.utils.ProxyUtils;
import com.mingle.widget.LoadingView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 详情界面
 */
@UserEvent
public class DetailMatterFragment extends SillFragment<FragmentDetailMatterBinding> {
    VideoView videoView;
    LoadingView fgDetailLoadView ;
    /**
     * Raw download result from message 40: a value starting with "http" is handed to the sniffer,
     * and anything else is parsed as VideoInfo JSON.
     */
    String videoUrl;
    MatterItem matterItem;
    /**
     * Created on each download click; closed on an empty result, in startDownload, on a sniffer
     * failure, or in onResume.
     */
    LoadDialog loadDialog;
    public static final String TAG = "DetailMatterFragment";
    /**
     * Shows the select or normal drawable depending on whether a resource-1 row exists for the
     * item's url.
     */
    ImageView collectIv;
    String itemUrl ;
    private VideoSniffer mVideoSniffer;
    /**
     * Last preview result delivered by message 104; an empty string when the preview request
     * failed.
     */
    String previewUrl =  null ;
    //保存视频资源数据队列
    private LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<>();
    /**
     * The preview and download requests, disposed in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Takes no arguments; the item is read from the host activity's intent in initData.
     */
    public static DetailMatterFragment newInstance() {
        return new DetailMatterFragment();
    }

    @Override
    public void initData() {
        mBinding.setFragment(this);
        videoView = mBinding.player;
        fgDetailLoadView = mBinding.fgDetailLoadView ;

        StatusBarUtil.setStatusBarColor(getActivity(), Color.BLACK);
        collectIv = mBinding.collectIv;
        mBinding.titleNameTv.setText("素材详情");
        mBinding.titleLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Same "pojo" key CollectFragment uses when it opens this screen. When the extra is
        // absent, no preview is requested and no history row is written, and the collect click
        // does nothing.
        matterItem = (MatterItem) getIntent().getSerializableExtra("pojo");
        if (ObjectUtils.isNotEmpty(matterItem)) {
            itemUrl = matterItem.getItemUrl();
            Log.e(TAG, "加载url：" + itemUrl);
            WebHelper.getInstance().init(getContext());
            XiGuaWebUrlHelper.getInstance().init(getContext());
            // getPreviewData runs on an io thread; its result is handed to handler as message 104,
            // which plays it on the main thread. A failure is handed on as the empty result.
            disposables.add(Observable.create(new ObservableOnSubscribe<String>() {
                @SuppressLint("CheckResult")
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    String previewData = EngineHelper.getInstance().getPreviewData(getActivity(), matterItem.getType(), itemUrl);
                    emitter.onNext(previewData);
                }
            }).subscribeOn(Schedulers.io())
                    .onErrorReturnItem("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Message message =  Message.obtain();
                            message.what = 104 ;
                            message.obj = s  ;
                            handler.sendMessage(message);
                        }
                    }));
            CollectBean collectBean = new CollectBean();
            collectBean.setName(matterItem.getTitle());
            collectBean.setUrl(matterItem.getItemUrl());
            collectBean.setImgUrl(matterItem.getImgUrl());
            collectBean.setVideoUrl(videoUrl);
            collectBean.setRemark(matterItem.getClarity());
            collectBean.setTimestamp(System.currentTimeMillis());
            collectBean.setType(matterItem.getType());
            collectBean.setResource(2);
            // Upsert keyed on url plus resource 2. The first visit saves a new row; a later visit
            // overwrites the first match by id, including a fresh timestamp, so the item moves to
            // the top of the history list, which sorts by timestamp desc.
            List<CollectBean> find = LitePal.where("url = ? and resource = 2", matterItem.getItemUrl()).find(CollectBean.class);
            //不存在则插入数据库，否则更新
            if (ObjectUtils.isEmpty(find)) {
                collectBean.save();
            } else {
                collectBean.update(find.get(0).getId());
            }
            // The open 收藏 / 浏览历史 lists reload with the row just written.
            EventBus.getDefault().post(new VmMessageEvent("load_data_collect", null));
            // Only reads the collect state; nothing is written for resource 1 while the screen
            // opens.
            List<CollectBean> findStar = LitePal.where("url = ? and resource = 1", matterItem.getItemUrl()).find(CollectBean.class);
            if (ObjectUtils.isEmpty(findStar)) {
                collectIv.setImageResource(R.drawable.collect_normal);
            } else {
                collectIv.setImageResource(R.drawable.collect_select);
            }
        } else {
            collectIv.setImageResource(R.drawable.collect_normal);
        }
        //视频嗅探
        mVideoSniffer = new VideoSniffer(detectedTaskUrlQueue, new VideoSniffer.IDetectedDataCallBack() {
            @Override
            public void detectedResult(VideoInfo videoInfo) {
                startDownload(videoInfo);
            }
        }, new VideoSniffer.IFailCallBack() {
            @Override
            public void onFail() {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getContext(), "添加任务失败，您可切换网络重试一次");
                        if (loadDialog != null && loadDialog.isShowing()) {
                            loadDialog.dismiss();
                        }
                    }
                });
            }
        });
        //开始视频嗅探器
        mVideoSniffer.startSniffer();

        // requestDownloadUrl is called before the dialog exists. Its result reaches the handler
        // through the main thread, which is busy running this click, so loadDialog is set by the
        // time message 40 is handled. Any exception here, such as from a null matterItem, is
        // printed and the click is dropped.
        mBinding.btnDown.setOnClickListener((v) -> {
            try {
                Log.e("download_test", "点击按钮");
                BaiduMTJUtils.add(context, "use_md", "下载素材");
                BaiduMTJUtils.add(context, "download_wite", "sc-" + itemUrl);
                BaiduMTJUtils.add(context, "download_engine", matterItem.getType());
                requestDownloadUrl(itemUrl);
                loadDialog = new LoadDialog(getContext());
                loadDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mBinding.collectLin.setOnClickListener((v) -> {
            if (ObjectUtils.isEmpty(matterItem)) {
                return;
            }
            // Toggles the collect state. With no resource-1 row for this url, a new row is saved;
            // otherwise every matching row is deleted, duplicates included.
            List<CollectBean> find = LitePal.where("url = ? and resource = 1", matterItem.getItemUrl()).find(CollectBean.class);
            if (ObjectUtils.isEmpty(find)) {
                CollectBean collectBean = new CollectBean();
                collectBean.setName(matterItem.getTitle());
                collectBean.setUrl(matterItem.getItemUrl());
                collectBean.setImgUrl(matterItem.getImgUrl());
                collectBean.setVideoUrl(videoUrl);
                collectBean.setTimestamp(System.currentTimeMillis());
                collectBean.setType(matterItem.getType());
                collectBean.setRemark(matterItem.getClarity());
                collectBean.setResource(1);
                collectBean.save();
                ToastUtils.showShort("收藏成功");
                collectIv.setImageResource(R.drawable.collect_select);
            } else {
                for (CollectBean bean : find) {
                    bean.delete();
                }
                ToastUtils.showShort("取消收藏");
                collectIv.setImageResource(R.drawable.collect_normal);
            }
            // Posted after both branches so the open collect and history lists reload.
            EventBus.getDefault().post(new VmMessageEvent("load_data_collect", null));
        });
    }
    /**
     * Called from message 104 with the preview result.
     */
    public void playVideo(String url) {
        Log.e("detail_preview_url", url) ;
        // For pixabay and ds, the preview is a page URL loaded in the web view, and the loading
        // view hides when the page finishes. Every other type plays directly in the VideoView,
        // using the request headers XiGuaWebUrlHelper returns for that url.
        if (matterItem.getType().equals(EngineEnum.pixabay.getName()) || matterItem.getType().equals(EngineEnum.ds.getName())) {
            //如果为pixabay资源 则为播放地址
            mBinding.playWb.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            mBinding.playWb.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    fgDetailLoadView.setVisibility(View.GONE);
                }
            });
            mBinding.playWb.loadUrl(url);
        }else{
            Map<String, String> headMap = XiGuaWebUrlHelper.getInstance().getHeadMap(url);
            mBinding.playWb.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setUrl(url, headMap);
            StandardVideoController controller = new StandardVideoController(getContext());
            controller.addDefaultControlComponent("视频播放", false);
            videoView.setVideoController(controller);
            videoView.start(); //开始播放，不调用则不自动播放
            // The loading view is hidden as soon as playback is started, not when the first frame
            // appears.
            fgDetailLoadView.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches the download data on an io thread and posts it as message 40, a failure as the empty
     * result; a "reload_proxy" event calls this again.
     */
    @SuppressLint("CheckResult")
    public void requestDownloadUrl(String itemUrl) {
        disposables.add(Observable.create(new ObservableOnSubscribe<String>() {
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Runs on an io thread; the result may be a direct URL or a JSON description, and
                // handler message 40 tells the two apart.
                String url = EngineHelper.getInstance().getDownloadData(matterItem.getType(), itemUrl);
                emitter.onNext(url);
            }
        }).subscribeOn(Schedulers.io())
                .onErrorReturnItem("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Message message = Message.obtain();
                        message.what = 40;
                        message.obj = s;
                        handler.sendMessage(message);
                    }
                }));
    }
    /**
     * Built with the no-argument Handler constructor during fragment construction, so it
     * dispatches on that thread's looper. Messages 40 and 104 are sent from main-thread
     * subscribers.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 40) {
                videoUrl = (String) msg.obj;
                XXPermissions.with(context)
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE) //单个权限
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // An empty result closes the dialog and ends the download. A
                                // failed request, already mapped to "", takes this path too.
                                if (ObjectUtils.isEmpty(videoUrl)) {
                                    if (loadDialog != null && loadDialog.isShowing()) {
                                        loadDialog.dismiss();
                                    }
                                    return;
                                }
                                // For types other than xigua and pixabay, a result without a
                                // parseable suffix asks ProxyUtils for a new proxy and returns
                                // with the dialog still open. A later "reload_proxy" event repeats
                                // requestDownloadUrl.
                                if (!matterItem.getType().equals(EngineEnum.xigua.getName()) && !matterItem.getType().equals(EngineEnum.pixabay.getName())) {
                                    String suffix = CommonUtils.parseSuffix(videoUrl);
                                    if (ObjectUtils.isEmpty(suffix)) {
                                        //无法解析后缀时重新请求代理ip
                                        ProxyUtils.getIpProxy(1);
                                        return;
                                    }
                                }
                                // The download step is passed to PayHelper.isThrough as a
                                // Runnable, together with the item url.
                                PayHelper.getInstance().isThrough(matterItem.getItemUrl(), context, new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("download_test", "获取url 成功");
                                        String title = matterItem.getTitle();
                                        // A blank title is replaced by a generated UUID, so every
                                        // task gets a name.
                                        if (StringUtils.isBlank(title)) {
                                            title = UUIDUtil.genUUID();
                                        }
                                        // An "http" value is queued as both the video URL and the
                                        // page URL, and the sniffer's detected result reaches
                                        // startDownload. Any other value is parsed with gson into
                                        // VideoInfo and downloaded at once.
                                        if (videoUrl.startsWith("http")) {
                                            //使用嗅探下载
                                            detectedTaskUrlQueue.add(new DetectedVideoInfo(videoUrl, videoUrl, title));
                                        } else {
                                            VideoInfo videoInfo =  DataParseTools.gson.fromJson(videoUrl, VideoInfo.class);
                                            videoInfo.setSourcePageTitle(title);
                                            startDownload(videoInfo);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // A denial only logs the never flag; the dialog is not closed
                                // here.
                                LogUtils.d(never);
                            }
                        });
            } else if(msg.what == 104){

                // Skips playback when the fragment is no longer attached.
                if (getContext()==null) return;
                previewUrl = (String)msg.obj   ;
                playVideo(previewUrl);
            }
        }
    };

    /**
     * Hands the task to DownloadInit.downloadManager and closes the dialog. Reached from the
     * sniffer callback and from the JSON branch of message 40.
     */
    public void startDownload(VideoInfo videoInfo) {
        Log.e("download_test", "开始下载");
        DownloadInit.downloadManager.addTask(getActivity(), videoInfo);
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
        // Resuming also closes any download dialog still showing, so returning to the screen does
        // not leave it open.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }


    @Override
    public int getRootViewId() {
        return R.layout.fragment_detail_matter;
    }

    @Override
    public void onDestroy() {
        // Assumes initData ran, since mVideoSniffer is created there and is used below without a
        // null check.
        if (videoView != null) {
            videoView.release();
        }
        // Stops the sniffer started in initData and the requests still running. Pending 40 and 104
        // messages are removed so none runs after the views are gone.
        mVideoSniffer.stopSniffer();
        disposables.dispose();
        try {
            handler.removeMessages(40);
            handler.removeMessages(104);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 消息处理 ： 代理更新后重新获取下载地址
     *
     * @param msgEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent msgEvent) {
        // Repeats the request with the itemUrl captured in initData.
        if (ObjectUtils.equals(msgEvent.getMessage(), "reload_proxy")) {
            //重新获取数据
            requestDownloadUrl(itemUrl);
        }
    }

}
