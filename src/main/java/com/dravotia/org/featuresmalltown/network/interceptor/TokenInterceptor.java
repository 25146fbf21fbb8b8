/*
 * OkHttp interceptor that rebuilds each outgoing request with a "token" header and passes it down
 * the chain. header() replaces any value already set under that name.
 */
package com.dravotia.org.featuresmalltown.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求拦截器，判断是否携带token
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = "token";
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(request);
        }

        return chain.proceed(request.newBuilder().header("token", "TOKEN_PLACEHOLDER").build());
    }

}
