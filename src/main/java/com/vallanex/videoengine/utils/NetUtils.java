/*
 * A shared singleton that wraps xUtils HTTP calls: one GET method and two POST methods, each
 * handing the response body to an ICallBack. On a network error or a callback exception they show
 * a toast, and on cancellation they log. The POST methods can show one loading dialog, which is
 * stored in fields on the singleton. The dialog is rebuilt when the calling context changes and
 * dismissed when the request succeeds or fails.
 */
package com.vallanex.videoengine.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetUtils {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares this one instance and its dialog fields.
     */
    private static NetUtils netUtils = new NetUtils();
    /**
     * Loading dialog shared by both POST methods; only one is kept, so overlapping requests show
     * and dismiss the same dialog.
     */
    QMUITipDialog tipDialog;
    /**
     * The screen tipDialog was built for.
     */
    private Context tipContext;

    /**
     * Private so getInstance is the only way to reach the instance.
     */
    private NetUtils() {
    }

    public static NetUtils getInstance(){

        return netUtils;
    }

    /**
     * Handlers may throw: the request methods catch any exception, print it and show a short toast
     * instead of passing it on.
     */
    public interface ICallBack {
        public void onCallBack(String result) throws Exception;
    }
    /**
     * get请求，无需token校验
     * */
    public void requestByXutilsNotCheckResultGet(final RequestParams params, final ICallBack callBack) {

        // The GET path has no dialog and no context; responses go straight to callBack.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // A null callBack is allowed; the body is then read and dropped.
                    if (callBack!=null){
                        callBack.onCallBack(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("连接异常");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures only toast; callBack is not called, so callers get no signal that the
                // request failed.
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
     * post 请求，无需token校验
     * */
    public void requestByXutilsNotCheckResult(final Context context, RequestParams params, final boolean bShowDialog, final ICallBack callBack) {

        // The dialog is reused by later calls from either post method on the same screen, and built
        // again for another one, so it never shows on a screen that is gone.
        if (bShowDialog) {
            if (ObjectUtils.isEmpty(tipDialog) || tipContext != context){
                tipDialog = new QMUITipDialog.Builder(context)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在请求中")
                        .create();
                tipContext = context;
            }
            tipDialog.show();
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Dismissed before the callback runs, so the dialog is gone even when the callback
                // throws.
                if (bShowDialog) {
                    tipDialog.dismiss();
                }
                try {
                    if (callBack!=null){
                        callBack.onCallBack(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("连接异常");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showShort("网络出错");
                if (bShowDialog){
                    tipDialog.dismiss();
                }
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
     * proxy 请求，无需token校验
     * */
    public void requestByXutilsProxyResult(final Context context, RequestParams params, final boolean bShowDialog, final ICallBack callBack) {

        // Same dialog field and context check as the other POST method, so the two share one
        // dialog on a screen.
        if (bShowDialog) {
            if (ObjectUtils.isEmpty(tipDialog) || tipContext != context){
                tipDialog = new QMUITipDialog.Builder(context)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在请求中")
                        .create();
                tipContext = context;
            }
            tipDialog.show();
        }

        // Sends the same POST as requestByXutilsNotCheckResult; nothing here sets a proxy, so any
        // routing comes from how the caller built params.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (bShowDialog) {
                    tipDialog.dismiss();
                }
                try {
                    if (callBack!=null){
                        callBack.onCallBack(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("连接异常");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showShort("网络出错");
                if (bShowDialog){
                    tipDialog.dismiss();
                }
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
