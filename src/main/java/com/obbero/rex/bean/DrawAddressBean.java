package com.obbero.rex.bean;

/**
 * A saved withdrawal address; aid identifies it for deletion and label is the user's own note.
 */
public class DrawAddressBean {
    /**
     * Names match the JSON keys Gson reads, coinIcon1 included; a renamed field stays null.
     */
    private String aid;
    private String symbol;
    private String address;
    private String label;
    private String coinIcon1;

    public String getAid() {
        return aid;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getAddress() {
        return address;
    }

    public String getLabel() {
        return label;
    }

    public String getCoinIcon1() {
        return coinIcon1;
    }
}
