/*
 * Builds one OkHttpClient and one Retrofit when the class loads and hands out service
 * implementations, such as ApiService, through createService. OkHttp runs application interceptors
 * in the order they are added, so each request passes TokenInterceptor first and then the
 * empty-body check. ScalarsConverterFactory yields each body as a String and
 * RxJavaCallAdapterFactory wraps calls in Observables.
 */
package com.dravotia.org.featuresmalltown.api;

import com.dravotia.org.featuresmalltown.network.api.ApiException;
import com.dravotia.org.featuresmalltown.network.interceptor.TokenInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. A reply with an empty body reaches the subscriber as an
 * ApiException whose message is "返回数据为空".
 */
public class RetrofitClient {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new TokenInterceptor())
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    // peekBody copies up to the given byte count without consuming the stream, so
                    // Retrofit can still read the returned response; Long.MAX_VALUE buffers the
                    // whole body in memory.
                    String body = response.peekBody(Long.MAX_VALUE).string();
                    // A body of only spaces or line breaks counts as empty as well.
                    if (body.trim().isEmpty()) {
                        throw new ApiException(response.code(), "返回数据为空", body);
                    }
                    return response;
                }
            })
            .build();

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ApiUrls.BASE_URL)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
