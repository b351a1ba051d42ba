package com.obbero.rex.bean.model;

import java.io.Serializable;

/**
 * Withdrawal request. The codes are set only for the checks the user has turned on, so unset ones
 * stay null and are left out of the JSON. Serializable because it is handed to the confirming
 * screen as an Intent extra.
 */
public class AssetsModel implements Serializable {
    private String coinName;
    private String amount;
    private String address;
    private String payPwd;
    private String smsCode;
    private String googleCode;

    /**
     * Only the three required fields; the codes are added through the setters afterwards, one per
     * check the user has turned on.
     */
    public AssetsModel(String coinName, String amount, String address) {
        this.coinName = coinName;
        this.amount = amount;
        this.address = address;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setGoogleCode(String googleCode) {
        this.googleCode = googleCode;
    }
}
