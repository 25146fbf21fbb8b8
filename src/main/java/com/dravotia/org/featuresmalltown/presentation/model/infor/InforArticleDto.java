/*
 * Maps one page of articles plus the total page count; CollectionDto.DataBean extends DataBean, so
 * favourite-list entries carry the same article fields.
 */
package com.dravotia.org.featuresmalltown.presentation.model.infor;

import java.util.List;

/** Response of getNews / getNewsAllPolicy. */
public class InforArticleDto {

    private List<DataBean> data;
    /**
     * An int, so 0 when the reply omits it.
     */
    private int totalPageNumber;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public static class DataBean {

        /**
         * An int here, while queryCollection and updateCollection take newsId as a String, so 42
         * is sent as "42".
         */
        private int newsid;
        private String title;
        private String sourceFrom;
        private String pubTime;
        private String titleImage;
        private String detail;
        /**
         * Per-article favourite flag, 0 when absent.
         */
        private int isFavorited;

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
    }
}
