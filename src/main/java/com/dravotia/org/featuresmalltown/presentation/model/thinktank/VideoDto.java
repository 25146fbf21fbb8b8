/*
 * Maps one page of videos: code, message, the total page count and entries with an int videoId, a
 * title and a cover.
 */
package com.dravotia.org.featuresmalltown.presentation.model.thinktank;

import java.util.List;

/** Response of getVideoList. */
public class VideoDto {

    private int code;
    private String message;
    private List<DataBean> data;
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

        /**
         * An int here; getVideoDetail takes videoId as a String, so 7 is sent as "7".
         */
        private int videoId;
        private String title;
        private String cover;

        public int getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }
}
