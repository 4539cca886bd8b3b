/*
 * Shows the account screen: app version and channel, device id, a link to the statement screen,
 * account cancellation and the VIP purchase button. VIP state lives in the SPUtils strings
 * vip_info and sub_vip_info, and reloadUser is the one place that turns them into view state.
 * onResume draws the cached values, then draws them again when PayHelper.isVIP answers. A
 * "query_vip" event on the EventBus first rewrites vip_info from PayHelper's answer and then
 * redraws. The fragment registers with EventBus in initData and unregisters in onDestroy, where
 * any logout still waiting on its delay is also removed.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentUserInfoBinding;
import com.vallanex.extractvideo.mvvm.activity.StatementAct;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.extractvideo.tool.PayHelper;
import com.vallanex.sniffing.bean.Result;
import com.vallanex.sniffing.ui.dialog.LoadDialog;
import com.vallanex.videoengine.model.VmMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoFragment extends SillFragment<FragmentUserInfoBinding> {
    /**
     * Runs the delayed logout; it is kept as a field so onDestroy can remove whatever is still
     * queued on it.
     */
    private final Handler mHandler = new Handler();

    /**
     * No arguments are put into the Bundle, so the fragment starts with an empty argument set.
     */
    public static UserInfoFragment newInstance() {
        Bundle args = new Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // This registration is matched by the unregister in onDestroy; the subscriber method is
        // Event below.
        EventBus.getDefault().register(this);
        mBinding.setFragment(this);
        // Version name and channel share one TextView, on two lines.
        mBinding.tvVersion.setText("Version:" + CommonUtils.getAppVersionName() + "\n" + CommonUtils.getChannel());
        mBinding.tvSign.setText("phone sign:" + CommonUtils.getDevice_id());
        mBinding.serverDeal.setOnClickListener(v -> getActivity().startActivity(new Intent(getContext(), StatementAct.class)));
        mBinding.tvLogOut.setOnClickListener(v -> {
            // A non-empty vip_info blocks cancellation: this dialog only informs, offers a single
            // confirm button and clears nothing.
            if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("vip_info", null))) {
               MessageDialog.show((AppCompatActivity) getActivity(), "提示", "您的账号存在VIP未取消，注销请您联系人工QQ:123456789 协助您进行账号的数据留存和注销服务。", "确认");
            } else {
                MessageDialog.show((AppCompatActivity) getActivity(), "提示", "确定注销账号吗？注销后您的账号数据将被完全清除。", "确认", "取消")
                        .setOnOkButtonClickListener((baseDialog, button) -> {
                            final LoadDialog loadDialog = new LoadDialog(getActivity());
                            loadDialog.show();
                            // Account data is cleared only after a 3000 ms delay behind a
                            // LoadDialog. The runnable goes through mHandler, so destroying the
                            // screen first removes it before it runs.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The login flag and both VIP strings become empty and user_id
                                    // becomes 0, so a later reloadUser shows the no-VIP state.
                                    SPUtils.getInstance().put("isLogin", "");
                                    SPUtils.getInstance().put("user_id", 0);
                                    SPUtils.getInstance().put("vip_info", "");
                                    SPUtils.getInstance().put("sub_vip_info", "");
                                    loadDialog.dismiss();
                                    ToastUtils.showShort("账号已经注销");
                                    finish();
                                }
                            }, 3000);

                            return false;
                        }).setOnCancelButtonClickListener((baseDialog, button) -> false);
            }
        });
        mBinding.tvLike.setOnClickListener(v -> {
            // The label set by reloadUser doubles as the VIP flag: "已开通" is set only when vip_info
            // is non-empty, so a tap from a VIP just shows a toast.
            if (mBinding.tvLike.getText().equals("已开通")) {
                ToastUtils.showShort("您已经是VIP");
                return;
            }
            // The completion callback is empty, so nothing is refreshed here; the label changes
            // only through onResume or a "query_vip" event.
            PayHelper.getInstance().isThrough(null, context, () -> {

            });

        });
    }

    /**
     * MAIN delivery lets reloadUser touch views directly. Every message other than "query_vip" is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent msg) {
        if (ObjectUtils.equals(msg.getMessage(), "query_vip")) {
            PayHelper.getInstance().isVIP(null, getActivity(), new PayHelper.ListenerVip() {

                @Override
                public void isVip(boolean isVip, Result result) {
                    if (isVip) {
                        // Stored as returned; reloadUser later replaces any "%%%" in it with the
                        // time label.
                        SPUtils.getInstance().put("vip_info", result.getData());
                    } else {
                        SPUtils.getInstance().put("vip_info", "");
                    }
                    reloadUser();
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadUser();
        // Cached state is drawn at once and drawn again after PayHelper answers; this callback
        // itself writes nothing to the prefs.
        PayHelper.getInstance().isVIP(null, getActivity(), (isVip, result) -> {
            reloadUser();
        });
    }

    /**
     * vip_info takes precedence over sub_vip_info. "%%%" is replaced by a label, so "A%%%B"
     * becomes "A 充值时间：B". ivVip and tvVipInfo show only while there is such info, and tvLike
     * offers the purchase again once vip_info is gone.
     */
    private void reloadUser() {
        String vip_info = SPUtils.getInstance().getString("vip_info", null);
        if (ObjectUtils.isNotEmpty(vip_info)) {
            if (vip_info.contains("%%%")) {
                vip_info = vip_info.replace("%%%", " 充值时间：");
            }
            mBinding.tvVipInfo.setText(vip_info);
            mBinding.tvLike.setText("已开通");
            mBinding.ivVip.setVisibility(View.VISIBLE);
            mBinding.tvVipInfo.setVisibility(View.VISIBLE);
        }else {
            mBinding.tvLike.setText("立即开通");
            String sub_vip_info = SPUtils.getInstance().getString("sub_vip_info", null);
            if (ObjectUtils.isEmpty(sub_vip_info)) {
                mBinding.ivVip.setVisibility(View.GONE);
                mBinding.tvVipInfo.setVisibility(View.GONE);
            }else {
                if (sub_vip_info.contains("%%%")) {
                    sub_vip_info = sub_vip_info.replace("%%%", " 充值时间：");
                }
                mBinding.tvVipInfo.setText(sub_vip_info);
                mBinding.ivVip.setVisibility(View.VISIBLE);
                mBinding.tvVipInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onViewClicked(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A logout still waiting for its delay is dropped with the screen.
        mHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_user_info;
    }
}
