package com.dravotia.org.featuresmalltown.presentation.model.user;

import java.util.List;

/** Response of getUserFollowList; ifChoose is a client-only selection flag. */
public class AttentionDto {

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

        private int townid;
        private String name;
        private int level;
        private String address;
        private String image;
        private String detail;
        private int isFollowd;
        private boolean ifChoose;

        public int getTownid() {
            return townid;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }

        public String getAddress() {
            return address;
        }

        public String getImage() {
            return image;
        }

        public String getDetail() {
            return detail;
        }

        public int getIsFollowd() {
            return isFollowd;
        }

        public boolean isIfChoose() {
            return ifChoose;
        }

        public void setIfChoose(boolean ifChoose) {
            this.ifChoose = ifChoose;
        }
    }
}
