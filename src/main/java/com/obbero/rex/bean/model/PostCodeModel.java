package com.obbero.rex.bean.model;

/**
 * Asks for a verification code sent to an email address or to a phone; type says what the code is
 * for (Contacts lists the numbers).
 */
public class PostCodeModel {
    private String email;
    private String countryCode;
    private String phone;
    private int type;

    public PostCodeModel(String email, int type) {
        this.email = email;
        this.type = type;
    }

    public PostCodeModel(String countryCode, String phone, int type) {
        this.countryCode = countryCode;
        this.phone = phone;
        this.type = type;
    }

    /**
     * True for an email code (built with the email constructor), false for a phone code.
     */
    public boolean isPhoneOrEmail() {
        // Relies on the email constructor getting a non-null email; a null passed there makes this
        // report a phone code.
        return email != null;
    }
}
