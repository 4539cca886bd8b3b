package com.vallanex.extractvideo.tool;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallanex.sniffing.bean.Result;

import org.apache.commons.lang3.StringUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * xUtils POST helper used by the splash. Only a code 200 answer reaches the callback.
 */
public class NetHelper {

    private static NetHelper netHelper = new NetHelper();

    private NetHelper() {
    }

    public static NetHelper getInstance() {
        return netHelper;
    }

    public interface ICallBack {
        void onCallBack(Result result);
    }

    /**
     * The system property videoservice.host, when set, replaces the server address of the url.
     */
    public RequestParams getXParams(String url) {
        String host = System.getProperty("videoservice.host");
        if (StringUtils.isNotBlank(host)) {
            url = url.replace("203.0.113.10:8080", host);
        }
        return new RequestParams(url);
    }

    /**
     * post 请求，校验结果；页面已关闭时不再回调
     */
    public void requestByXutils(final Activity activity, RequestParams params, final ICallBack callBack) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                Result result = null;
                try {
                    result = DataParseTools.gson.fromJson(s, Result.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    ToastUtils.showShort("连接异常");
                    return;
                }
                if (result.getCode() != 200) {
                    ToastUtils.showShort(StringUtils.defaultIfBlank(result.getMsg(), "请求失败"));
                    return;
                }
                if (callBack != null) {
                    callBack.onCallBack(result);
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
