package com.obbero.rex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One order of the user. side is "BUY" or "SELL"; type 1 limit, 2 market; status 0-6 (init, new,
 * filled, part filled, canceled, pending cancel, expired); ctime epoch milliseconds as a string;
 * amounts are number strings. Serializable because the detail screen receives it as an Intent
 * extra.
 */
public class OrdersBean implements Serializable {
    private String oid;
    private String ctime;
    /**
     * Compared as text: exactly "BUY" or "SELL", in upper case.
     */
    private String side;
    private int type;
    /**
     * A missing status reads as 0, the init state, since int defaults to 0.
     */
    private int status;
    private String price;
    private String volume;
    private String totalPrice;
    private String dealVolume;
    private String remainVolume;
    private String avgPrice;
    private String totalFee;
    /**
     * Every class reachable from here, Trades included, must stay Serializable, or putting the
     * order into an Intent throws.
     */
    private List<Trades> trades;

    public String getOid() {
        return oid;
    }

    public String getCtime() {
        return ctime;
    }

    public String getSide() {
        return side;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getVolume() {
        return volume;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getDealVolume() {
        return dealVolume;
    }

    public String getRemainVolume() {
        return remainVolume;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public List<Trades> getTrades() {
        return trades;
    }

    /**
     * One fill of the order; price is the total paid, dealPrice the price per unit.
     */
    public static class Trades implements Serializable {
        private String did;
        private String ctime;
        private String volume;
        private String price;
        /**
         * Per-unit price, while price holds the total: volume 2 at dealPrice 10 gives price 20.
         */
        private String dealPrice;
        private String fee;

        public String getDid() {
            return did;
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
    }
}
