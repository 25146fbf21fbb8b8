/*
 * Maps one page of cooperating companies: a status code, the total page count and entries with
 * name, service type, favoured industry, logo and detailUrl.
 */
package com.dravotia.org.featuresmalltown.presentation.model.thinktank;

import java.util.List;

/** Response of getCooperationsList. */
public class CooperateDto {

    private int code;
    private List<DataBean> data;
    /**
     * 0 when the reply omits it.
     */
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
        private String serviceType;
        /**
         * Keeps the underscore in favor_industry, unlike its camel-case neighbours; the getter
         * follows the same form.
         */
        private String favor_industry;
        private String logo;
        private String detailUrl;

        public String getCompanyName() {
            return companyName;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getFavor_industry() {
            return favor_industry;
        }

        public String getLogo() {
            return logo;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
