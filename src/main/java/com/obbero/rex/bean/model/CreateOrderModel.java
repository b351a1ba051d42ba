package com.obbero.rex.bean.model;

/**
 * Body for placing an order. side is "BUY"/"SELL", type "LIMIT" or "MARKET", symbol the pair;
 * for a market buy volume is the quote amount. Null fields are left out of the JSON.
 */
public class CreateOrderModel {
    private String capitalPassword;
    private String limitPrice;
    private String side;
    private String symbol;
    private String type;
    private String volume;
    /**
     * Boxed so that null leaves the key out of the JSON; a primitive false would always be sent.
     */
    private Boolean ylbPayFee;

    public void setCapitalPassword(String capitalPassword) {
        this.capitalPassword = capitalPassword;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setYlbPayFee(Boolean ylbPayFee) {
        this.ylbPayFee = ylbPayFee;
    }
}
