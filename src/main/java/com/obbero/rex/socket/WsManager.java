/*
 * Keeps one WebSocket connection to the market-data server and routes its traffic. Binary frames
 * are decompressed in WsListener. Ping messages get a pong reply, and every other message goes to
 * each registered WsMessageListener. Public methods build sub, unsub or req models for channels
 * named market_<pair>_..., and the static parsing helpers let listeners test whether a message
 * belongs to one of those channels. Connection errors and disconnects the app did not ask for call
 * reconnect, which posts mReconnectTask on mHandler with a growing delay; onConnected cancels it
 * and resets the count. getInstance gives the shared manager, and init must run before send can
 * reach the server.
 */
package com.obbero.rex.socket;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.obbero.rex.BuildConfig;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.obbero.rex.R;
import com.obbero.rex.base.AppContext;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.bean.model.WebsocketRequestModel;
import com.obbero.rex.ui.exchange.FragmentExchange;
import com.obbero.rex.utils.GsonUtil;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.ZipUtil;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WsManager {

    //自定义订阅的几种方法
    public static boolean parsingMainData(List<String> coin_list, String text) {
        // Returns true only for a message without event_rep whose channel is market_<pair>_ticker
        // for some pair in coin_list. For example, pair btcusdt matches channel
        // market_btcusdt_ticker. Subscribe or unsubscribe acknowledgements, empty text and text
        // that does not parse give false.
        String pair = "";
        // A null or empty list becomes an empty list, so the loop below runs zero times and the
        // result is false.
        if (coin_list == null || coin_list.size() == 0) {
            coin_list = new ArrayList<>();
        }

        JsonObject message = GsonUtil.stringToJsonObject(text);
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (message != null) {
            if (message.has("event_rep")) {
                if (message.get("event_rep").getAsString().equals("subed") || message.get("event_rep").getAsString().equals("unsubed")) {
                    //订阅成功 取消订阅
                    return false;
                }
            }

        } else {
            return false;
        }

        // Only messages without event_rep are matched here; acknowledgements were already rejected
        // above.
        if (!message.has("event_rep")) {
            //不包含event_rep且为空不做处理
            String channel = message.get("channel").getAsString();
            if (!TextUtils.isEmpty(channel)) {
                for (int i = 0; i < coin_list.size(); i++) {
                    pair = coin_list.get(i);
                    String format = String.format("market_%s_ticker", pair);
                    if (format.equals(channel)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    public static boolean parsingMainLineData(List<String> coin_list, String text) {
        // Unlike parsingMainData, this matches replies whose event_rep is "rep" on
        // market_<pair>_kline_1min, the channel that getRecommendedMarketLine requests with event
        // "req".
        String pair = "";
        if (coin_list == null || coin_list.size() == 0) {
            coin_list = new ArrayList<>();
        }

        JsonObject message = GsonUtil.stringToJsonObject(text);
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (message != null) {
            if (message.has("event_rep")) {
                if (message.get("event_rep").getAsString().equals("subed") || message.get("event_rep").getAsString().equals("unsubed")) {
                    //订阅成功 取消订阅
                    return false;
                }
            }
        } else {
            return false;
        }

        if (message.has("event_rep")) {
            if (message.get("event_rep").getAsString().equals("rep")) {
                String channel = message.get("channel").getAsString();
                if (!TextUtils.isEmpty(channel)) {
                    for (int i = 0; i < coin_list.size(); i++) {
                        pair = coin_list.get(i);
                        String format = String.format("market_%s_kline_1min", pair);
                        if (format.equals(channel)) {
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }

    public static boolean parsingExchangeNewReqData(String marketName, String text) {
        // Matches "rep" replies on market_<marketName>_trade_ticker, the reply to the req that
        // getNewTradeReq sends.
        JsonObject message = GsonUtil.stringToJsonObject(text);
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (message != null) {
            if (message.has("event_rep")) {
                if (message.get("event_rep").getAsString().equals("subed") || message.get("event_rep").getAsString().equals("unsubed")) {
                    //订阅成功 取消订阅
                    return false;
                }
            }
        } else {
            return false;
        }

        if (message.has("event_rep")) {
            if (message.get("event_rep").getAsString().equals("rep")) {
                String channel = message.get("channel").getAsString();
                if (!TextUtils.isEmpty(channel)) {
                    String format = String.format("market_%s_trade_ticker", marketName);
                    if (format.equals(channel)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    public static boolean parsingExchangeNewSubData(String marketName, String text) {
        // Matches messages without event_rep on the same trade channel that getNewTrade subscribes
        // to, so the one-off reply and the ongoing feed are told apart by event_rep alone.
        JsonObject message = GsonUtil.stringToJsonObject(text);
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (message != null) {
            if (message.has("event_rep")) {
                if (message.get("event_rep").getAsString().equals("subed") || message.get("event_rep").getAsString().equals("unsubed")) {
                    //订阅成功 取消订阅
                    return false;
                }
            }
        } else {
            return false;
        }

        if (!message.has("event_rep")) {
            //不包含event_rep且为空不做处理
            String channel = message.get("channel").getAsString();
            if (!TextUtils.isEmpty(channel)) {
                String format = String.format("market_%s_trade_ticker", marketName);
                if (format.equals(channel)) {
                    return true;
                }
            }
        }

        return false;

    }

    public static boolean parsingExchangeDepthData(MarketBean marketBean, String text) {
        // The expected channel is built from the bean's pair and its selected depth channel. For
        // example, pair ethbtc with depth channel step0 gives market_ethbtc_depth_step0. A bean
        // with no selected depth channel always gives false.
        JsonObject message = GsonUtil.stringToJsonObject(text);
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (message != null) {
            if (message.has("event_rep")) {
                if (message.get("event_rep").getAsString().equals("subed") || message.get("event_rep").getAsString().equals("unsubed")) {
                    //订阅成功 取消订阅
                    return false;
                }
            }
        } else {
            return false;
        }

        if (!message.has("event_rep")) {
            //不包含event_rep且为空不做处理
            String channel = message.get("channel").getAsString();
            if (!TextUtils.isEmpty(channel)) {
                if (marketBean != null) {
                    if (marketBean.getSelectDepths() == null || TextUtils.isEmpty(marketBean.getSelectDepths().getChannel())) {
                        return false;
                    }
                    String format = String.format("market_%s_depth_%s", marketBean.getPair(), marketBean.getSelectDepths().getChannel());
                    if (format.equals(channel)) {
                        return true;
                    }
                }
            }
        }

        return false;

    }

    public static boolean parsingExchangPriceData(String marketName, String text) {
        // Ticker feed for a single market, the channel getDephPrice subscribes to; there is no
        // empty-channel check, so equals alone decides.
        JsonObject message = GsonUtil.stringToJsonObject(text);
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (message != null) {
            if (message.has("event_rep")) {
                if (message.get("event_rep").getAsString().equals("subed") || message.get("event_rep").getAsString().equals("unsubed")) {
                    //订阅成功 取消订阅
                    return false;
                }
            }
        } else {
            return false;
        }

        if (!message.has("event_rep")) {
            //不包含event_rep且为空不做处理
            String channel = message.get("channel").getAsString();
            String format = String.format("market_%s_ticker", marketName);
            return format.equals(channel);
        }

        return false;

    }

    public static List<String> marketBeanListToStringList(List<MarketBean> list) {

        // Keeps the input order, one pair string per bean; the list argument must not be null.
        List<String> list_pair = new ArrayList<>();
        for (MarketBean item : list) {
            list_pair.add(item.getPair());
        }
        return list_pair;

    }

    /**
     * Inner (non-static) class, so its callbacks read and change the manager's listeners, status,
     * reconnect state and manualDisconnect.
     */
    class WsListener extends WebSocketAdapter {

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);

        }

        @Override
        public void onTextMessage(WebSocket websocket, byte[] binary) throws Exception {
            super.onTextMessage(websocket, binary);
        }

        /**
         * Only binary frames reach setData; the two text callbacks above just call super, so text
         * frames are not passed to listeners.
         */
        @Override
        public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
            super.onBinaryMessage(websocket, binary);
            // Payloads arrive compressed; ZipUtil.uncompress turns the bytes into the JSON text
            // that setData and the parsing helpers expect.
            String text = ZipUtil.uncompress(binary);
            LogUtils.eTag("websocket数据包", text);
            setData(text);
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            LogUtils.eTag(TAG, "连接成功");
            // Listeners are told first, then the status is set and any pending reconnect task is
            // removed with the count reset to 0, so the next failure's backoff starts at
            // minInterval again.
            for (WsMessageListener listener : listeners) {
                listener.onConnect();
            }
            setStatus(WsStatus.CONNECT_SUCCESS);
            cancelReconnect();
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            LogUtils.eTag(TAG, "连接错误");
            // Status must leave CONNECTING before reconnect is called, because reconnect does
            // nothing while the status is CONNECTING.
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect();
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            LogUtils.eTag(TAG, "断开连接");
            setStatus(WsStatus.CONNECT_FAIL);
            // disconnect() sets this flag before closing, so a close the app asked for does not
            // schedule a reconnect.
            if (!manualDisconnect) {
                reconnect();
            }

        }
    }

    private final String TAG = getClass().getSimpleName();
    /**
     * Frame queue size used by mReconnectTask; init passes the literal 5.
     */
    private static final int FRAME_QUEUE_SIZE = 5;
    /**
     * Connect timeout in milliseconds, 5 seconds.
     */
    private static final int CONNECT_TIMEOUT = 5 * 1000;
    /**
     * The system property rex.wsUrl overrides the build-time WEBSOCKET_URL.
     */
    private static final String DEF_URL = System.getProperty("rex.wsUrl", BuildConfig.WEBSOCKET_URL);
    private String url;

    private WebSocket ws;

    private static WsManager mInstance;
    /**
     * Plain ArrayList, iterated in onConnected and setData; addMessageListener keeps it free of
     * null and duplicates.
     */
    private List<WsMessageListener> listeners = new ArrayList<WsMessageListener>();

    //websocket链接断开重连+轮训问题处理
    private Handler mHandler = new Handler();
    /**
     * Counts attempts scheduled since the last successful connect or cancel; it drives the delay
     * in reconnect.
     */
    private int reconnectCount = 0;// 重连次数
    /**
     * Written by init, disconnect and reconnect, and read inside WsListener's callbacks.
     */
    private volatile boolean manualDisconnect = false;
    /**
     * Delays are in milliseconds and are used by reconnect's backoff.
     */
    private long minInterval = 3000;//重连最小时间
    private long maxInterval = 60000;//重连最大时间
    /**
     * Null until init or a reconnect sets it.
     */
    private WsStatus mStatus;

    /**
     * Each attempt builds a new socket with the current url and a new WsListener and replaces ws.
     * The result comes back through onConnected or onConnectError. An IOException is only printed.
     */
    private Runnable mReconnectTask = new Runnable() {

        @Override
        public void run() {
            try {
                ws = new WebSocketFactory().createSocket(url, CONNECT_TIMEOUT)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)
                        .setMissingCloseFrameAllowed(false)
                        .addListener(new WsListener())
                        .connectAsynchronously();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Private constructor; the only instance comes from getInstance. Field setup, including
     * mHandler, runs on the thread of the first getInstance call.
     */
    private WsManager() {
    }

    public static WsManager getInstance() {
        // Double-checked locking creates the instance once even if several threads call at once.
        if (mInstance == null) {
            synchronized (WsManager.class) {
                if (mInstance == null) {
                    mInstance = new WsManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        // Clears the manual flag so later drops reconnect on their own. The connect runs
        // asynchronously, and its outcome arrives through WsListener.
        manualDisconnect = false;
        try {
            url = TextUtils.isEmpty("") ? DEF_URL : "";
            ws = new WebSocketFactory().createSocket(url, CONNECT_TIMEOUT)
                    .setFrameQueueSize(5)
                    .setMissingCloseFrameAllowed(false)
                    .addListener(new WsListener())
                    .connectAsynchronously();
            setStatus(WsStatus.CONNECTING);
            LogUtils.eTag(TAG, "第一次连接");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void addMessageListener(WsMessageListener listener) {
        Log.i(TAG, "ws.addMessageListener()");
        // Null listeners and listeners already registered are ignored, so a listener gets each
        // message once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(WsMessageListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    private void setStatus(WsStatus status) {
        mStatus = status;
    }

    private WsStatus getStatus() {
        return mStatus;
    }

    public void disconnect() {
        // The flag is set and pending reconnects are removed before closing, so onDisconnected
        // skips reconnect.
        manualDisconnect = true;
        cancelReconnect();
        if (ws != null) {
            ws.disconnect();
        }
    }

    /*
         * 开启重连
         */
    public void reconnect() {
        // Calling this directly also turns automatic reconnection back on after a manual
        // disconnect.
        manualDisconnect = false;
        // The guard lets at most one attempt wait at a time: repeated error callbacks do nothing
        // while the status is CONNECTING.
        if (ws != null && !ws.isOpen() && getStatus() != WsStatus.CONNECTING) {
            reconnectCount++;

            setStatus(WsStatus.CONNECTING);

            // Attempts 1 to 3 wait 3000 ms. From the 4th the delay is 3000*(count-2): the 4th
            // waits 6000 ms and the 5th waits 9000 ms. The 22nd reaches 60000 ms, and every later
            // attempt is capped at maxInterval.
            long reconnectTime = minInterval;
            if (reconnectCount > 3) {
                //3次连接失败后连接地址换为主地址
                url = DEF_URL;
                reconnectTime = minInterval * (reconnectCount - 2);
                if (reconnectTime > maxInterval) {
                    reconnectTime = maxInterval;
                }
            }

            LogUtils.eTag("准备开始第%d次重连,重连间隔%d -- url:%s", reconnectCount, reconnectTime, url);
            // The task runs on the thread that owns mHandler's Looper, not on the socket's
            // callback thread.
            mHandler.postDelayed(mReconnectTask, reconnectTime);
        }
    }

    /**
     * 取消重连
     */
    private void cancelReconnect() {
        // Resetting the count means the next backoff sequence starts over at minInterval.
        reconnectCount = 0;
        mHandler.removeCallbacks(mReconnectTask);
    }

    /**
     * 请求成功数据接口统一管理
     */
    private void setData(String text) {
        // Empty text is dropped. A message with a non-empty ping is answered with a pong and not
        // forwarded.
        if (!TextUtils.isEmpty(text)) {
            try {
                JsonObject jsonObject = GsonUtil.stringToJsonObject(text);
                if (jsonObject.has("ping")) {
                    String ping = jsonObject.get("ping").getAsString();
                    if (!TextUtils.isEmpty(ping)) {
                        // For example, {"ping":"1234"} is answered with {"pong":"1234"}.
                        sendPong(ping);
                        return;
                    }
                }
            } catch (Exception e) {
                // A parse failure is caught here, so the text still goes to the listeners below.
                e.printStackTrace();
            }

            for (WsMessageListener listener : listeners) {
                listener.onTextMessage(text);
            }
        }
    }

    /**
     * 心跳协议回传参数
     *
     * @param ping
     */
    private void sendPong(String ping) {
        // Gson serializes the map as a one-field JSON object.
        HashMap<String, String> params = new HashMap<>();
        params.put("pong", ping);
        send(params);
    }

    /**
     * 发送推荐行情订阅参数
     *
     * @param list  交易对
     */
    public void getRecommendedMarket(List<String> list) {
        // Sends one "sub" per pair with cb_id set to the pair; a null or empty list sends nothing.
        if (list == null || list.size() <= 0) {
            return;
        }
        for (String pair : list) {
            WebsocketRequestModel model = new WebsocketRequestModel();
            WebsocketRequestModel.Params params = new WebsocketRequestModel.Params();
            params.setCb_id(pair);
            params.setChannel(String.format("market_%s_ticker", pair));

            model.setParams(params);
            model.setEvent("sub");
            send(model);
        }
    }

    /**
     * 发送推荐行情请求参数K线
     *
     * @param list  交易对
     */
    public void getRecommendedMarketLine(List<String> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (String pair : list) {
            WebsocketRequestModel model = new WebsocketRequestModel();
            WebsocketRequestModel.Params params = new WebsocketRequestModel.Params();
            params.setCb_id(pair);
            params.setChannel(String.format("market_%s_kline_1min", pair));
            // top is sent as the string "60"; replies are matched by parsingMainLineData.
            params.setTop(String.valueOf(60));
            model.setParams(params);
            model.setEvent("req");
            send(model);
        }
    }

    /**
     * 发送最新成交请求参数
     *
     * @param coin_pair 交易对
     */
    public void getNewTradeReq(String coin_pair) {

        WebsocketRequestModel model = new WebsocketRequestModel();
        WebsocketRequestModel.Params params = new WebsocketRequestModel.Params();
        params.setCb_id(coin_pair);
        params.setChannel(String.format("market_%s_trade_ticker", coin_pair));
        // One-off "req" with top "20"; its reply is matched by parsingExchangeNewReqData.
        params.setTop("20");
        model.setParams(params);
        model.setEvent("req");
        send(model);
    }

    /**
     * 发送最新时时成交请求参数
     *
     * @param coin_pair 交易对
     */
    public void getNewTrade(String coin_pair) {

        // Ongoing "sub" on the same channel as getNewTradeReq; its messages are matched by
        // parsingExchangeNewSubData.
        WebsocketRequestModel model = new WebsocketRequestModel();
        WebsocketRequestModel.Params params = new WebsocketRequestModel.Params();
        params.setCb_id(coin_pair);
        params.setChannel(String.format("market_%s_trade_ticker", coin_pair));
        model.setParams(params);
        model.setEvent("sub");
        send(model);
    }


    /**
     * 取消引导订阅_实时成交
     *
     * @param coinPair 交易对
     */
    public void cancelGetNewTrade(String coinPair) {

        // Does not unsubscribe the pair FragmentExchange is currently showing, so that screen
        // keeps its trade feed. coinPair must not be null, since equals is called on it.
        if (FragmentExchange.currentMarketBean != null
                && coinPair.equals(FragmentExchange.currentMarketBean.getPair())) {
            return;
        }

        WebsocketRequestModel model = new WebsocketRequestModel();
        WebsocketRequestModel.Params params = new WebsocketRequestModel.Params();
        params.setCb_id(coinPair);
        params.setChannel(String.format("market_%s_trade_ticker", coinPair));
        model.setParams(params);
        model.setEvent("unsub");
        send(model);
    }

    /**
     * 发送盘口请求Model
     */
    public void getDeph(MarketBean mMarketBean) {
        // Nothing is sent without a selected depth channel; the channel format matches
        // parsingExchangeDepthData.
        if (mMarketBean == null || mMarketBean.getSelectDepths() == null ||
                TextUtils.isEmpty(mMarketBean.getSelectDepths().getChannel())) {
            return;
        }
        WebsocketRequestModel model = new WebsocketRequestModel();
        WebsocketRequestModel.Params params = new WebsocketRequestModel.Params();
        params.setCb_id(mMarketBean.getPair());
        params.setChannel(String.format("market_%s_depth_%s", mMarketBean.getPair(), mMarketBean.getSelectDepths().getChannel()));
        model.setParams(params);
        model.setEvent("sub");
        send(model);
    }

    /**
     * 取消引导订阅_深度
     */
    public void cancelGetDeph(MarketBean mMarketBean) {
        // Same rule as cancelGetNewTrade: the depth feed of the pair FragmentExchange shows is
        // kept.
        if (FragmentExchange.currentMarketBean != null && mMarketBean != null
                && mMarketBean.getPair().equals(FragmentExchange.currentMarketBean.getPair())) {
            return;
        }

        if (mMarketBean == null || mMarketBean.getSelectDepths() == null ||
                TextUtils.isEmpty(mMarketBean.getSelectDepths().getChannel())) {
            return;
        }

        WebsocketRequestModel model = new WebsocketRequestModel();
        WebsocketRequestModel.Params params = new WebsocketRequestModel.Params();
        params.setCb_id(mMarketBean.getPair());
        params.setChannel(String.format("market_%s_depth_%s", mMarketBean.getPair(), mMarketBean.getSelectDepths().getChannel()));
        model.setParams(params);
        model.setEvent("unsub");
        send(model);
    }

    /**
     * 订阅交易对的行情
     */
    public void getDephPrice(String pair) {
        // Same ticker channel as getRecommendedMarket, for one pair; messages are matched by
        // parsingExchangPriceData.
        WebsocketRequestModel model = new WebsocketRequestModel();
        WebsocketRequestModel.Params params = new WebsocketRequestModel.Params();
        params.setCb_id(pair);
        params.setChannel(String.format("market_%s_ticker", pair));

        model.setParams(params);
        model.setEvent("sub");
        send(model);
    }

    private void send(Object object) {
        // When the device reports no network and an app context exists, a localized toast is shown
        // and the message is dropped.
        if (!NetworkUtils.isConnected() && AppContext.context() != null) {
            ToastUtil.makeShortText(AppContext.context(), LanguageUtils.getString(AppContext.instance, R.string.net_error,
                    LanguageUtils.getCurrentLanguageInt()));
            return;
        }

        if (object != null) {
            try {
                // The object is serialized with Gson.
                String message = GsonUtil.objectToGson(object);
                if (ws != null) {
                    // It is sent only while the socket is open; otherwise it is dropped, not
                    // queued, so requests made before onConnected do not reach the server.
                    if (ws.isOpen()) {
                        ws.sendText(message);
                        LogUtils.eTag("发送websocket指令-->", message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
