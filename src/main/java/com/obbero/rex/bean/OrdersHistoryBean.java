package com.obbero.rex.bean;

/**
 * One past fill of the user on a pair. sell tells the side; dealPrice is the total paid, price
 * the price per unit; fee is charged in feeCoin; ctime epoch milliseconds as a string.
 */
public class OrdersHistoryBean {
    private String did;
    /**
     * A missing key reads as false, that is a buy.
     */
    private boolean sell;
    private String ctime;
    private String volume;
    /**
     * The reverse of OrdersBean.Trades: per-unit price here, dealPrice the total; volume 2 at
     * price 10 gives dealPrice 20.
     */
    private String price;
    private String dealPrice;
    private String fee;
    private String feeCoin;

    public String getDid() {
        return did;
    }

    public boolean isSell() {
        return sell;
    }

    public String getCtime() {
        return ctime;
    }

    public String getVolume() {
        return volume;
    }

    public String getPrice() {
        return price;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public String getFee() {
        return fee;
    }

    public String getFeeCoin() {
        return feeCoin;
    }
}
