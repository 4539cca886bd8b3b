/*
 * Shows the logged-in user's name and avatar, read from the JSON saved under "isLogin", and closes
 * itself when no such JSON exists. Logout clears the stored login, user id and VIP values, then
 * closes the screen.
 */
package com.vallanex.extractvideo.mvvm.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.entity.UserInfoBean;
import com.vallanex.extractvideo.mvvm.initial.SillActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * 账号：显示当前登录用户，可退出登录
 */
public class AccountAct extends SillActivity {

    @Override
    public void initEvent() {
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());

        // A missing key yields null, and isBlank treats both null and "" as logged out.
        String data = SPUtils.getInstance().getString("isLogin", null);
        if (StringUtils.isBlank(data)) {
            finish();
            return;
        }
        // Any non-blank text is parsed as a UserInfoBean with no further check.
        UserInfoBean userInfoBean = new Gson().fromJson(data, UserInfoBean.class);
        ((TextView) findViewById(R.id.account_name_tv)).setText(userInfoBean.getName());
        ImageView headIv = findViewById(R.id.account_head_iv);
        // Without an avatar url, the app icon is shown instead, cropped to a circle in the same
        // way.
        if (StringUtils.isNotBlank(userInfoBean.getHandImg())) {
            Glide.with(this).load(userInfoBean.getHandImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headIv);
        } else {
            Glide.with(this).load(R.mipmap.ic_launcher).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headIv);
        }

        findViewById(R.id.account_logout_btn).setOnClickListener(v -> {
            // Writes "" rather than removing the key, which the isBlank check above still reads as
            // logged out the next time this screen opens.
            SPUtils.getInstance().put("isLogin", "");
            // Resets the stored user id to 0 along with the two VIP strings.
            SPUtils.getInstance().put("user_id", 0);
            SPUtils.getInstance().put("vip_info", "");
            SPUtils.getInstance().put("sub_vip_info", "");
            ToastUtils.showShort("已退出登录");
            finish();
        });
    }

    @Override
    public int getRootViewId() {
        return R.layout.ac_account;
    }
}
