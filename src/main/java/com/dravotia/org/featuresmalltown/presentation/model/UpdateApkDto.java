/*
 * Maps the getAndroidVersion reply to a data list whose entries each pair a version string with an
 * apk string; getData returns null when nothing filled the list.
 */
package com.dravotia.org.featuresmalltown.presentation.model;

import java.util.List;

/** Response of getAndroidVersion. */
public class UpdateApkDto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String version;
        private String apk;

        public String getVersion() {
            return version;
        }

        public String getApk() {
            return apk;
        }
    }
}
