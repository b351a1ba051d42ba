package com.obbero.rex.bean;

/**
 * One home-page banner: the picture, the page it opens and that page's title.
 */
public class BannerBean {
    /**
     * Field names are the JSON keys Gson reads; renaming one leaves it null.
     */
    private String picUrl;
    private String jumpUrl;
    private String title;

    public String getPicUrl() {
        return picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }
}
