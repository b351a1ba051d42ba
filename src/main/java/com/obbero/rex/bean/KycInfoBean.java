/*
 * Public-field record of one identity verification: document type and number, country, names,
 * birthday, status and rejection reason.
 */
package com.obbero.rex.bean;

public class KycInfoBean {

    //1身份证  2护照  3驾驶证
    public int certificateType;
    public String countryCode;
    public String familyName;
    public String name;
    public String certificateNumber;
    //年月日
    public String birthday;
    public int authStatus;
    //证件不合格理由:
    public String reason;
    public Country country;  //国家


}
