/*
 * Unchecked exception for a failed API call that carries a numeric code and the raw response body
 * along with the message. ToastSubscriber shows that message as a toast.
 */
package com.dravotia.org.featuresmalltown.network.api;

/**
 * Api调用异常
 */
public class ApiException extends RuntimeException {
    private int code;
    private String body;
    public ApiException(int code, String message, String body) {
        super(message);
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody(){
        return body;
    }

}
