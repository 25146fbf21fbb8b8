/*
 * Base subscriber that turns stream errors into toasts, while subclasses supply only onNext.
 * Network errors (connect, socket timeout, timeout) show a slow-network notice, and an
 * ApiException shows its own message. Toasts are skipped when the context is null.
 */
package com.dravotia.org.featuresmalltown.network.rx;

import android.content.Context;
import android.widget.Toast;

import rx.Subscriber;

import com.dravotia.org.featuresmalltown.network.api.ApiException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 带toast提示异常信息的subscriber
 */
public abstract class ToastSubscriber<T> extends Subscriber<T> {
    private Context context;

    public ToastSubscriber(Context context) {
        this.context = context;
    }

    /**
     * Errors are matched on the layer just above the deepest cause, or on the deepest cause when
     * that is a network error, so wrapped network errors still get the timeout toast. Other
     * errors, including unknown ones, show nothing.
     */
    @Override
    public void onError(Throwable exception) {
        // For a chain A caused by B caused by C, the loop ends with realException at B and current
        // at C; when there is no cause, both stay at A.
        Throwable realException = exception;
        Throwable current = exception;
        //取直接包裹最底层原因的那一层异常，没有原因时即其本身
        while (current.getCause() != null) {
            realException = current;
            current = current.getCause();
        }
        if (current instanceof ConnectException || current instanceof SocketTimeoutException
                || current instanceof TimeoutException) {
            realException = current;
        }
        if (realException instanceof ConnectException
                ||realException instanceof SocketTimeoutException
                || realException instanceof TimeoutException) {
            showTimeoutToast(realException);
        } else if (realException instanceof ApiException) {
            showApiErrorToast((ApiException) realException);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public abstract void onNext(T t);

    //提示网络连接失败
    public void showTimeoutToast(Throwable e) {
        if (context != null) {
            Toast.makeText(context, "网络较慢，请稍候...", Toast.LENGTH_SHORT).show();
        }
    }

    //提示Api错误
    public void showApiErrorToast(ApiException apiException) {
        // The stack trace is printed before the toast, so API failures are still logged when
        // context is null.
        apiException.printStackTrace();
        if (context != null) {
            Toast.makeText(context, apiException.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //提示未知错误
    public void showUnknownErrorToast(Throwable ex) {
        ex.printStackTrace();
        if (context != null) {
            Toast.makeText(context, "未知错误", Toast.LENGTH_SHORT).show();
        }
    }

}
