package com.dravotia.org.featuresmalltown.presentation.model;

/** A locally picked or captured image (not parsed from JSON). */
public class AttachmentDto {

    /**
     * Fields stay null until their setters run; no constructor fills them.
     */
    private String name;
    private String url;
    private String urlPre;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlPre(String urlPre) {
        this.urlPre = urlPre;
    }
}
