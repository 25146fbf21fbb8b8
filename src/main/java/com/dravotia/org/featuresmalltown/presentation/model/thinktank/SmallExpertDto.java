/*
 * Maps one page of experts: code, message, the total page count and entries with a name, two
 * position lines and an avatar.
 */
package com.dravotia.org.featuresmalltown.presentation.model.thinktank;

import java.util.List;

/** Response of getExpertList. */
public class SmallExpertDto {

    private int code;
    private String message;
    private List<DataBean> data;
    /**
     * 0 when absent.
     */
    private int totalPageNumber;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public static class DataBean {

        private String expertName;
        /**
         * The two position fields are separate strings, not a list, so a third line has nowhere to
         * go.
         */
        private String positionA;
        private String positionB;
        private String avatar;

        public String getExpertName() {
            return expertName;
        }

        public String getPositionA() {
            return positionA;
        }

        public String getPositionB() {
            return positionB;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
