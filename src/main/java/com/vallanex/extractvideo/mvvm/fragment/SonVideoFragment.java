/*
 * Previews the first video from a "set_son_video" event in an embedded player, with a thumbnail
 * from a frame grabbed on a background thread. It also starts a download when the button is
 * pressed and storage permission is granted. The player's tag works as a flag: the player is built
 * only while it equals "t", each event sets it to "f", and "video_destroy" resets it. The download
 * reads the shared value field. URLs starting with http go through VideoSniffer via
 * detectedTaskUrlQueue. Any other URL is parsed as a JSON VideoInfo and passed to startDownload,
 * and every path passes through PayHelper.isThrough before a task is added.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.vallanex.dewatermark.analysis.DouyinVideoHelper;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentSonVideoBinding;
import com.vallanex.extractvideo.entity.ImageParm;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;
import com.vallanex.extractvideo.mvvm.initial.anno.UserEvent;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.extractvideo.tool.DataParseTools;
import com.vallanex.extractvideo.tool.PayHelper;
import com.vallanex.sniffing.DownloadInit;
import com.vallanex.sniffing.bean.DetectedVideoInfo;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.ui.dialog.LinkInfoDialog;
import com.vallanex.sniffing.ui.dialog.LoadDialog;
import com.vallanex.sniffing.utils.BaiduMTJUtils;
import com.vallanex.sniffing.utils.ToastUtil;
import com.vallanex.sniffing.utils.UUIDUtil;
import com.vallanex.sniffing.utils.VideoSniffer;
import com.vallanex.videoengine.model.VmMessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.player.VideoView;

@UserEvent
public class SonVideoFragment extends SillFragment<FragmentSonVideoBinding> {
    VideoView videoView;
    Button btnDown;
    /**
     * Holds the latest list from "set_son_video"; the list button shows all of it in a dialog.
     */
    List<VideoInfo> mData = new ArrayList<>();
    /**
     * The first item of the latest non-empty list, used by the download button; "video_destroy"
     * does not reset it.
     */
    VideoInfo value;
    private VideoSniffer mVideoSniffer;
    /**
     * Items added on download are handed to the sniffer built in initData, which reports results
     * to startDownload or to its failure callback.
     */
    private LinkedBlockingQueue<DetectedVideoInfo> detectedTaskUrlQueue = new LinkedBlockingQueue<>();

    public static SonVideoFragment getInstance() {
        return new SonVideoFragment();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_son_video;
    }

    @Override
    public void initData() {
        videoView = mBinding.player;
        btnDown = mBinding.btnDown;
        // Until an event arrives the empty hint shows and the player area and list button stay
        // hidden.
        mBinding.videoContent.setVisibility(View.GONE);
        mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
        mBinding.videoContent.setVisibility(View.GONE);
        mBinding.btnList.setVisibility(View.GONE);
        // The failure callback posts its toast through runOnUiThread, so the sniffer may call it
        // from any thread.
        mVideoSniffer = new VideoSniffer(detectedTaskUrlQueue
                , this::startDownload
                , () -> requireActivity().runOnUiThread(() -> ToastUtil.showToast(getContext(), "添加任务失败，您可切换网络重试一次")));
        btnDown.setOnClickListener(v -> {
            //开始下载视频
            LoadDialog loadDialog = new LoadDialog(getContext());
            loadDialog.show();
            // The loading dialog closes after 1500 ms, whatever the permission outcome; the timer's
            // thread ends with it.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                    timer.cancel();
                }
            }, 1500);

            // Permission is requested on every press; a denial only logs the never flag.
            XXPermissions.with(context)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (ObjectUtils.isEmpty(value)) {
                                ToastUtils.showShort("下载地址为空");
                                return;
                            }
                            try {
                                String title = value.getSourcePageTitle();
                                // A blank title is replaced by a generated UUID, so every task has
                                // a name.
                                if( StringUtils.isBlank(title)){
                                    title=UUIDUtil.genUUID();
                               }
                                String url=value.getUrl();
                                if (url.startsWith("http")){
                                    String finalTitle = title;
                                    PayHelper.getInstance().isThrough(null, context, () -> {
                                        // The sniffer is started before the item is queued. The
                                        // URL fills both of the first two DetectedVideoInfo
                                        // arguments.
                                        mVideoSniffer.startSniffer();
                                        detectedTaskUrlQueue.add(new DetectedVideoInfo(url, url, finalTitle));
                                        ToastUtils.showLong("添加下载任务成功");
                                    });
                                }else{
                                    VideoInfo videoInfo = DataParseTools.gson.fromJson(url, VideoInfo.class);
                                    // The parsed object takes the resolved title, and
                                    // startDownload then runs its own isThrough check.
                                    videoInfo.setSourcePageTitle(title);
                                    startDownload(videoInfo);
                                }

                            } catch (Exception e) {
                                // Parse and sniff-setup failures are logged and told to the user.
                                e.printStackTrace();
                                ToastUtils.showShort("添加任务失败");
                            }

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            LogUtils.d(never);
                        }
                    });
        });
        // Shows every item in mData; the button's container is visible only when there is more
        // than one.
        mBinding.btnListB.setOnClickListener(v -> new LinkInfoDialog(getContext(), mData,null).show());
    }

    /**
     * Shared by the direct path and the sniffer's success callback. The task is added only if
     * isThrough runs the callback, so the http path passes that check twice.
     */
    public void startDownload(VideoInfo videoInfo) {
        PayHelper.getInstance().isThrough(null, context, () -> {
            BaiduMTJUtils.add(context, "qsy_tj", "下载视频");
            DownloadInit.downloadManager.addTask(getActivity(), videoInfo);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent vmMessageEvent) {
        String message = vmMessageEvent.getMessage();
        if (ObjectUtils.equals(message, "set_son_video")) {
            // Replaces the list with the event's object, a null one with an empty list, which shows
            // the empty hint, hides the download button and pauses playback.
            mData = vmMessageEvent.getObj() == null ? new ArrayList<>() : (List<VideoInfo>) vmMessageEvent.getObj();
            if (ObjectUtils.isEmpty(mData)) {
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
                mBinding.btnDown.setVisibility(View.GONE);
                videoView.pause();
                return;
            }
            if (mData.size() > 1) {
                mBinding.btnList.setVisibility(View.VISIBLE);
            } else {
                mBinding.btnList.setVisibility(View.GONE);
            }
            value = mData.get(0);
            // A suffix containing "mp3" counts as having no video: the user gets a toast, the hint
            // shows, the download button hides and playback pauses. value has already been
            // replaced at this point.
            final String suffix = CommonUtils.parseSuffix(value.getUrl());
            if (suffix.contains("mp3")) {
                ToastUtils.showShort("链接无视频");
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
                mBinding.btnDown.setVisibility(View.GONE);
                videoView.pause();
                return;
            }
            // equals is called on the tag, so it must be set before the first event. The player is
            // rebuilt only while the tag is "t".
            if (videoView.getTag().equals("t")) {
                PrepareView prepareView = new PrepareView(getActivity());
                prepareView.setClickStart();
                ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
                // The frame is grabbed in GetImageTask off the main thread and set on the
                // PrepareView's thumb when done.
                new GetImageTask().execute(new ImageParm(value.getUrl(), thumb));


                // URLs matching these checks play without headers; all others get headers from
                // DouyinVideoHelper.getHeadMap. For example, a URL with both "video_id" and "play"
                // plays plain, while one with only "video_id" gets headers.
                if (value.getUrl().contains("qqaku.com") || (value.getUrl().contains("video_id") && value.getUrl().contains("play"))
                        || (value.getUrl().contains("snssdk.com"))) {
                    videoView.setUrl(value.getUrl());
                } else {
                    Map<String, String> header = DouyinVideoHelper.getInstance().getHeadMap(value.getUrl());
                    videoView.setUrl(value.getUrl(), header);
                }
                StandardVideoController controller = new StandardVideoController(getContext());
                controller.addDefaultControlComponent("视频播放", false);
                controller.addControlComponent(prepareView);
                videoView.setVideoController(controller);
            }
            // Set even when setup was skipped, so later events update value but keep the player's
            // source until "video_destroy" resets the tag.
            videoView.setTag("f");
            mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
            btnDown.setVisibility(View.VISIBLE);
            mBinding.videoContent.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);

        } else if (ObjectUtils.equals(message, "video_destroy")) {
            //数据销毁
            if (ObjectUtils.isNotEmpty(videoView)) {
                // The null check skips this when initData never ran. Resetting the tag lets the
                // next result rebuild the player after release.
                videoView.setTag("t");
                mData.clear();
                videoView.release();
                mBinding.videoContent.setVisibility(View.GONE);
                mBinding.fgDownloadHintLin.setVisibility(View.GONE);
                mBinding.acSearchLoadLin.setVisibility(View.VISIBLE);
            }
        } else if (ObjectUtils.equals(message, "video_NULL")) {
            //视频数据为空
            mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
        }
    }

    /**
     * Tries the frame closest to 3 s (3,000,000 µs), passing an empty header map on API 14 and up.
     * If that yields null or throws, it tries 30 s (30,000,000 µs). It returns null when both
     * fail. Errors from release are only printed.
     */
    public Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                media.setDataSource(path, new HashMap());
            else
                media.setDataSource(path);
            //获取第3秒处的帧图像
            bitmap = media.getFrameAtTime(3000000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            bitmap = media.getFrameAtTime(30000000, MediaMetadataRetriever.OPTION_CLOSEST);
        }
        try {
            media.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * doInBackground uses only the first parameter and grabs a frame off the main thread.
     * onPostExecute then shows the frame, or a black background when there is none.
     */
    class GetImageTask extends AsyncTask<ImageParm, Integer, Bitmap> {

        ImageView thumbImageView;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Bitmap doInBackground(ImageParm... params) {
            // Stored here so onPostExecute, which runs later on the main thread, knows which view
            // to fill.
            thumbImageView = params[0].getImageView();
            return getVideoThumb(params[0].getUrl());//获取视频缩略图
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (ObjectUtils.isEmpty(bitmap)) {
                thumbImageView.setBackgroundResource(R.color.black);
                return;
            }
            thumbImageView.setImageBitmap(bitmap);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        //判断fragment是否可见
        if (isVisible) {
            //判断对应的fragment是否已经初始化过
            if (ObjectUtils.isNotEmpty(videoView)) {
                videoView.isPlaying();
            }
        } else {
            //执行用户不可视时的操作
            if (ObjectUtils.isNotEmpty(videoView)) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(videoView)) {
            // Frees the player when the fragment is destroyed, if initData ever set it.
            videoView.release();
        }
    }
}
