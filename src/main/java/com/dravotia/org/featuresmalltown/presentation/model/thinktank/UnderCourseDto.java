/*
 * Maps one page of courses: the total page count and entries with title, time, place, host
 * company, cover, url, phone number and an int holding state.
 */
package com.dravotia.org.featuresmalltown.presentation.model.thinktank;

import java.util.List;

/** Response of getCultivationList: isHolding 30001 = sign-up open. */
public class UnderCourseDto {

    /**
     * This reply model carries no code field, so success cannot be read from it.
     */
    private List<DataBean> data;
    private int totalPageNumber;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public static class DataBean {

        private String title;
        private String holdingTime;
        private String holdingPlace;
        private String masterCompany;
        private String coverImage;
        private String url;
        /**
         * telNumber is text, so leading zeros and separators survive.
         */
        private String telNumber;
        /**
         * An int, so a missing value reads 0 and never equals the sign-up code.
         */
        private int isHolding;

        public String getTitle() {
            return title;
        }

        public String getHoldingTime() {
            return holdingTime;
        }

        public String getHoldingPlace() {
            return holdingPlace;
        }

        public String getMasterCompany() {
            return masterCompany;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getUrl() {
            return url;
        }

        public String getTelNumber() {
            return telNumber;
        }

        public int getIsHolding() {
            return isHolding;
        }
    }
}
