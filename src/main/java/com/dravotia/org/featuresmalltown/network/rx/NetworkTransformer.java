/*
 * Transformer for compose() that gives a network Observable a 10-second timeout, subscribes it on
 * the I/O scheduler and delivers results on the Android main thread. The timeout fails the stream
 * with TimeoutException, which RetryWithDelay and ToastSubscriber both treat as a network error.
 */
package com.dravotia.org.featuresmalltown.network.rx;

import rx.Observable;

import java.util.concurrent.TimeUnit;

public class NetworkTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> responseObservable) {
        return applyNetworkSettings(responseObservable);
    }

    public Observable<T> applyNetworkSettings(Observable<T> responseObservable) {
        return responseObservable.timeout(
                10L, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io()) // 设置在请求网络API时，以生成I/O线程运行
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()); // 设置请求结束时，结果返回到UI线程
    }
}
