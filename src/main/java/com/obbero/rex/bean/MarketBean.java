package com.obbero.rex.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obbero.rex.socket.WebSocketCoinfig;
import com.obbero.rex.socket.WSResultBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A trading pair with its last market figures. Numbers are strings (rose is a fraction, 0.0123 =
 * +1.23%); status 1 means tradable. pair (e.g. "btcusdt") names the websocket channels.
 * normalBalance, selectDepths and klineMax/Min are filled by the client. Serializable because
 * screens pass it as an Intent extra.
 */
public class MarketBean implements Serializable, MultiItemEntity {
    /**
     * Put into the channel patterns as is; a null pair yields channel names containing "null".
     */
    private String pair;
    private String marketName;
    private String baseCoin;
    private String countCoin;
    private int status;
    private String close;
    private String rose;
    private String high;
    private String low;
    private String vol;
    private String amount;
    private String exchangeRate;
    private int exchangeScales;
    private String exchangeSymbol;
    /** 盘口进度条的分母 */
    private String progress;
    private Scale scale;
    private Limit limit;
    /**
     * Precisions offered for the order book; selectDepths holds the chosen one and is null until
     * set.
     */
    private List<Depths> depths;
    /** 60 分钟 K 线的点 */
    private List<WSResultBean.NewTradeDataBean> data = new ArrayList<>();

    /**
     * Client-side state: not read from the JSON, but serialized with the object, so a screen
     * receiving it in an Intent sees the sender's values.
     */
    private Depths selectDepths;
    private String normalBalance;
    /**
     * Both start at 0f until set; max equal to min leaves a zero range to scale the kline by.
     */
    private float klineMax;
    private float klineMin;

    /**
     * 1 = tradable market (normal row), 2 = closed market.
     */
    @Override
    public int getItemType() {
        // Any status other than 1, including the 0 a missing field leaves, becomes view type 2,
        // the closed row.
        return status == 1 ? 1 : 2;
    }

    /**
     * Channel of the 24-hour ticker pushes, e.g. "market_btcusdt_ticker".
     */
    public String getChannel24Hour() {
        return String.format(WebSocketCoinfig.MARKET_24HOUR_TICKER, pair);
    }

    /**
     * Channel of the one-minute kline, e.g. "market_btcusdt_kline_1min".
     */
    public String getChannel60Min() {
        // A req on this channel with top "60" returns 60 one-minute points, which cover 60
        // minutes.
        return String.format(WebSocketCoinfig.MARKET_60MIN, pair);
    }

    public String getPair() {
        return pair;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getBaseCoin() {
        return baseCoin;
    }

    public String getCountCoin() {
        return countCoin;
    }

    public int getStatus() {
        return status;
    }

    public String getClose() {
        return close;
    }

    /**
     * close through amount have setters matching WSResultBean.Tick's fields of the same names, so
     * a push can overwrite them in place.
     */
    public void setClose(String close) {
        this.close = close;
    }

    public String getRose() {
        return rose;
    }

    public void setRose(String rose) {
        this.rose = rose;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public int getExchangeScales() {
        return exchangeScales;
    }

    public String getExchangeSymbol() {
        return exchangeSymbol;
    }

    public String getProgress() {
        return progress;
    }

    public Scale getScale() {
        return scale;
    }

    public Limit getLimit() {
        return limit;
    }

    public List<Depths> getDepths() {
        return depths;
    }

    /**
     * Never null: callers clear and refill it in place.
     */
    public List<WSResultBean.NewTradeDataBean> getData() {
        // Needed despite the initializer: a JSON "data": null makes Gson set the field to null.
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public Depths getSelectDepths() {
        return selectDepths;
    }

    public void setSelectDepths(Depths selectDepths) {
        this.selectDepths = selectDepths;
    }

    public String getNormalBalance() {
        return normalBalance;
    }

    public void setNormalBalance(String normalBalance) {
        this.normalBalance = normalBalance;
    }

    public float getKlineMax() {
        return klineMax;
    }

    public void setKlineMax(float klineMax) {
        this.klineMax = klineMax;
    }

    public float getKlineMin() {
        return klineMin;
    }

    public void setKlineMin(float klineMin) {
        this.klineMin = klineMin;
    }

    /**
     * Decimal places: price for prices, volume for amounts, dealVolume for totals.
     */
    public static class Scale implements Serializable {
        /**
         * Number of digits after the point; with price 2 a price shows as 123.45.
         */
        private int price;
        private int volume;
        private int dealVolume;

        public int getPrice() {
            return price;
        }

        public int getVolume() {
            return volume;
        }

        public int getDealVolume() {
            return dealVolume;
        }
    }

    /**
     * Minimum order amounts per order kind (a market buy counts in the quote coin) and the allowed
     * price band around the last price as a fraction.
     */
    public static class Limit implements Serializable {
        private String limitBuy;
        private String limitSell;
        /**
         * Counted in the quote coin: with marketBuy "10" on btcusdt a market buy must spend at
         * least 10 usdt.
         */
        private String marketBuy;
        private String marketSell;
        /**
         * A fraction of the last price: 0.1 with a last price of 100 allows prices from 90 to 110.
         */
        private String priceRangeLimit;

        public String getLimitBuy() {
            return limitBuy;
        }

        public String getLimitSell() {
            return limitSell;
        }

        public String getMarketBuy() {
            return marketBuy;
        }

        public String getMarketSell() {
            return marketSell;
        }

        public String getPriceRangeLimit() {
            return priceRangeLimit;
        }
    }

    /**
     * One depth precision: the label shown and the channel suffix, as in
     * "market_<pair>_depth_<channel>".
     */
    public static class Depths implements Serializable {
        private String name;
        /**
         * Only the suffix; with pair "btcusdt" the full channel is "market_btcusdt_depth_"
         * followed by this value.
         */
        private String channel;

        public String getName() {
            return name;
        }

        public String getChannel() {
            return channel;
        }
    }
}
