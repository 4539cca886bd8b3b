/*
 * Takes text that holds a link, which is typed, pasted or passed as the "data_url" intent extra.
 * It parses the first URL found for video, image and text content. Results come back as Messages
 * on handler: 0x888 carries a VideoInfo list plus a "textData" string, 0x868 a boolean, and 0x878
 * one image URL. handler re-posts each of these as a VmMessageEvent to the three pages of a view
 * pager (video, photo, text), and initMagicIndicator rebuilds the tab titles with counts. parser
 * first tries an HTML extraction on a worker thread and checks it with a Glide load in
 * isUrlLoadable, falling back to DouyinVideoHelper.getVideoUrl. Failures for URLs containing
 * "douyin" or "kuaishou.com" hand the URL to BrowDetailAct.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vallanex.dewatermark.analysis.DouyinVideoHelper;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentWaterMarkBinding;
import com.vallanex.extractvideo.mvvm.activity.BrowDetailAct;
import com.vallanex.extractvideo.mvvm.adapter.CommentPageAdapter;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;
import com.vallanex.extractvideo.mvvm.initial.anno.UserEvent;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.extractvideo.view.ScaleTransitionPagerTitleView;
import com.vallanex.sniffing.bean.VideoInfo;
import com.vallanex.sniffing.utils.BaiduMTJUtils;
import com.vallanex.sniffing.utils.LogcatHelper;
import com.vallanex.sniffing.utils.OSUtils;
import com.vallanex.sniffing.utils.SPUtils;
import com.vallanex.videoengine.model.VmMessageEvent;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

@UserEvent
public class WaterMarkFragment extends SillFragment<FragmentWaterMarkBinding> {
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the helper here also ends any parse still running when the screen goes away.
        DouyinVideoHelper.getInstance().destroy();
    }

    public static WaterMarkFragment getInstance() {
        return new WaterMarkFragment();
    }

    /**
     * These views are cached from the binding in initData and used by initMagicIndicator and its
     * tab click listeners.
     */
    LinearLayout contentLayout;
    MagicIndicator magicIndicator;
    QMUIViewPager viewPager;
    /**
     * Holds the three current tab titles. Index 1 is read back on the next rebuild so the image
     * count survives calls that pass zero images.
     */
    List<String> tabTitles = new ArrayList<>();

    /**
     * URL of the current parse. It is set before any result can arrive, and handler tests it for
     * "douyin" and "kuaishou.com" to pick the failure path.
     */
    private String mainUrl;

    /**
     * Image URLs from 0x878 messages, in arrival order. It is cleared at the start of each parse,
     * and the whole list is re-posted after each addition.
     */
    private List<String> mImgList = new ArrayList<>();


    /**
     * Single point where parse results reach the views. Each branch turns a message code into
     * EventBus posts for the child pages and a tab title rebuild.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // msg.obj is a List<VideoInfo>. The data Bundle carries the text under "textData",
            // which is null when absent.
            if (msg.what == 0x888) {
                mBinding.contentLayout.setVisibility(View.VISIBLE);
                mBinding.histLin.setVisibility(View.GONE);
                List<VideoInfo> obj = (List<VideoInfo>) msg.obj;
                VmMessageEvent vmMessageEvent = new VmMessageEvent();
                vmMessageEvent.setMessage("set_son_video");
                // For such URLs, an empty list or a first URL containing "uuu_" counts as failure:
                // the activity finishes and BrowDetailAct opens with the URL. The rest of this
                // branch still runs afterwards.
                if (mainUrl.contains("douyin")) {
                    if (ObjectUtils.isEmpty(obj) || obj.get(0).getUrl().contains("uuu_")) {
                        // 抖音解析失败
                        getActivity().finish();
                        BrowDetailAct.startBrow(getActivity(), mainUrl, true);
                    }
                }
                // An empty result is replaced by a new list so obj.size() below is 0 and the video
                // page receives a list rather than null.
                if (ObjectUtils.isEmpty(obj)) {
                    obj = new ArrayList<>();
                    EventBus.getDefault().post(new VmMessageEvent("video_NULL", null));
                    if (mainUrl.contains("kuaishou.com")) {
                        getActivity().finish();
                        BrowDetailAct.startBrow(getActivity(), mainUrl, true);
                    }
                }
                String textData = msg.getData().getString("textData");
                // Any images came before this message; the 图片 tab shows its empty hint only if
                // none did.
                EventBus.getDefault().post(new VmMessageEvent("video_photo_NULL", null));
                vmMessageEvent.setObj(obj);
                vmMessageEvent.setAttrs(textData);
                EventBus.getDefault().post(vmMessageEvent);
                DouyinVideoHelper.getInstance().destroy();
                LogcatHelper.getInstance().log("已经加载到内容");
                // The text count is fixed at 1 and the image count is passed as 0, so the image
                // title keeps its earlier count. For example, three images followed by one video
                // give "视频(1)", "图片(3)", "文案(1)".
                initMagicIndicator(obj.size(), 0, 1);
            } else if (msg.what == 0x868) {
                EventBus.getDefault().post(new VmMessageEvent("video_NULL", null));
                EventBus.getDefault().post(new VmMessageEvent("video_photo_NULL", null));
                if (!(boolean) msg.obj) {
                    if (mainUrl.contains("kuaishou.com")) {
                        ToastUtils.showShort("解析失败");
                        BrowDetailAct.startBrow(getActivity(), mainUrl, true);
                    }
                }
            } else if (msg.what == 0x878) {
                LogcatHelper.getInstance().log((String) msg.obj);

                mImgList.add((String) msg.obj);
                VmMessageEvent vmMessageEvent = new VmMessageEvent("set_son_IMG", mImgList);
                EventBus.getDefault().post(vmMessageEvent);
                initMagicIndicator(0, mImgList.size(), 0);

            }
        }
    };


    @Override
    public void initData() {
        contentLayout = mBinding.contentLayout;
        magicIndicator = mBinding.magicIndicator;
        viewPager = mBinding.viewPager;
        // Page order must match the title order built in initMagicIndicator: video at index 0,
        // photo at 1, text at 2.
        List<Fragment> pages = new ArrayList<>();
        pages.add(SonVideoFragment.getInstance());
        pages.add(SonPhotoFragment.getInstance());
        pages.add(SonTextFragment.getInstance());
        CommentPageAdapter pageAdapter = new CommentPageAdapter(getChildFragmentManager(), pages);
        initMagicIndicator(0, 0, 0);

        viewPager.setAdapter(pageAdapter);
        // A limit of 3 with three pages keeps every page created while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);


        OSUtils.showInput(mBinding.edName);


        mBinding.waterBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mBinding.edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label toggles between paste and clear with the field's emptiness, and the
                // click handler below branches on that label text.
                if (s.toString().isEmpty()) {
                    mBinding.waterPAndCTv.setText("粘贴");
                } else {
                    mBinding.waterPAndCTv.setText("清空");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mBinding.waterPAndCTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinding.waterPAndCTv.getText().equals("粘贴")) {
                    mBinding.edName.setText(SPUtils.paste());
                } else if (mBinding.waterPAndCTv.getText().equals("清空")) {
                    mBinding.edName.setText("");
                }

            }
        });

        // Only the keyboard's search action starts a parse and is consumed; any other action
        // returns false and is left to the default handling.
        mBinding.edName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // Only the first URL extracted from the text is parsed; a text with no URL stops
                // here with a toast.
                List<String> links = CommonUtils.extractUrls(mBinding.edName.getText().toString().trim());
                if (ObjectUtils.isEmpty(links)) {
                    ToastUtils.showShort("搜索内容不包含链接，请重新输入");
                    return true;
                }
                String firstUrl = links.get(0);
                // The helper is reset before each parse. The same destroy/init sequence appears in
                // all three entry points.
                DouyinVideoHelper.getInstance().destroy();
                DouyinVideoHelper.getInstance().init(getActivity());
                parser(firstUrl);
                return true;
            }
            return false;


        });
        mBinding.btnStart.setOnClickListener(v -> {
            List<String> links = CommonUtils.extractUrls(mBinding.edName.getText().toString().trim());
            if (ObjectUtils.isEmpty(links)) {
                ToastUtils.showShort("搜索内容不包含链接，请重新输入");
                return;
            }
            String firstUrl = links.get(0);
            DouyinVideoHelper.getInstance().destroy();
            DouyinVideoHelper.getInstance().init(getActivity());
            parser(firstUrl);
        });

        // When the screen is opened with a "data_url" extra, parsing starts at once without user
        // input; a blank extra does nothing.
        String data_url = getIntent().getStringExtra("data_url");
        if (StringUtils.isNotBlank(data_url)) {
            List<String> links = CommonUtils.extractUrls(data_url);
            if (ObjectUtils.isEmpty(links)) {
                ToastUtils.showShort("搜索内容不包含链接，请重新输入");
                return;
            }
            String firstUrl = links.get(0);
            DouyinVideoHelper.getInstance().destroy();
            DouyinVideoHelper.getInstance().init(getActivity());
            parser(firstUrl);

        }
    }


    /**
     * Same reset steps as parser, but it skips the HTML attempt and goes straight to getVideoUrl,
     * so only handler reports the result.
     */
    public void parserWithoutHtml(String url) {
        KeyboardUtils.hideSoftInput(getActivity());
        initMagicIndicator(0, 0, 0);
        BaiduMTJUtils.add(context, "qsy_tj", "去水印解析");
        mImgList.clear();

        mBinding.edName.clearFocus();
        mBinding.histLin.setVisibility(View.GONE);


        mainUrl = url;
        DouyinVideoHelper.getInstance().setTmpUrl(url);
        // Posted before the new parse starts, so subscribers receive it ahead of any result event
        // for the new URL.
        EventBus.getDefault().post(new VmMessageEvent("video_destroy", null));

        DouyinVideoHelper.getInstance().getVideoUrl(url, getActivity(), handler);
    }


    /**
     * Resets tabs and images, then tries getUrlByHtml on a worker thread. Its result is used only
     * if isUrlLoadable confirms the URL loads; otherwise getVideoUrl reports through handler.
     */
    public void parser(String tmpUrl) {
        // All counts reset to zero make every title plain, and earlier images are dropped before
        // the new parse can add any.
        initMagicIndicator(0, 0, 0);
        mImgList.clear();
        mBinding.edName.clearFocus();
        mBinding.histLin.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(getActivity());
        BaiduMTJUtils.add(getContext(), "qsy_tj", "去水印解析");
        mainUrl = tmpUrl;
        DouyinVideoHelper.getInstance().setTmpUrl(tmpUrl);
        EventBus.getDefault().post(new VmMessageEvent("video_destroy", null));
        // 开启子线程和runOnUiThread 配合使用
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This must stay off the main thread, because isUrlLoadable blocks until the UI
                // thread reports the Glide result.
                VideoInfo info = DouyinVideoHelper.getInstance().getUrlByHtml(tmpUrl);
                // Succeeds only when the HTML step yields an info and Glide can load its URL. The
                // single info is wrapped in a list so handler treats it like a helper result.
                if (info != null && isUrlLoadable(info.getUrl())) {
                    // 成功拿到
                    Message msg = Message.obtain();
                    msg.what = 0x888;
                    List<VideoInfo> objList = new ArrayList<>();
                    objList.add(info);
                    msg.obj = objList;
                    handler.sendMessage(msg);
                    return;

                }else {
                    // The fallback runs from the worker thread and reports through handler.
                    DouyinVideoHelper.getInstance().getVideoUrl(tmpUrl, getActivity(), handler);
                }
            }
        }).start();
    }

    /**
     * Rebuilds the whole navigator on each call. The image title shows imgSize when non-zero and
     * otherwise reuses the previous title at index 1, unless all three sizes are zero. For
     * example, (0,2,0) gives "图片(2)", a later (1,0,1) keeps "图片(2)", and (0,0,0) resets it to
     * "图片".
     */
    private void initMagicIndicator(int videoSize, int imgSize, int textSize) {
        try {
            String titleImg = "图片";
            if (imgSize != 0) {
                titleImg = "图片(" + imgSize + ")";
            } else if (tabTitles.size() > 1) {
                titleImg = tabTitles.get(1);

            }
            if (imgSize + videoSize + textSize == 0) {
                titleImg = "图片";
            }
            tabTitles.clear();
            String titleVideo = "视频";
            if (videoSize != 0) {
                titleVideo = "视频(" + videoSize + ")";
            }
            tabTitles.add(titleVideo);
            tabTitles.add(titleImg);
            String taskText = "文案";
            if (textSize != 0) {
                taskText = "文案(" + textSize + ")";
            }
            tabTitles.add(taskText);

            // Adjust mode spreads the three titles across the width. The adapter reads tabTitles
            // each time, so it always reflects the list built just above.
            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabTitles == null ? 0 : tabTitles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    simplePagerTitleView.setText(tabTitles.get(index));
                    simplePagerTitleView.setTextSize(20);
                    simplePagerTitleView.setNormalColor(Color.parseColor("#4AA6E7"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#4AA6E7"));
                    // Tapping a title switches the pager to the page at the same index.
                    simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 6));
                    indicator.setLineWidth(UIUtil.dip2px(context, 12));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(Color.parseColor("#4AA6E7"));
                    return indicator;
                }
            });

            magicIndicator.setNavigator(commonNavigator);
            // Marks the pager's current page on the new navigator before binding, so a rebuild
            // does not move the indicator off the visible tab.
            magicIndicator.onPageSelected(viewPager.getCurrentItem());
            ViewPagerHelper.bind(magicIndicator, viewPager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Blocks the caller until Glide reports success or failure, or for at most 30 s when neither
     * comes (the load was cleared), which counts as failure. Calling this on the main thread would
     * block the thread that must run the load.
     */
    public boolean isUrlLoadable(String url) {
        // A one-element array lets the Glide callbacks, running on the UI thread, set the result
        // the waiting thread returns.
        final boolean[] loaded = {false};
        try {
            CountDownLatch count = new CountDownLatch(1);
            // The Glide request is started on the UI thread while the calling thread waits on the
            // latch.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // Loading into checkIv fires exactly one of the two callbacks. Both return
                    // false, so Glide still shows the image or the def error drawable itself.
                    Glide.with(requireActivity()).load(url).listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loaded[0] = false;
                            count.countDown();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loaded[0] = true;
                            count.countDown();
                            return false;
                        }
                    }).error(R.drawable.def).into(mBinding.checkIv);

                }
            });

            try {
                // The await result is not checked: a timeout or an interrupt leaves loaded[0]
                // false, so both count as not loadable.
                count.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return loaded[0];
    }


    @Override
    public int getRootViewId() {
        return R.layout.fragment_water_mark;
    }
}
