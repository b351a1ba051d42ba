package com.obbero.rex.socket;

import java.io.Serializable;
import java.util.List;

/**
 * A decoded websocket frame: the channel it belongs to, data for "req" replies (kline points or
 * latest trades) and tick for live pushes (ticker figures, depth buys/asks as [price, volume]
 * rows, or new trades).
 */
public class WSResultBean {
    private String channel;
    /**
     * Filled only on "req" replies; on pushes it is null and the payload is in tick.
     */
    private List<NewTradeDataBean> data;
    private Tick tick;

    public String getChannel() {
        return channel;
    }

    public List<NewTradeDataBean> getData() {
        return data;
    }

    public void setData(List<NewTradeDataBean> data) {
        this.data = data;
    }

    public Tick getTick() {
        return tick;
    }

    /**
     * Payload of a push; only the parts of its channel are present. Numbers are strings, rose a
     * fraction.
     */
    public static class Tick {
        /**
         * Only the fields for the channel's kind arrive and the rest stay null, e.g. a depth push
         * carries buys and asks but a null close.
         */
        private String close;
        private String rose;
        private String high;
        private String low;
        private String vol;
        private String amount;
        /**
         * Each row is [price, volume] as strings, e.g. ["9500.1","0.25"]: index 0 the price, index
         * 1 the volume.
         */
        private List<List<String>> buys;
        private List<List<String>> asks;
        /**
         * New trades of a trade push arrive here, not in the outer data.
         */
        private List<NewTradeDataBean> data;

        public String getClose() {
            return close;
        }

        public String getRose() {
            return rose;
        }

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }

        public String getVol() {
            return vol;
        }

        public String getAmount() {
            return amount;
        }

        public List<List<String>> getBuys() {
            return buys;
        }

        public List<List<String>> getAsks() {
            return asks;
        }

        public List<NewTradeDataBean> getData() {
            return data;
        }
    }

    /**
     * One trade or kline point: close for kline points; price, vol, side ("BUY"/"SELL") and ds
     * (time) for trades. Serializable because MarketBean keeps a list of them.
     */
    public static class NewTradeDataBean implements Serializable {
        /**
         * A kline point fills only close; a trade fills price, vol, side and ds, so the fields the
         * other kind uses are null.
         */
        private String close;
        private String price;
        private String vol;
        private String side;
        private String ds;

        public String getClose() {
            return close;
        }

        public String getPrice() {
            return price;
        }

        public String getVol() {
            return vol;
        }

        public String getSide() {
            return side;
        }

        public String getDs() {
            return ds;
        }
    }
}
