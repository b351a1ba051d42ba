package com.obbero.rex.bean.model;

/**
 * Body asking the server whether an address can receive the given amount of a coin.
 */
public class CheckAddressModel {
    private String address;
    private String amount;
    private String coinName;

    /**
     * Takes address, amount, coinName, the reverse of AssetsModel's constructor order.
     */
    public CheckAddressModel(String address, String amount, String coinName) {
        this.address = address;
        this.amount = amount;
        this.coinName = coinName;
    }
}
