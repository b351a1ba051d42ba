package com.obbero.rex.bean;

/**
 * One notice: title, page URL, time (epoch milliseconds as a string), whether it was read, and an
 * optional list icon.
 */
public class NewsBean {
    private String title;
    private String httpUrl;
    private String ctime;
    /**
     * Primitive, so a missing "read" key reads as false, that is unread.
     */
    private boolean read;
    private String indexImgUrl;

    public String getTitle() {
        return title;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getCtime() {
        return ctime;
    }

    public boolean getRead() {
        return read;
    }

    public String getIndexImgUrl() {
        return indexImgUrl;
    }
}
