/*
 * Holds one deposit address record for a coin: its address, symbol, minimum amount, tips text, two
 * icon strings, a token suffix and an opened flag, exposed through plain getters and setters with
 * no logic.
 */
package com.obbero.rex.bean;

public class RechargeAddressBean {

    private String rechargerTips;
    /**
     * Two separate icon strings, each with its own getter and setter.
     */
    private String coinIcon1, coinIcon2;
    private boolean opened;
    private String tokenSuffix;
    private String address;
    /**
     * Minimum deposit kept as text, not a number, so callers must parse it before comparing
     * amounts.
     */
    private String minRecharge;
    private String symbol;

    public String getRechargerTips() {
        return rechargerTips;
    }

    public void setRechargerTips(String rechargerTips) {
        this.rechargerTips = rechargerTips;
    }

    public String getCoinIcon1() {
        return coinIcon1;
    }

    public void setCoinIcon1(String coinIcon1) {
        this.coinIcon1 = coinIcon1;
    }

    public String getCoinIcon2() {
        return coinIcon2;
    }

    public void setCoinIcon2(String coinIcon2) {
        this.coinIcon2 = coinIcon2;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public String getTokenSuffix() {
        return tokenSuffix;
    }

    public void setTokenSuffix(String tokenSuffix) {
        this.tokenSuffix = tokenSuffix;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMinRecharge() {
        return minRecharge;
    }

    public void setMinRecharge(String minRecharge) {
        this.minRecharge = minRecharge;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
