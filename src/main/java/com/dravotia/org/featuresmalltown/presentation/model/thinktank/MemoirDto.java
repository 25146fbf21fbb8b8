/*
 * Maps one page of research reports: a status code, the total page count and entries with title,
 * publish time, cover image and url strings.
 */
package com.dravotia.org.featuresmalltown.presentation.model.thinktank;

import java.util.List;

/** Response of getResearchReportList. */
public class MemoirDto {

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

        private String title;
        /**
         * publishedAt stays text; nothing here parses it as a date.
         */
        private String publishedAt;
        private String coverImage;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getUrl() {
            return url;
        }
    }
}
