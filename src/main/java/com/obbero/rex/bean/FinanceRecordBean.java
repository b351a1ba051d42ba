package com.obbero.rex.bean;

import java.io.Serializable;

/**
 * One deposit or withdrawal record. scene is display text ("充币"/"Deposit", "提币"/"Withdraw"),
 * status the numeric state, ctime epoch milliseconds as a string. Serializable because the detail
 * screen receives it as an Intent extra.
 */
public class FinanceRecordBean implements Serializable {
    /**
     * Every field type must stay Serializable, or putting this into an Intent fails at runtime.
     */
    private String coinSymbol;
    /**
     * Already localized text, so it differs by language and is no stable key to compare against.
     */
    private String scene;
    private int status;
    private String amount;
    private String balance;
    private String ctime;

    public String getCoinSymbol() {
        return coinSymbol;
    }

    public String getScene() {
        return scene;
    }

    public int getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getCtime() {
        return ctime;
    }
}
