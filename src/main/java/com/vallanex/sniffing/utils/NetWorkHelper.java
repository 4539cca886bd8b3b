/*
 * Sends POST requests through xUtils and turns each JSON reply into a Result for an ICallBack.
 * getXParams builds the request parameters, then one of two request methods runs it.
 * requestByXutils passes on only code-200 results and toasts anything else, while
 * requestByXutilsNotCheckResultVip passes every parsed result and can show a LoadDialog while the
 * request runs. Both share parse, which maps unreadable replies to null, and call, which keeps
 * exceptions thrown by the callback out of the request.
 */
package com.vallanex.sniffing.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallanex.sniffing.bean.Result;
import com.vallanex.sniffing.ui.dialog.LoadDialog;

import org.apache.commons.lang3.StringUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * xUtils POST helper for the project's server. Answers are {"code","msg","data"} envelopes read
 * into a Result.
 */
public class NetWorkHelper {

    /**
     * The single instance is created eagerly; the private constructor keeps it the only one.
     */
    private static NetWorkHelper netWorkHelper = new NetWorkHelper();

    private NetWorkHelper() {
    }

    public static NetWorkHelper getInstance() {
        return netWorkHelper;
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
            // Only the exact address text is swapped, so urls naming another server pass through
            // unchanged.
            url = url.replace("203.0.113.10:8080", host);
        }
        return new RequestParams(url);
    }

    /**
     * post 请求，校验结果：只有 code 200 才回调，否则提示 msg
     */
    public void requestByXutils(RequestParams params, final ICallBack callBack) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Result result = parse(s);
                if (result == null) {
                    ToastUtils.showShort("连接异常");
                    return;
                }
                // A parsed reply with any other code is shown as its msg, or as a generic text
                // when msg is blank, and the callback is not run.
                if (result.getCode() != 200) {
                    ToastUtils.showShort(StringUtils.defaultIfBlank(result.getMsg(), "请求失败"));
                    return;
                }
                call(callBack, result);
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

    /**
     * post 请求，不校验结果：每个读到的结果都回调；网络出错时只提示，不回调
     */
    public void requestByXutilsNotCheckResultVip(Context context, RequestParams params, final boolean bShowDialog, final ICallBack callBack) {
        // A Dialog needs an Activity window, so with any other context the request runs without
        // one.
        final LoadDialog loadDialog = bShowDialog && context instanceof Activity ? new LoadDialog(context) : null;
        if (loadDialog != null) {
            loadDialog.show();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Result result = parse(s);
                if (result == null) {
                    ToastUtils.showShort("连接异常");
                    return;
                }
                call(callBack, result);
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
                // Closing here rather than in onSuccess covers the error and cancel paths too, as
                // xUtils ends every request with onFinished.
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    /**
     * scheme://host/ of the url; the url itself when it has no scheme or host.
     */
    public String getReferer(String url) {
        Uri uri = Uri.parse(url);
        // Only scheme and host are kept, so port, path and query are dropped; a relative string
        // such as a/b.mp4 is returned unchanged.
        if (StringUtils.isBlank(uri.getScheme()) || StringUtils.isBlank(uri.getHost())) {
            return url;
        }
        return uri.getScheme() + "://" + uri.getHost() + "/";
    }

    private Result parse(String s) {
        // Malformed JSON throws inside Gson and yields null, which both callers show as a
        // connection error instead of calling back.
        try {
            return DataParseTools.gson.fromJson(s, Result.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void call(ICallBack callBack, Result result) {
        if (callBack == null) {
            return;
        }
        // An exception from the callback is caught and toasted, so a faulty handler does not
        // escape into the xUtils callback.
        try {
            callBack.onCallBack(result);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("连接异常");
        }
    }
}
