/*
 * Holds Google binding input: loginPassword, googleCode and the open flag, which starts false, as
 * public fields, and googleKey behind a getter and setter.
 */
package com.obbero.rex.bean.model;

public class GoogleBindingModel {
    public String loginPassword;
    public String googleCode;
    public boolean open;
    private String googleKey;

    public String getGoogleKey() {
        return googleKey;
    }

    public void setGoogleKey(String googleKey) {
        this.googleKey = googleKey;
    }
}
