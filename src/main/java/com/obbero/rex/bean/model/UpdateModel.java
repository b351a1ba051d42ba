package com.obbero.rex.bean.model;

/**
 * Shared body for changing the login password, the fund password, the email or the phone; each
 * screen sets only its own fields and the rest stay out of the JSON.
 */
public class UpdateModel {
    /**
     * All fields start null and only non-null ones are serialized, so an instance reused across
     * screens would send leftover fields.
     */
    private String oldPassword;
    private String newPassword;
    private String password;
    private String smsCode;
    private String code;
    private String oldCode;
    private String googleCode;
    private String email;
    /**
     * ecode and code are separate keys; set exactly the ones the request of the screen expects.
     */
    private String ecode;
    private String oldEmailCode;
    private String countryCode;
    /**
     * The key here is "mobile", not "phone" as in the other bodies.
     */
    private String mobile;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public void setGoogleCode(String googleCode) {
        this.googleCode = googleCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public void setOldEmailCode(String oldEmailCode) {
        this.oldEmailCode = oldEmailCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
