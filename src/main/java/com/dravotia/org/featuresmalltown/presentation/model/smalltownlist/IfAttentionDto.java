/*
 * Maps the queryAttention reply: code, message and a data list whose entries each hold one int
 * isFollowed.
 */
package com.dravotia.org.featuresmalltown.presentation.model.smalltownlist;

import java.util.List;

/** Response of queryAttention: isFollowed 2 = followed, 1 = not. */
public class IfAttentionDto {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reads 0 when the reply omits it, which matches neither documented state.
         */
        private int isFollowed;

        public int getIsFollowed() {
            return isFollowed;
        }
    }
}
