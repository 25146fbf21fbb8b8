/*
 * Maps the queryCollection reply: code, message and a data list whose entries each hold one int
 * isFavorited.
 */
package com.dravotia.org.featuresmalltown.presentation.model.infor;

import java.util.List;

/** Response of queryCollection: isFavorited 2 = favourited, 1 = not. */
public class IfCollectionDto {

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
         * Reads 0 when the reply omits it, a value that is neither of the two documented states.
         */
        private int isFavorited;

        public int getIsFavorited() {
            return isFavorited;
        }
    }
}
