/*
 * Carries registration and verification input as Strings: account, country code, verification
 * code, googleCode, password, invite code, nikeName and exchangeVerify. It implements Serializable
 * and every field is a String, so an instance can go through Java serialization whole. The two
 * short constructors fill only the code fields, plus password when it is given. The other fields
 * stay null until a setter runs.
 */
package com.obbero.rex.bean.model;

import java.io.Serializable;

public class RegisterModel implements Serializable {
    private String account;
    private String countryCode;
    private String code;
    private String googleCode;
    private String password;
    private String invitedCode;
    private String nikeName;
    private String exchangeVerify;

    public RegisterModel() {
    }

    /**
     * Sets code, password and googleCode; account, countryCode and the rest remain null.
     */
    public RegisterModel(String code, String password, String googleCode) {
        this.code = code;
        this.password = password;
        this.googleCode = googleCode;
    }

    /**
     * Like the three-argument constructor but without password, which stays null.
     */
    public RegisterModel(String code, String googleCode) {
        this.code = code;
        this.googleCode = googleCode;
    }

    public String getInvitedCode() {
        return invitedCode;
    }

    public void setInvitedCode(String invitedCode) {
        this.invitedCode = invitedCode;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getExchangeVerify() {
        return exchangeVerify;
    }

    public void setExchangeVerify(String exchangeVerify) {
        this.exchangeVerify = exchangeVerify;
    }

    public String getGoogleCode() {
        return googleCode;
    }

    public void setGoogleCode(String googleCode) {
        this.googleCode = googleCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
