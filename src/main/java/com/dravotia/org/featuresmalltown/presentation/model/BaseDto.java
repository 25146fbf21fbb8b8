package com.dravotia.org.featuresmalltown.presentation.model;

/** Plain response of write/action endpoints: code 200 = success, 400 = failure. */
public class BaseDto {

    /**
     * Only 200 means success here; test for 200, not against 400.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
