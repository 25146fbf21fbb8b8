/*
 * Maps one page of business towns: a status code, the total page count and entries whose text
 * fields include a cover image and a detailUrl.
 */
package com.dravotia.org.featuresmalltown.presentation.model.thinktank;

import java.util.List;

/** Response of getBusinessTownList. */
public class BusinessSmallTownDto {

    /**
     * Both int fields here read 0 when the reply omits them.
     */
    private int code;
    private List<DataBean> data;
    private int totalPageNumber;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public static class DataBean {

        private String townName;
        private String project;
        private String address;
        private String cover;
        /**
         * Kept as the server sends it; nothing here joins it to BASE_URL.
         */
        private String detailUrl;

        public String getTownName() {
            return townName;
        }

        public String getProject() {
            return project;
        }

        public String getAddress() {
            return address;
        }

        public String getCover() {
            return cover;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
