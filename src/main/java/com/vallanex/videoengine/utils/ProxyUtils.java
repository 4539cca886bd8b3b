/*
 * Fetches one shared HTTP proxy from a cloud API with a GET and parses the JSON reply with Gson.
 * It stores the first entry's ip and port in the default SPUtils preferences under proxy_ip and
 * proxy_port, overwriting earlier values. When type is 1 it also posts a reload_proxy message on
 * the default EventBus.
 */
package com.vallanex.videoengine.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.vallanex.videoengine.model.ProxyBean;
import com.vallanex.videoengine.model.VmMessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProxyUtils {

    /**
     * 获取代理ip
     * */
    public static void getIpProxy(final int type){

        Map<String,String> headers = new HashMap<>();
        headers.put("Authorization", "APPCODE " + "YOUR_APPCODE");
        RequestParams params = new RequestParams("http://chiyunapi.market.alicloudapi.com" + "/proxy/shared/get");
        params.addHeader("Authorization", "APPCODE " + "YOUR_APPCODE");
        // The request asks for amount 1, and only entry 0 of the reply is read below.
        params.addBodyParameter("amount","1");
        params.addBodyParameter("expire","5-30");
        params.addBodyParameter("format","json");
        params.addBodyParameter("proxy_type","http");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // Malformed JSON, null data or an empty list throws here; the catch then
                    // leaves the stored ip and port unchanged and posts no event.
                    ProxyBean proxyBeans = new Gson().fromJson(s, ProxyBean.class);
                    String proxy_ip = proxyBeans.getData().get(0).getIp();
                    String proxy_port = proxyBeans.getData().get(0).getHttp_port();
                    SPUtils.getInstance().put("proxy_ip",proxy_ip);
                    SPUtils.getInstance().put("proxy_port",proxy_port);

                    // Any other type only updates the stored values, with no event.
                    if (type == 1){
                        VmMessageEvent event = new VmMessageEvent();
                        event.setMessage("reload_proxy");
                        EventBus.getDefault().post(event);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showShort("网络出错");
            }

            @Override
            public void onCancelled(CancelledException e) {
                LogUtils.d("onCancelled");
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
