/*
 * Maps one page of investment companies: a status code, the total page count and entries with
 * company name, area, investment type, logo and detailUrl.
 */
package com.dravotia.org.featuresmalltown.presentation.model.thinktank;

import java.util.List;

/** Response of getInvestmentsList. */
public class InvestmentDto {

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
        private String area;
        private String investmentType;
        private String logo;
        /**
         * Kept as sent; nothing here turns a relative path into a full address.
         */
        private String detailUrl;

        public String getCompanyName() {
            return companyName;
        }

        public String getArea() {
            return area;
        }

        public String getInvestmentType() {
            return investmentType;
        }

        public String getLogo() {
            return logo;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
