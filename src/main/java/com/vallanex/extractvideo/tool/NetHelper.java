/*
 * A singleton that wraps NetWorkHelper's xUtils POST. It passes the result to the callback only
 * while the calling activity is not finishing.
 */
package com.vallanex.extractvideo.tool;

import android.app.Activity;

import com.vallanex.sniffing.utils.NetWorkHelper;

import org.xutils.http.RequestParams;

/**
 * xUtils POST helper used by the splash; the requests themselves go through NetWorkHelper.
 */
public class NetHelper {

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static NetHelper netHelper = new NetHelper();

    private NetHelper() {
    }

    public static NetHelper getInstance() {
        return netHelper;
    }

    public RequestParams getXParams(String url) {
        return NetWorkHelper.getInstance().getXParams(url);
    }

    /**
     * post 请求，校验结果；页面已关闭时不再回调
     */
    public void requestByXutils(final Activity activity, RequestParams params, final NetWorkHelper.ICallBack callBack) {
        NetWorkHelper.getInstance().requestByXutils(params, result -> {
            // With a null activity there is no page to check, so the callback runs; a finishing
            // page drops the result so it never reaches a closing screen.
            if (activity == null || !activity.isFinishing()) {
                callBack.onCallBack(result);
            }
        });
    }
}
