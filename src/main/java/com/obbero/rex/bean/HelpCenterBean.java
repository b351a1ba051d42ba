package com.obbero.rex.bean;

/**
 * One help-center or service-terms entry: title, the page it opens and its icon URL.
 */
public class HelpCenterBean {
    private String title;
    private String url;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
