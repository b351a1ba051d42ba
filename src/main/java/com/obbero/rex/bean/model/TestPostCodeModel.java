package com.obbero.rex.bean.model;

/**
 * A received verification code together with the email address or phone it was sent to; checked
 * by the server, and also the body that binds that email or phone.
 */
public class TestPostCodeModel {
    private String code;
    private String email;
    private String countryCode;
    private String phone;

    public TestPostCodeModel(String code, String email) {
        this.code = code;
        this.email = email;
    }

    /**
     * Phone form: email stays null and is left out, so only one target is sent.
     */
    public TestPostCodeModel(String code, String countryCode, String phone) {
        this.code = code;
        this.countryCode = countryCode;
        this.phone = phone;
    }
}
