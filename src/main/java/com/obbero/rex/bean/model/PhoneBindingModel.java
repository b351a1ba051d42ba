package com.obbero.rex.bean.model;

/**
 * Body for turning the SMS check on or off; the codes and the phone are set only where the screen
 * asks for them.
 */
public class PhoneBindingModel {
    /**
     * Primitive, so it is always in the JSON and is false when setOpen is never called.
     */
    private boolean open;
    private String smsCode;
    private String googleCode;
    private String countryCode;
    /**
     * Strings that are never set stay null and are left out of the body.
     */
    private String phone;

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setGoogleCode(String googleCode) {
        this.googleCode = googleCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
