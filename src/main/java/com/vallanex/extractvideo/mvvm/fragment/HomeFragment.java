/*
 * Home screen that runs a VIP check on start and offers three entries. initData asks
 * PayHelper.isVIP and caches the result under "vip_info" in SPUtils. It then wires the search row
 * to BearActivity with fragment key 25, the removeWm card to DownAct, and the changeMd row to
 * BearActivity with key 18.
 */
package com.vallanex.extractvideo.mvvm.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.databinding.FragmentHomeBinding;
import com.vallanex.extractvideo.mvvm.activity.BearActivity;
import com.vallanex.extractvideo.mvvm.activity.DownAct;
import com.vallanex.extractvideo.mvvm.initial.SillFragment;
import com.vallanex.extractvideo.tool.PayHelper;

public class HomeFragment extends SillFragment<FragmentHomeBinding> {
    HomeFragment homeFragment;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        mBinding.setFragment(this);
        homeFragment = this;
        //是否vip
        PayHelper.getInstance().isVIP(null, getActivity(), (through, responseData) -> {
            if (through) {
                SPUtils.getInstance().put("vip_info", responseData.getData());
            } else {
                SPUtils.getInstance().put("vip_info", "");
            }
        });
        // Sets the removeWm card's background to the white colour resource from code.
        mBinding.removeWm.setCardBackgroundColor(requireActivity().getResources().getColor(R.color.white));
        mBinding.lineSearch.setOnClickListener((view) -> {
            Intent intent = new Intent(context, BearActivity.class);
            intent.putExtra(BearActivity.KEY_FRAGMENT, 25);
            startActivity(intent);
        });
        mBinding.removeWm.setOnClickListener((view) -> {
            startActivity(new Intent(context, DownAct.class));
        });
        mBinding.changeMd.setOnClickListener((view) -> {
            Intent intent = new Intent(context, BearActivity.class);
            intent.putExtra(BearActivity.KEY_FRAGMENT, 18);
            startActivity(intent);
        });
    }

    public void onViewClicked(View view) {
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };


}
