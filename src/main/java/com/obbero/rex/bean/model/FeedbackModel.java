/*
 * Mutable holder for one feedback entry: an image URL, a mobile number, a title, a description, a
 * numeric type and a user name, each with a plain getter and setter. No setter checks or converts
 * its value, so unset strings stay null.
 */
package com.obbero.rex.bean.model;

public class FeedbackModel {
    private String imgUrl;
    private String mobile;
    private String rqDescribe;
    private String rqTitle;
    /**
     * Kept as an int, so it reads 0 until set, and nothing here limits its range.
     */
    private int rqType;
    private String userName;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRqDescribe() {
        return rqDescribe;
    }

    public void setRqDescribe(String rqDescribe) {
        this.rqDescribe = rqDescribe;
    }

    public String getRqTitle() {
        return rqTitle;
    }

    public void setRqTitle(String rqTitle) {
        this.rqTitle = rqTitle;
    }

    public int getRqType() {
        return rqType;
    }

    public void setRqType(int rqType) {
        this.rqType = rqType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
