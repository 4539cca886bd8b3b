/*
 * Adapts an RxJava Observer of Result envelopes to an ObserverListener. On subscription it hands
 * the disposable to onLoading. Each non-null envelope is unpacked into data, code and message for
 * the subclass's onResponse. Any thrown error is reduced to an integer code and a fixed message
 * for onResponseError, and completion does nothing.
 */
package com.vallanex.extractvideo.network.observer;

import com.google.gson.JsonParseException;
import com.vallanex.extractvideo.entity.Result;
import com.vallanex.extractvideo.network.listener.ObserverListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<Result<T>> {

    protected ObserverListener<T> listener;

    public BaseObserver(ObserverListener<T> listener) {
        this.listener = listener;
    }

    abstract void onResponse(T response, int code, String msg);

    abstract void onResponseError(int code, String message, T response);

    @Override
    public void onSubscribe(Disposable d) {
        listener.onLoading(d);
    }

    @Override
    public void onError(Throwable e) {
        if (e == null) {
            onResponseError(-1, "未知错误", null);
            return;
        }

        // Defaults for any throwable not matched below; the code stays -1 for every failure that
        // is not an HttpException.
        int code = -1;

        String errorMsg = "未知错误";

        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;

            // The transport status becomes the code. For example, a 502 response passes 502 with
            // the server-error message, while an unlisted status such as 418 passes 418 with the
            // default message.
            code = exception.code();

            switch (code) {
                case 400:
                    errorMsg = "请求出错";
                    break;

                case 401:
                    errorMsg = "未授权";
                    break;

                case 403:
                    errorMsg = "禁止访问";
                    break;
                case 404:
                    errorMsg = "访问地址不存在";
                    break;
                case 405:
                    errorMsg = "请求方法错误";
                    break;
                case 408:
                    errorMsg = "请求超时";
                    break;

                case 500:
                case 502:
                    errorMsg = "服务器内部出错";
                    break;

                case 503:
                case 504:
                    errorMsg = "网络连接错误";
                    break;

                default:
                    break;
            }
        } else if (e instanceof JSONException
                || e instanceof ParseException
                || e instanceof JsonParseException) {
            errorMsg = "数据解析出错";
        } else if (e instanceof IOException) {
            // Checked only after the parse exceptions; a socket timeout yields code -1 with the
            // timeout text, not 408.
            if (e instanceof SocketTimeoutException) {
                errorMsg = "请求超时";
            } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                errorMsg = "网络连接错误";
            } else {
                // Any other IOException is reported with the same text as a parse failure.
                errorMsg = "数据解析出错";
            }
        }

        onResponseError(code, errorMsg, null);
    }

    @Override
    public void onNext(Result<T> response) {
        // A null envelope is dropped, so the listener gets no callback for it.
        if (response != null) {
            onResponse(response.getData(), response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onComplete() {
    }
}
