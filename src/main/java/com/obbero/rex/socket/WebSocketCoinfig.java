/*
 * String keys and channel-name templates for the WebSocket market protocol. The templates contain
 * %s format slots that must be filled before use, and the event-type values are the words that
 * appear in subscribe, unsubscribe and request messages and their replies.
 */
package com.obbero.rex.socket;

public class WebSocketCoinfig {

    /**
     * Has two %s slots, so formatting it needs two arguments in order.
     */
    static final String MARKET_DEPTH = "market_%s_depth_%s";//市场深度
    static final String MARKET_NEW_TRADE_TICKER = "market_%s_trade_ticker";//最新成交
    static final String CHANNEL = "channel";
    static final String EVENT_REP = "event_rep";
    static final String EVENT_TYPE_SUB = "sub";//订阅
    static final String EVENT_TYPE_UNSUB = "unsub";//取消订阅
    static final String EVENT_TYPE_REQ = "req";//请求
    static final String EVENT_TYPE_UNSUBED = "unsubed";//已经取消订阅
    static final String EVENT_TYPE_REP = "rep";
    static final String EVENT_TYPE_SUBED = "subed";//已经订阅
    /**
     * Public, unlike the package-private keys above, so code outside this package can build this
     * channel name.
     */
    public static final String MARKET_24HOUR_TICKER = "market_%s_ticker";//24小时行情
    public static final String MARKET_60MIN = "market_%s_kline_1min";
}
