package com.dravotia.org.featuresmalltown.network.rx;

import b.d_2;

import java.util.concurrent.TimeUnit;

public class NetworkTransformer<T> implements d_2.d<T, T> {

    @Override
    public d_2<T> call(d_2<T> responseObservable) {
        return applyNetworkSettings(responseObservable);
    }

    /**
     * Order matters: the 10 second timeout applies to the whole source, work is subscribed on an
     * I/O thread, and results arrive on the main thread.
     */
    public d_2<T> applyNetworkSettings(d_2<T> responseObservable) {
        return responseObservable.q(
                10L, TimeUnit.SECONDS)
                .d(b.i.c.e()) // 设置在请求网络API时，以生成I/O线程运行
                .a(b.a.b.a_2.a()); // 设置请求结束时，结果返回到UI线程
    }
}
