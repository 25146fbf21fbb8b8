package com.dravotia.org.featuresmalltown.presentation.model.user;

import java.util.List;

/** Response of getUserFavoriteList; ifChoose is a client-only selection flag. */
public class CollectionDto {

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

        private int newsid;
        private String title;
        private String sourceFrom;
        private String pubTime;
        private String titleImage;
        private String detail;
        private int isFavorited;
        private boolean ifChoose;

        public int getNewsid() {
            return newsid;
        }

        public String getTitle() {
            return title;
        }

        public String getSourceFrom() {
            return sourceFrom;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getTitleImage() {
            return titleImage;
        }

        public String getDetail() {
            return detail;
        }

        public int getIsFavorited() {
            return isFavorited;
        }

        public boolean isIfChoose() {
            return ifChoose;
        }

        public void setIfChoose(boolean ifChoose) {
            this.ifChoose = ifChoose;
        }
    }
}
