/*
 * Maps one page of towns: a status code, the total page count and entries with id, name, level,
 * address, image, detail and a follow flag. AttentionDto.DataBean extends DataBean, so
 * followed-town entries reuse these fields.
 */
package com.dravotia.org.featuresmalltown.presentation.model.smalltownlist;

import java.util.List;

/** Response of getCooperateTowns / getTownList. */
public class SmallTownDto {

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

        /**
         * An int, while queryAttention and updateAttention take townId as a String.
         */
        private int townid;
        private String name;
        private int level;
        private String address;
        private String image;
        private String detail;
        /**
         * Spelled isFollowd, unlike IfAttentionDto's isFollowed; 0 when absent.
         */
        private int isFollowd;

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
    }
}
