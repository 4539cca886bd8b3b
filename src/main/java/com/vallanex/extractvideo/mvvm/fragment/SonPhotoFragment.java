/*
 * Shows image URLs that arrive in "set_son_IMG" events as a two-column staggered grid. Tapping an
 * image opens a viewer over every URL in the grid, and the button queues the checked images for
 * download once storage permission is granted. The data list gathers URLs across events, is
 * de-duplicated by URL, and is pushed into the adapter. "video_destroy" clears it and shows the
 * loading panel, while "video_photo_NULL" shows the empty hint only when no images are held. Event
 * handling uses the adapter and views set up in initData.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import android.os.Build;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentSonPhotoBinding;
import com.vallanex.extractvideo.entity.ImageBean;
import com.vallanex.extractvideo.mvvm.adapter.PictureAdapter;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;
import com.vallanex.extractvideo.mvvm.initial.anno.UserEvent;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.sniffing.DownloadInit;
import com.vallanex.sniffing.utils.BaiduMTJUtils;
import com.vallanex.videoengine.model.VmMessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UserEvent
public class SonPhotoFragment extends SillFragment<FragmentSonPhotoBinding> {
    RecyclerView recyclerImg;
    PictureAdapter pictureAdapter;
    Button btnDownImg;
    /**
     * Holds every image received since the last "video_destroy"; it is the list handed to the
     * adapter on each update.
     */
    List<ImageBean> data = new ArrayList<>();

    public static SonPhotoFragment getInstance() {
        return new SonPhotoFragment();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_son_photo;
    }

    @Override
    public void initData() {
        recyclerImg = mBinding.recyclerImg;
        btnDownImg = mBinding.btnDownImg;
        // The adapter starts empty, and only the Event handler fills it through setNewData.
        pictureAdapter = new PictureAdapter(new ArrayList<>());
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerImg.setLayoutManager(layoutManager);
        recyclerImg.setAdapter(pictureAdapter);
        // The viewer gets all URLs currently in the adapter plus the tapped position, so it can
        // page through every image and not just the tapped one.
        pictureAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<String> arrayList = new ArrayList<>();
            for (ImageBean bean :
                    pictureAdapter.getData()) {
                arrayList.add(bean.getUrl());
            }
            CommonUtils.lookImageView(getActivity(),arrayList, view, position);
        });
        btnDownImg.setOnClickListener(v -> {
            // Permission is requested on every click, and the selection is read only after it is
            // granted; a denial only logs the never flag.
            XXPermissions.with(context)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            List<String> urlList = new ArrayList<>();
                            // Only items whose checked flag is set are collected. Items arrive
                            // unchecked from Event, so nothing downloads until some are checked.
                            for (ImageBean imageBean :
                                    pictureAdapter.getData()) {
                                if (imageBean.isChecked()) {
                                    urlList.add(imageBean.getUrl());
                                }
                            }
                            // With no checked item the user gets a toast and no task is added.
                            if (ObjectUtils.isEmpty(urlList)) {
                                ToastUtils.showShort("暂无可选图片,无法下载");
                                return;
                            }
                            DownloadInit.downloadManager.addImgTask(urlList);
                            ToastUtils.showShort("成功添加下载任务");
                            BaiduMTJUtils.add(context, "qsy_tj", "下载图片");
                        }
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            LogUtils.d(never);
                        }
                    });
        });
    }


    /**
     * Builds a stateful filter that passes the first element for each key and rejects later ones
     * with an equal key, because putIfAbsent returns null only the first time a key is stored. For
     * example, URLs a, b, a keep a, b. The map is created per call, so each stream needs its own
     * predicate. Below API 24 it returns null, and its one caller here sits behind the same
     * version check.
     */
    public static <T> java.util.function.Predicate<T> distinctByKey(
            java.util.function.Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>(16);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
        }
        return null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent vmMessageEvent) {
        String message = vmMessageEvent.getMessage();
        Object obj = vmMessageEvent.getObj();
        if (ObjectUtils.equals(message, "set_son_IMG")) {
            List<String> photoUrls = (List<String>) obj;
            if (ObjectUtils.isNotEmpty(photoUrls)) {
                // New URLs are appended, so images from earlier events stay in the list.
                for (String s : photoUrls) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setUrl(s);
                    imageBean.setChecked(false);
                    data.add(imageBean);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Removes URLs already held, keeping the first occurrence in order. Held [x]
                    // plus event [x, y] gives [x, x, y], which becomes [x, y]. Below API 24
                    // duplicates remain.
                    data = data.stream().filter(distinctByKey(p -> p.getUrl())).collect(Collectors.toList());
                }
                pictureAdapter.setNewData(data);
                // The grid and the button come back after an empty result hid them.
                btnDownImg.setVisibility(View.VISIBLE);
                recyclerImg.setVisibility(View.VISIBLE);
                mBinding.imgContent.setVisibility(View.VISIBLE);
                mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            } else {
                //无图片
                btnDownImg.setVisibility(View.GONE);
                // An empty or null list hides the grid and button and shows the empty hint, but
                // leaves any images already held in data.
                recyclerImg.setVisibility(View.GONE);
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
            }
            // The loading panel is hidden whether or not images came.
            mBinding.acSearchLoadLin.setVisibility(View.GONE);

        } else if (ObjectUtils.equals(message, "video_destroy")) {
            //数据销毁
            if (ObjectUtils.isNotEmpty(data)) {
                // The adapter is only refreshed when there was something to clear; the panels
                // change in every case.
                data.clear();
                pictureAdapter.setNewData(data);
            }
            mBinding.imgContent.setVisibility(View.GONE);
            mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            mBinding.acSearchLoadLin.setVisibility(View.VISIBLE);

        }else if (ObjectUtils.equals(message, "video_photo_NULL")){
            // The hint shows only when nothing is held, so this notice never hides images already
            // shown.
            if (data.size()==0){
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
            }

        }
    }
}
