/*
 * Maps the getBanner reply to a data list whose entries each carry image, url and info strings;
 * with no setters, the fields keep their Java default, null, unless the JSON parser fills them.
 */
package com.dravotia.org.featuresmalltown.presentation.model;

import java.util.List;

/** Response of getBanner. */
public class BannerDto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String image;
        private String url;
        private String info;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getInfo() {
            return info;
        }
    }
}
