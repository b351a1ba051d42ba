package com.obbero.rex.bean.model;

/**
 * Login body. loginType 1 = email account, 2 = phone account; countryCode (without "+") is sent
 * only for phone logins.
 */
public class LoginModel {
    private String account;
    private String countryCode;
    private String password;
    /**
     * An int, so it is always sent: 1 email, 2 phone.
     */
    private int loginType;

    /**
     * Email form: countryCode stays null and is left out of the JSON.
     */
    public LoginModel(String account, String password, int loginType) {
        this.account = account;
        this.password = password;
        this.loginType = loginType;
    }

    public LoginModel(String account, String countryCode, String password, int loginType) {
        this.account = account;
        this.countryCode = countryCode;
        this.password = password;
        this.loginType = loginType;
    }
}
