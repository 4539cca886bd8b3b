/*
 * Callback a caller gives to HttpClient: the unpacked data on success, or a code and message on
 * failure.
 */
package com.vallanex.extractvideo.network.listener;

public interface HttpClientListener<T> {

    void onSuccess(T data);

    void onError(int code, String msg);
}
