/*
 * Holds the signed-in user's profile and security state: token and uid, contact details, invite
 * codes, verification and lock settings, and several status flags. Apart from getNickName, every
 * accessor just reads or writes its own field with no checks. Status values are kept as ints or
 * Strings with no constants here, so their meaning comes from whatever fills the bean.
 */
package com.obbero.rex.bean;

import android.text.TextUtils;

public class LoginBean {

    private String authStatus;
    private boolean capitalPass;
    private String countryCode;
    private String email;
    private int excStatus;
    private String exchangeVerify;
    private int googleAuthenticatorStatus;
    private String inviteCode;
    private String invitedCode;
    /**
     * A long number with no unit or conversion applied here; callers decide how to format it.
     */
    private long lastLoginTime;
    private String lastTimeExchangeVerify;
    private int mobileAuthenticatorStatus;
    private String mobileNumber;
    private String nickName;
    private String showNickName;
    /**
     * Returned as stored, with no check here that it is present or non-empty.
     */
    private String token;
    private String uid;
    /**
     * Stored as a String, not a number, so comparing it with a time needs parsing first.
     */
    private String withDrawLockExpireTime;
    private int withdrawStatus;

    private String inviteUrl;

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    /**
     * bandedGoogle and bandedPhone are booleans kept separately from googleAuthenticatorStatus and
     * mobileAuthenticatorStatus; nothing here keeps the two pairs in step.
     */
    private boolean bandedGoogle;
    private boolean bandedPhone;

    public boolean isBandedGoogle() {
        return bandedGoogle;
    }

    public void setBandedGoogle(boolean bandedGoogle) {
        this.bandedGoogle = bandedGoogle;
    }

    public boolean isBandedPhone() {
        return bandedPhone;
    }

    public void setBandedPhone(boolean bandedPhone) {
        this.bandedPhone = bandedPhone;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Falls back to showNickName when nickName is null or empty, because TextUtils.isEmpty tests
     * both, and writes that fallback into nickName. After the first such call nickName keeps the
     * copied value, so a later setShowNickName no longer affects the result, while setNickName
     * still replaces it. Example: nickName "" and showNickName "abc" return "abc", and nickName is
     * then "abc". If both are empty, the result is whatever showNickName holds, null or empty.
     */
    public String getNickName() {
        if (TextUtils.isEmpty(nickName)) {
            nickName = showNickName;
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public boolean isCapitalPass() {
        return capitalPass;
    }

    public void setCapitalPass(boolean capitalPass) {
        this.capitalPass = capitalPass;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getExcStatus() {
        return excStatus;
    }

    public void setExcStatus(int excStatus) {
        this.excStatus = excStatus;
    }

    public String getExchangeVerify() {
        return exchangeVerify;
    }

    public void setExchangeVerify(String exchangeVerify) {
        this.exchangeVerify = exchangeVerify;
    }

    public int getGoogleAuthenticatorStatus() {
        return googleAuthenticatorStatus;
    }

    public void setGoogleAuthenticatorStatus(int googleAuthenticatorStatus) {
        this.googleAuthenticatorStatus = googleAuthenticatorStatus;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInvitedCode() {
        return invitedCode;
    }

    public void setInvitedCode(String invitedCode) {
        this.invitedCode = invitedCode;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLastTimeExchangeVerify() {
        return lastTimeExchangeVerify;
    }

    public void setLastTimeExchangeVerify(String lastTimeExchangeVerify) {
        this.lastTimeExchangeVerify = lastTimeExchangeVerify;
    }

    public int getMobileAuthenticatorStatus() {
        return mobileAuthenticatorStatus;
    }

    public void setMobileAuthenticatorStatus(int mobileAuthenticatorStatus) {
        this.mobileAuthenticatorStatus = mobileAuthenticatorStatus;
    }

    public String getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(String showNickName) {
        this.showNickName = showNickName;
    }

    public String getWithDrawLockExpireTime() {
        return withDrawLockExpireTime;
    }

    public void setWithDrawLockExpireTime(String withDrawLockExpireTime) {
        this.withDrawLockExpireTime = withDrawLockExpireTime;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }
}
