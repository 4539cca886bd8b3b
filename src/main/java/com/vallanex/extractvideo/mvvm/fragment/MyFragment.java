/*
 * Shows the account screen: the user's name and avatar, a VIP badge, a VIP entry and links to
 * other screens. The display state comes from SPUtils keys read in reloadUser, which runs on every
 * onResume and after each VIP query. "isLogin" holds the user as JSON, and "vip_info" and
 * "sub_vip_info" decide the VIP views. A "query_vip" message on EventBus triggers that query
 * through PayHelper; the fragment registers in initData and unregisters in onDestroy. Clicks
 * arrive in onViewClicked and open activities chosen by view id.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentMyBinding;
import com.vallanex.extractvideo.entity.UserInfoBean;
import com.vallanex.extractvideo.mvvm.activity.AccountAct;
import com.vallanex.extractvideo.mvvm.activity.BearActivity;
import com.vallanex.extractvideo.mvvm.activity.GiveAdviceAct;
import com.vallanex.extractvideo.mvvm.activity.LoginActivity;
import com.vallanex.extractvideo.mvvm.activity.PriAct;
import com.vallanex.extractvideo.mvvm.activity.StarActivity;
import com.vallanex.extractvideo.mvvm.activity.StatementAct;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.extractvideo.tool.PayHelper;
import com.vallanex.videoengine.model.VmMessageEvent;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends SillFragment<FragmentMyBinding> {


    ImageView iv_head_image;
    TextView nickname;
    ImageView ivVip;
    QMUIFrameLayout layoutVip;
    QMUIFrameLayout userInfoLayout;



    /**
     * The arguments bundle is empty; nothing in this class reads it.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData() {
        // Must be paired with the unregister in onDestroy; EventBus throws if this instance
        // registers a second time while still registered.
        EventBus.getDefault().register(this);
        mBinding.setFragment(this);
        iv_head_image = mBinding.ivHeadImage;
        nickname = mBinding.nickname;
        ivVip = mBinding.ivVip;
        layoutVip = mBinding.layoutVip;
        userInfoLayout = mBinding.userInfoLayout;

    }


    /**
     * Ids not listed fall through and do nothing. The head image, nickname and VIP badge share one
     * branch.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head_image:
            case R.id.nickname:
            case R.id.ivVip:
                // Login is judged only by a stored non-empty "isLogin" string.
                if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("isLogin", null))) {
                    getActivity().startActivity(new Intent(getContext(), AccountAct.class));
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.layoutVip:
                // PayHelper receives a runnable whose only effect is the "already VIP" toast.
                PayHelper.getInstance().isThrough(null, getContext(), new Runnable() {
                     @Override
                     public void run() {
                         ToastUtils.showShort("您已是VIP");
                     }
                });
                break;
            case R.id.tvCollect:
                ActivityUtils.startActivity(StarActivity.class);
                break;
            case R.id.tvUserInfo: //个人信息
                Intent userInfoIntent = new Intent(getActivity(), BearActivity.class);
                userInfoIntent.putExtra(BearActivity.KEY_FRAGMENT, 22);
                getActivity().startActivity(userInfoIntent);
                break;
            case R.id.tv_feedback: // 反馈
                ActivityUtils.startActivity(GiveAdviceAct.class);
                break;
            case R.id.tv_set: // 设置
                Intent intent = new Intent(getActivity(), BearActivity.class);
                intent.putExtra(BearActivity.KEY_FRAGMENT, 32);
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                getActivity().startActivity(new Intent(getContext(),StatementAct.class));
                break;
            case R.id.tv_privacy_1:
                getActivity().startActivity(new Intent(getContext(),PriAct.class));
                break;
            case R.id.tv_share:
                // The share text joins a fixed lead-in, the app_name string and a download link.
                CommonUtils.shareText(getActivity(), "快来一起使用" + getContext().getString(R.string.app_name) + "app，下载地址(请用浏览器打开下载):\n" + "https://downloads.example/sp1.apk");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        // Only the "query_vip" message is acted on; all others are ignored.
        if (ObjectUtils.equals(event.getMessage(), "query_vip")) {
            // On a VIP result its data is stored under "vip_info"; otherwise the key is set to an
            // empty string, which reloadUser treats as no VIP. The views are refreshed either way.
            PayHelper.getInstance().isVIP(null, getActivity(), (isVip, result) -> {
                if (isVip) {
                    SPUtils.getInstance().put("vip_info", result.getData());
                }else {
                    SPUtils.getInstance().put("vip_info","");
                }
                reloadUser();
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on each return to the screen, so a login or VIP change made elsewhere shows
        // up.
        reloadUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies login state first, then VIP state, and each step may override earlier visibility.
     * For example, with no "vip_info", a "sub_vip_info" value and audit off, both the VIP entry
     * and the badge show.
     */
    private void reloadUser(){
        String data = SPUtils.getInstance().getString("isLogin", null);
        if(StringUtils.isNotBlank(data)){
            userInfoLayout.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            // Gson throws JsonSyntaxException if the stored text is not valid JSON for
            // UserInfoBean.
            UserInfoBean userInfoBean = gson.fromJson(data, UserInfoBean.class);
            nickname.setText(userInfoBean.getName());
            // The test-account name gets the launcher icon instead of a loaded head image.
            if (!ObjectUtils.equals("测试账号", userInfoBean.getName())) {
                Glide.with(getActivity()).load(userInfoBean.getHandImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head_image);
            } else {
                Glide.with(getActivity()).load(R.mipmap.ic_launcher).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head_image);
            }
        }else {
            userInfoLayout.setVisibility(View.GONE);
            nickname.setText("登录");
            Glide.with(getActivity()).load(R.mipmap.ic_launcher).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head_image);
        }
        // A non-empty "vip_info" shows the badge and hides the entry regardless of "sub_vip_info".
        if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("vip_info", null))) {
            ivVip.setVisibility(View.VISIBLE);
            layoutVip.setVisibility(View.GONE);
        } else {
            if (!com.vallanex.sniffing.utils.SPUtils.isAudit()){
                layoutVip.setVisibility(View.VISIBLE);
            }else {
                layoutVip.setVisibility(View.GONE);
            }
            if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("sub_vip_info", null))) {
                ivVip.setVisibility(View.VISIBLE);
            } else {
                ivVip.setVisibility(View.GONE);
            }
        }
        // Checked last, so it hides both layouts even when the login or VIP steps above showed
        // them.
        if (com.vallanex.sniffing.utils.SPUtils.isAudit()){
            userInfoLayout.setVisibility(View.GONE);
            layoutVip.setVisibility(View.GONE);
        }
    }

}
