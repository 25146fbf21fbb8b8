/*
 * Maps one page of industry companies: a status code, the total page count and entries with
 * company name, industry type, address, logo and detailUrl.
 */
package com.dravotia.org.featuresmalltown.presentation.model.thinktank;

import java.util.List;

/** Response of getIndustriesList. */
public class IndustryDto {

    /**
     * Both int fields read 0 when the reply omits them.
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

        private String companyName;
        private String industryType;
        private String address;
        private String logo;
        /**
         * Kept as the server sends it; nothing here joins it to BASE_URL.
         */
        private String detailUrl;

        public String getCompanyName() {
            return companyName;
        }

        public String getIndustryType() {
            return industryType;
        }

        public String getAddress() {
            return address;
        }

        public String getLogo() {
            return logo;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
