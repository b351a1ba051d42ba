package com.obbero.rex.bean.model;

/**
 * Body for saving a withdrawal address; mark is the user's label for it.
 */
public class AddAddressModel {
    private String coinName;
    private String address;
    /**
     * Sent under the key "mark", while the saved address comes back with this text as "label".
     */
    private String mark;

    public AddAddressModel(String coinName, String address, String mark) {
        this.coinName = coinName;
        this.address = address;
        this.mark = mark;
    }
}
