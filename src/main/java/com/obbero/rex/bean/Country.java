/*
 * Plain holder for one country entry: Chinese and English names, a dialing code, a numeric code
 * and a display name, each a String with a getter and setter and no checks.
 */
package com.obbero.rex.bean;

public class Country {
    private String cnName;
    private String dialingCode;
    private String enName;
    private String numberCode;
    /**
     * ItemOptionBean.getDataForKycCertification reads this as the country row's value when a
     * KycInfoBean carries a Country.
     */
    private String showName;

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getNumberCode() {
        return numberCode;
    }

    public void setNumberCode(String numberCode) {
        this.numberCode = numberCode;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
