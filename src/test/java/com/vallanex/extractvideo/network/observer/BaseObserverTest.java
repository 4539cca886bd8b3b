/*
 * Unit-tests BaseDefaultObservable, which adapts RxJava Observer callbacks to an ObserverListener.
 * Errors are turned into a code and a message, and a result passes its data on only with code 200.
 * A shared calls list records each listener callback as text, so the assertions compare its
 * toString.
 */
package com.vallanex.extractvideo.network.observer;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;
import com.vallanex.extractvideo.entity.Result;
import com.vallanex.extractvideo.network.listener.ObserverListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

public class BaseObserverTest {

    private final List<String> calls = new ArrayList<>();
    private final BaseDefaultObservable<String> observer = new BaseDefaultObservable<>(new ObserverListener<String>() {
        @Override
        public void onLoading(Disposable d) {
            calls.add("loading");
        }

        @Override
        public void onNext(String response) {
            calls.add("next " + response);
        }

        @Override
        public void onError(int code, String msg) {
            calls.add(code + " " + msg);
        }
    });

    @Test
    public void errorsMapToCodesAndMessages() {
        // HTTP errors keep their status code, with 418 mapped to the unknown message. Other
        // failures use -1: an IOException that is neither a timeout nor a connection failure
        // counts as a parse error, and null counts as unknown.
        assertEquals("[404 访问地址不存在]", error(http(404)));
        assertEquals("[502 服务器内部出错]", error(http(502)));
        assertEquals("[504 网络连接错误]", error(http(504)));
        assertEquals("[418 未知错误]", error(http(418)));
        assertEquals("[-1 数据解析出错]", error(new JsonParseException("bad")));
        assertEquals("[-1 数据解析出错]", error(new IOException("closed")));
        assertEquals("[-1 请求超时]", error(new SocketTimeoutException()));
        assertEquals("[-1 网络连接错误]", error(new ConnectException()));
        assertEquals("[-1 网络连接错误]", error(new UnknownHostException()));
        assertEquals("[-1 未知错误]", error(new IllegalStateException()));
        assertEquals("[-1 未知错误]", error(null));
    }

    @Test
    public void onlyCode200PassesTheData() {
        // onSubscribe reports loading, and a 200 result forwards only its data. A non-200 result
        // reports its own code and message as an error, and a null result produces no callback.
        observer.onSubscribe(Disposables.empty());
        observer.onNext(result(200, "ok", "data"));
        observer.onNext(result(500, "busy", "ignored"));
        observer.onNext(null);
        assertEquals("[loading, next data, 500 busy]", calls.toString());
    }

    /**
     * Clears calls first, so the returned text holds only the callbacks caused by this one error.
     */
    private String error(Throwable e) {
        calls.clear();
        observer.onError(e);
        return calls.toString();
    }

    private static HttpException http(int code) {
        // Response.error needs a body; an empty one is enough, because only the status code is
        // checked.
        return new HttpException(Response.error(code, ResponseBody.create(null, "")));
    }

    private static Result<String> result(int code, String msg, String data) {
        Result<String> result = new Result<>();
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);
        return result;
    }
}
