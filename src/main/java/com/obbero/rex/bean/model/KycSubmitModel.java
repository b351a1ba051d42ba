/*
 * Public-field holder for KYC submission data; every field is a String, including the dates and
 * photo values, so no format is enforced here.
 */
package com.obbero.rex.bean.model;

public class KycSubmitModel {
    public String name;
    public String countryCode;
    public String familyName;
    public String certificateType;
    public String certificateNumber;
    public String birthday;
    public String beginDate;
    public String endDate;
    public String firstPhoto;
    public String secondPhoto;
    public String fourthPhoto;
}
