/*
 * Maps the getVideoDetail reply: code, message and a data list whose entries carry title, cover,
 * videoUrl and two intro texts.
 */
package com.dravotia.org.featuresmalltown.presentation.model.thinktank;

import java.util.List;

/** Response of getVideoDetail. */
public class VideoDetailDto {

    private int code;
    private String message;
    /**
     * A list even though only one videoId is asked for, so a reader indexes into it and must cope
     * with a null or empty list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String cover;
        private String videoUrl;
        private String videoIntro;
        private String expertIntro;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoIntro() {
            return videoIntro;
        }

        public String getExpertIntro() {
            return expertIntro;
        }
    }
}
