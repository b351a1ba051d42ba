/*
 * Describes one feedback request entry with an id, title, description, status text and type,
 * exposed through plain getters and setters with no validation.
 */
package com.obbero.rex.bean;

public class FeedbackListBean {

    /**
     * fid : 154
     * rqDescribe : ss
     * rqStatus : 待受理
     * rqTitle : ss
     * rqType : 5
     */

    private String fid;
    private String rqDescribe;
    private String rqStatus;
    private String rqTitle;
    /**
     * Unlike the other fields this is an int, so an unset type reads as 0, not null, and cannot be
     * told apart from a real 0.
     */
    private int rqType;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getRqDescribe() {
        return rqDescribe;
    }

    public void setRqDescribe(String rqDescribe) {
        this.rqDescribe = rqDescribe;
    }

    public String getRqStatus() {
        return rqStatus;
    }

    public void setRqStatus(String rqStatus) {
        this.rqStatus = rqStatus;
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
}
