/*
 * Logs in with the device id alone. A tap on the login button posts that id to the server's login
 * endpoint. On a result, the activity stores the returned user data, announces a VIP re-check over
 * EventBus and closes. The stored user_id is what CommonUtils.getUserId, and through it every
 * PayHelper request, sends later.
 */
package com.vallanex.extractvideo.mvvm.activity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParser;
import com.vallanex.extractvideo.R;
import com.vallanex.extractvideo.mvvm.initial.SillActivity;
import com.vallanex.extractvideo.tool.CommonUtils;
import com.vallanex.sniffing.utils.NetWorkHelper;
import com.vallanex.videoengine.model.VmMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * 一键登录：用本机设备号登录
 */
public class LoginActivity extends SillActivity {

    @Override
    public void initEvent() {
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
    }

    public void login() {
        RequestParams xParams = NetWorkHelper.getInstance().getXParams("http://203.0.113.10:8080/videoservice/user/login");
        // When ANDROID_ID is empty, getDevice_id falls back to a random id kept in preferences, so
        // repeated logins on that device send the same id.
        xParams.addBodyParameter("device_id", CommonUtils.getDevice_id());
        NetWorkHelper.getInstance().requestByXutils(xParams, result -> {
            String data = result.getData();
            // isLogin keeps the raw data JSON, while user_id is its id field stored as an int;
            // CommonUtils.getUserId gives "0" until this runs.
            SPUtils.getInstance().put("isLogin", data);
            SPUtils.getInstance().put("user_id", JsonParser.parseString(data).getAsJsonObject().get("id").getAsInt());
            // The event is posted only after user_id is stored, so any VIP query it triggers
            // already sends the new id.
            EventBus.getDefault().post(new VmMessageEvent("query_vip", null));
            ToastUtils.showShort("登录成功");
            finish();
        });
    }

    @Override
    public int getRootViewId() {
        return R.layout.ac_login;
    }
}
