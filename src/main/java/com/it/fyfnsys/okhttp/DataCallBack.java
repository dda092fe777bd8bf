package com.it.fyfnsys.okhttp;

import java.io.IOException;

import okhttp3.Request;

/**
 * 网络请求回调
 */
public interface DataCallBack {

    /**
     * 请求成功，result为返回的字符串（在OkHttp线程回调）
     */
    void requestSuccess(Object result);

    /**
     * 请求失败（在OkHttp线程回调）
     */
    void requestFailure(Request request, IOException e);

    /**
     * 请求开始前（在调用线程回调）
     */
    void onBefore(Request request);

    /**
     * 请求结束，成功或失败之后都会回调（在主线程回调）
     */
    void onAfter();
}
