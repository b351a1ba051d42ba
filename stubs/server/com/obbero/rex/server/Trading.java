package com.obbero.rex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the exchange's matching engine and market-data feed. An order freezes its funds and
 * is matched by price, then time, against the open orders of its pair; every fill is a trade that
 * settles both sides less the market's fee (the buyer pays it in the base coin, the seller in the
 * count coin). A limit order rests with what is left, a market order releases it, a cancel releases
 * what is left. Market data is computed from the book and the trades and served on the WebSocket
 * channels market_<pair>_ticker, _trade_ticker, _depth_<step> and _kline_1min; the changed ones are
 * pushed after every order and cancel. Seeded from exchange.json "book" (the market maker's resting
 * orders) and "trades" (past trades).
 */
public final class Trading {

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;
    /** exchangeVerify "2": the fund password is asked again two hours after the last check. */
    private static final long TWO_HOURS = 120 * MINUTE;
    /** Order status numbers as the app shows them: 0 init, 1 new, 2 filled, 3 part filled, 4 canceled. */
    private static final int NEW = 1;
    private static final int FILLED = 2;
    private static final int PART_FILLED = 3;
    private static final int CANCELED = 4;

    private static Trading instance;

    private final ExchangeServer s;
    /** Every order, oldest first; the book of a pair is its open limit orders. */
    private final List<Order> orders = new ArrayList<>();
    /** The trades of each pair, oldest first. */
    private final Map<String, List<Trade>> trades = new HashMap<>();

    Trading(ExchangeServer s) {
        this.s = s;
        instance = this;
        long now = System.currentTimeMillis();
        for (JsonElement e : s.data.getAsJsonArray("markets")) {
            JsonObject m = e.getAsJsonObject();
            String pair = ExchangeServer.str(m, "pair");
            trades.put(pair, new ArrayList<Trade>());
            s.hub.onSub("market_" + pair + "_ticker", (channel, params) -> ticker(pair));
            // The app asks for the latest trades with a req and prepends what is pushed after it.
            s.hub.onSub("market_" + pair + "_trade_ticker", (channel, params) -> null);
            s.hub.onReq("market_" + pair + "_trade_ticker", (channel, params) -> latest(pair, top(params, 20)));
            s.hub.onReq("market_" + pair + "_kline_1min", (channel, params) -> kline(pair, top(params, 60)));
            for (JsonElement d : m.getAsJsonArray("depths")) {
                String step = ExchangeServer.str(d.getAsJsonObject(), "name");
                s.hub.onSub("market_" + pair + "_depth_" + ExchangeServer.str(d.getAsJsonObject(), "channel"), (channel, params) -> depth(pair, step));
            }
        }
        for (JsonElement e : s.data.getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            trades.get(ExchangeServer.str(t, "pair")).add(new Trade(s.nextId(), now - t.get("minutesAgo").getAsLong() * MINUTE,
                    new BigDecimal(ExchangeServer.str(t, "price")), new BigDecimal(ExchangeServer.str(t, "volume")), ExchangeServer.str(t, "side"), null, null, BigDecimal.ZERO, BigDecimal.ZERO));
        }
        for (List<Trade> list : trades.values()) {
            Collections.sort(list, (a, b) -> Long.compare(a.ctime, b.ctime));
        }
        for (JsonElement e : s.data.getAsJsonArray("book")) {
            JsonObject o = e.getAsJsonObject();
            place(s.userByAccount(ExchangeServer.str(o, "account")), ExchangeServer.str(o, "pair"), ExchangeServer.str(o, "side"), false,
                    ExchangeServer.str(o, "price"), ExchangeServer.str(o, "volume"));
        }
        s.route("GET", "/v1/api/data/symbolPair", this::markets);
        s.route("POST", "/v1/api/order", this::create);
        s.route("GET", "/v1/api/order/orders", this::list);
        s.route("GET", "/v1/api/order/orders/{oid}", c -> detail(order(c), true));
        s.route("PUT", "/v1/api/order/orders/{oid}", this::cancel);
        s.route("GET", "/v1/api/order/trade", this::history);
    }

    /** The trading module of this JVM's server (ExchangeServer.get()). */
    public static Trading get() {
        ExchangeServer.get();
        return instance;
    }

    /**
     * Java API (stands in for another trader): a limit order of a seeded or registered account,
     * e.g. placeOrder("maker@exchange.example", "btcusdt", "BUY", "30100", "0.5"), matched and
     * pushed like the app's. Returns its id.
     */
    public String placeOrder(String account, String pair, String side, String price, String volume) {
        synchronized (s) {
            return place(s.userByAccount(account), pair, side, false, price, volume).oid;
        }
    }

    // ---- REST ----------------------------------------------------------------------------

    /** The market list with live figures and the value of the count coin in the request's currency. */
    private Object markets(Call c) {
        String currency = c.currency();
        JsonObject unit = s.data.getAsJsonObject("currencies").getAsJsonObject(currency);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("markets")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if ((!c.query("baseCoin").isEmpty() && !c.query("baseCoin").equalsIgnoreCase(ExchangeServer.str(m, "baseCoin")))
                    || ("true".equals(c.query("recommend")) && !m.get("recommend").getAsBoolean())) {
                continue;
            }
            for (Map.Entry<String, JsonElement> t : ticker(ExchangeServer.str(m, "pair")).entrySet()) {
                m.add(t.getKey(), t.getValue());
            }
            m.addProperty("exchangeRate", ExchangeServer.str(m.getAsJsonObject("exchangeRate"), currency));
            m.addProperty("exchangeSymbol", ExchangeServer.str(unit, "symbol"));
            m.addProperty("exchangeScales", unit.get("scale").getAsInt());
            list.add(m);
        }
        return list;
    }

    private Object create(Call c) {
        User u = c.user();
        if (u.excStatus != 1) {
            throw new Fail(Fail.NOT_ALLOWED, "Trading is frozen for this account, you can only cancel orders");
        }
        long now = System.currentTimeMillis();
        if (!"1".equals(u.exchangeVerify) && !("2".equals(u.exchangeVerify) && now - u.lastTimeExchangeVerify < TWO_HOURS)) {
            s.checkFundPassword(u, c.str("capitalPassword"));
            u.lastTimeExchangeVerify = now;
        }
        String type = c.need("type");
        if (!type.equals("LIMIT") && !type.equals("MARKET")) {
            throw new Fail(Fail.BAD_REQUEST, "Unknown order type");
        }
        boolean market = type.equals("MARKET");
        return place(u, c.need("symbol"), c.need("side"), market, market ? "0" : c.need("limitPrice"), c.need("volume")).oid;
    }

    /** all=false: the open orders; all=true: every order, newest first. */
    private Object list(Call c) {
        User u = c.user();
        boolean all = "true".equals(c.query("all"));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.user == u && (c.query("pair").isEmpty() || o.pair.equals(c.query("pair"))) && (all || o.open())) {
                rows.add(detail(o, false));
            }
        }
        return ExchangeServer.page(rows, c);
    }

    private Order order(Call c) {
        User u = c.user();
        for (Order o : orders) {
            if (o.oid.equals(c.path("oid")) && o.user == u) {
                return o;
            }
        }
        throw new Fail(Fail.NOT_FOUND, "Order not found");
    }

    private Object cancel(Call c) {
        Order o = order(c);
        if (!o.open()) {
            throw new Fail(Fail.NOT_ALLOWED, "The order is already " + (o.status == FILLED ? "filled" : "canceled"));
        }
        o.status = CANCELED;
        release(o);
        publish(o.pair, new ArrayList<Trade>());
        return Boolean.TRUE;
    }

    /** The user's fills on a pair, newest first; a trade with themselves gives a row per side. */
    private Object history(Call c) {
        User u = c.user();
        JsonObject m = s.market(c.query("pair"));
        List<Trade> list = trades.get(ExchangeServer.str(m, "pair"));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            Trade t = list.get(i);
            for (Order o : new Order[]{t.buy, t.sell}) {
                if (o != null && o.user == u) {
                    JsonObject row = new JsonObject();
                    row.addProperty("did", t.did);
                    row.addProperty("sell", !o.buy);
                    row.addProperty("ctime", String.valueOf(t.ctime));
                    row.addProperty("volume", volume(m, t.volume));
                    row.addProperty("price", price(m, t.price));
                    row.addProperty("dealPrice", plain(t.price.multiply(t.volume)));
                    row.addProperty("fee", plain(o.buy ? t.buyFee : t.sellFee));
                    row.addProperty("feeCoin", ExchangeServer.str(m, o.buy ? "baseCoin" : "countCoin"));
                    rows.add(row);
                }
            }
        }
        return ExchangeServer.page(rows, c);
    }

    /**
     * An order as OrdersBean. A market buy counts its volume and what is left in the count coin;
     * totalPrice is what has been dealt in the count coin; a market order has price 0.
     */
    private JsonObject detail(Order o, boolean withTrades) {
        JsonObject m = o.m;
        boolean quote = o.market() && o.buy;
        JsonObject b = new JsonObject();
        b.addProperty("oid", o.oid);
        b.addProperty("ctime", String.valueOf(o.ctime));
        b.addProperty("side", o.buy ? "BUY" : "SELL");
        b.addProperty("type", o.market() ? 2 : 1);
        b.addProperty("status", o.status);
        b.addProperty("price", price(m, o.price));
        b.addProperty("volume", quote ? price(m, o.volume) : volume(m, o.volume));
        b.addProperty("totalPrice", plain(o.dealAmount));
        b.addProperty("dealVolume", volume(m, o.dealVolume));
        b.addProperty("remainVolume", quote ? price(m, o.left()) : volume(m, o.left()));
        b.addProperty("avgPrice", o.dealVolume.signum() == 0 ? "0" : o.dealAmount.divide(o.dealVolume, scale(m, "price"), RoundingMode.HALF_UP).toPlainString());
        b.addProperty("totalFee", plain(o.fee));
        if (withTrades) {
            JsonArray rows = new JsonArray();
            for (Trade t : o.trades) {
                JsonObject row = new JsonObject();
                row.addProperty("did", t.did);
                row.addProperty("ctime", String.valueOf(t.ctime));
                row.addProperty("volume", volume(m, t.volume));
                row.addProperty("price", plain(t.price.multiply(t.volume)));
                row.addProperty("dealPrice", price(m, t.price));
                row.addProperty("fee", plain(o.buy ? t.buyFee : t.sellFee));
                rows.add(row);
            }
            b.add("trades", rows);
        }
        return b;
    }

    // ---- matching ------------------------------------------------------------------------

    /**
     * Freezes the funds of a new order (limit buy: price × volume of the count coin; market buy:
     * volume is the count coin to spend; sell: volume of the base coin), matches it and pushes
     * what changed.
     */
    private Order place(User u, String pair, String side, boolean market, String price, String volume) {
        JsonObject m = s.market(pair);
        if (m.get("status").getAsInt() != 1) {
            throw new Fail(Fail.CLOSED, "This market is closed");
        }
        if (!side.equals("BUY") && !side.equals("SELL")) {
            throw new Fail(Fail.BAD_REQUEST, "Unknown side");
        }
        boolean buy = side.equals("BUY");
        Order o = new Order(s.nextId(), u, m, buy, number(price, scale(m, "price")),
                number(volume, scale(m, market && buy ? "price" : "volume")));
        if ((!market && o.price.signum() <= 0) || o.volume.signum() <= 0) {
            throw new Fail(Fail.BAD_REQUEST, "Price and amount must be above zero");
        }
        o.frozen = buy && !market ? o.price.multiply(o.volume) : o.volume;
        u.balance(o.coin()).freeze(o.frozen);
        orders.add(o);
        List<Trade> made = new ArrayList<>();
        for (Order best = best(o); best != null && o.open(); best = best(o)) {
            BigDecimal fill = o.market() && o.buy ? o.left().divide(best.price, scale(m, "volume"), RoundingMode.DOWN) : o.left();
            fill = fill.min(best.left());
            if (fill.signum() == 0) {
                break;
            }
            made.add(fill(best.buy ? best : o, best.buy ? o : best, best.price, fill, side));
        }
        if (market) {
            // A market order never rests: it is filled, or canceled when the book ran out first.
            o.status = o.left().signum() > 0 && best(o) == null ? CANCELED : FILLED;
            release(o);
        }
        publish(o.pair, made);
        return o;
    }

    /** The resting order a new one trades with next: best price, then oldest; null if none crosses. */
    private Order best(Order o) {
        Order best = null;
        for (Order r : orders) {
            if (r.open() && !r.market() && r.pair.equals(o.pair) && r.buy != o.buy
                    && (o.market() || (o.buy ? r.price.compareTo(o.price) <= 0 : r.price.compareTo(o.price) >= 0))
                    && (best == null || (o.buy ? r.price.compareTo(best.price) < 0 : r.price.compareTo(best.price) > 0))) {
                best = r;
            }
        }
        return best;
    }

    /** One trade at the resting order's price: settles both accounts and both orders. */
    private Trade fill(Order buy, Order sell, BigDecimal price, BigDecimal volume, String takerSide) {
        JsonObject m = buy.m;
        BigDecimal amount = price.multiply(volume);
        BigDecimal rate = new BigDecimal(ExchangeServer.str(m, "fee"));
        Trade t = new Trade(s.nextId(), System.currentTimeMillis(), price, volume, takerSide, buy, sell,
                volume.multiply(rate), amount.multiply(rate));
        User.Balance paid = buy.user.balance(buy.coin());
        paid.frozen = paid.frozen.subtract(amount);
        buy.frozen = buy.frozen.subtract(amount);
        User.Balance got = buy.user.balance(ExchangeServer.str(m, "baseCoin"));
        got.normal = got.normal.add(volume.subtract(t.buyFee));
        User.Balance sold = sell.user.balance(sell.coin());
        sold.frozen = sold.frozen.subtract(volume);
        sell.frozen = sell.frozen.subtract(volume);
        User.Balance earned = sell.user.balance(ExchangeServer.str(m, "countCoin"));
        earned.normal = earned.normal.add(amount.subtract(t.sellFee));
        for (Order o : new Order[]{buy, sell}) {
            o.dealVolume = o.dealVolume.add(volume);
            o.dealAmount = o.dealAmount.add(amount);
            o.fee = o.fee.add(o == buy ? t.buyFee : t.sellFee);
            o.trades.add(t);
            o.status = o.left().signum() > 0 ? PART_FILLED : FILLED;
            if (o.status == FILLED) {
                release(o);
            }
        }
        trades.get(buy.pair).add(t);
        s.setLastPrice(buy.pair, price);
        return t;
    }

    /** Gives back what an order still holds frozen (what is left, or a limit buy's price gain). */
    private static void release(Order o) {
        o.user.balance(o.coin()).unfreeze(o.frozen);
        o.frozen = BigDecimal.ZERO;
    }

    // ---- market data ---------------------------------------------------------------------

    /** Pushes the pair's depth at every step, and the ticker and the new trades if there are any. */
    private void publish(String pair, List<Trade> made) {
        JsonObject m = s.market(pair);
        if (!made.isEmpty()) {
            s.hub.push("market_" + pair + "_ticker", ticker(pair));
            List<Trade> newest = new ArrayList<>(made);
            Collections.reverse(newest);
            JsonObject tick = new JsonObject();
            tick.add("data", rows(m, newest));
            s.hub.push("market_" + pair + "_trade_ticker", tick);
        }
        for (JsonElement d : m.getAsJsonArray("depths")) {
            JsonObject depth = d.getAsJsonObject();
            s.hub.push("market_" + pair + "_depth_" + ExchangeServer.str(depth, "channel"), depth(pair, ExchangeServer.str(depth, "name")));
        }
    }

    /**
     * The last 24 hours: close (last price), rose (against the last price before the 24 hours, or
     * the first trade within them), high, low, vol (base coin) and amount (count coin).
     */
    private JsonObject ticker(String pair) {
        JsonObject m = s.market(pair);
        long since = System.currentTimeMillis() - DAY;
        BigDecimal open = null;
        BigDecimal close = BigDecimal.ZERO;
        BigDecimal high = null;
        BigDecimal low = null;
        BigDecimal vol = BigDecimal.ZERO;
        BigDecimal amount = BigDecimal.ZERO;
        for (Trade t : trades.get(pair)) {
            close = t.price;
            if (t.ctime < since || open == null) {
                open = t.price;
            }
            if (t.ctime >= since) {
                high = high == null ? t.price : high.max(t.price);
                low = low == null ? t.price : low.min(t.price);
                vol = vol.add(t.volume);
                amount = amount.add(t.price.multiply(t.volume));
            }
        }
        JsonObject tick = new JsonObject();
        tick.addProperty("close", price(m, close));
        tick.addProperty("rose", open == null ? "0" : close.subtract(open).divide(open, 4, RoundingMode.HALF_UP).toPlainString());
        tick.addProperty("high", price(m, high == null ? close : high));
        tick.addProperty("low", price(m, low == null ? close : low));
        tick.addProperty("vol", volume(m, vol));
        tick.addProperty("amount", price(m, amount));
        return tick;
    }

    /** The newest trades, newest first. */
    private JsonArray latest(String pair, int top) {
        List<Trade> list = trades.get(pair);
        List<Trade> newest = new ArrayList<>(list.subList(Math.max(0, list.size() - top), list.size()));
        Collections.reverse(newest);
        return rows(s.market(pair), newest);
    }

    private JsonArray rows(JsonObject m, List<Trade> list) {
        JsonArray rows = new JsonArray();
        for (Trade t : list) {
            JsonObject row = new JsonObject();
            row.addProperty("ds", String.valueOf(t.ctime));
            row.addProperty("price", price(m, t.price));
            row.addProperty("vol", volume(m, t.volume));
            row.addProperty("side", t.side);
            rows.add(row);
        }
        return rows;
    }

    /**
     * The book aggregated at a step: buys rounded down to it, best (highest) first; asks rounded
     * up, best (lowest) first. Rows are [price, amount, amount as shown].
     */
    private JsonObject depth(String pair, String stepName) {
        JsonObject m = s.market(pair);
        BigDecimal step = new BigDecimal(stepName);
        TreeMap<BigDecimal, BigDecimal> buys = new TreeMap<>(Collections.<BigDecimal>reverseOrder());
        TreeMap<BigDecimal, BigDecimal> asks = new TreeMap<>();
        for (Order o : orders) {
            if (o.open() && !o.market() && o.pair.equals(pair)) {
                BigDecimal level = o.price.divide(step, 0, o.buy ? RoundingMode.FLOOR : RoundingMode.CEILING).multiply(step);
                (o.buy ? buys : asks).merge(level, o.left(), BigDecimal::add);
            }
        }
        JsonObject tick = new JsonObject();
        tick.add("buys", levels(m, buys));
        tick.add("asks", levels(m, asks));
        return tick;
    }

    private JsonArray levels(JsonObject m, TreeMap<BigDecimal, BigDecimal> side) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<BigDecimal, BigDecimal> e : side.entrySet()) {
            JsonArray row = new JsonArray();
            row.add(price(m, e.getKey()));
            row.add(plain(e.getValue()));
            row.add(volume(m, e.getValue()));
            rows.add(row);
        }
        return rows;
    }

    /**
     * One-minute candles of the last top minutes, oldest first: {id (minute start, epoch seconds),
     * open, close, high, low, vol}; a minute without trades carries the last close.
     */
    private JsonArray kline(String pair, int top) {
        JsonObject m = s.market(pair);
        List<Trade> list = trades.get(pair);
        long now = System.currentTimeMillis();
        long start = (now / MINUTE - top + 1) * MINUTE;
        int i = 0;
        BigDecimal close = null;
        while (i < list.size() && list.get(i).ctime < start) {
            close = list.get(i++).price;
        }
        JsonArray rows = new JsonArray();
        for (long minute = start; minute <= now; minute += MINUTE) {
            BigDecimal open = null;
            BigDecimal high = null;
            BigDecimal low = null;
            BigDecimal vol = BigDecimal.ZERO;
            for (; i < list.size() && list.get(i).ctime < minute + MINUTE; i++) {
                Trade t = list.get(i);
                open = open == null ? t.price : open;
                high = high == null ? t.price : high.max(t.price);
                low = low == null ? t.price : low.min(t.price);
                vol = vol.add(t.volume);
                close = t.price;
            }
            if (close == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", minute / 1000);
            row.addProperty("open", price(m, open == null ? close : open));
            row.addProperty("close", price(m, close));
            row.addProperty("high", price(m, high == null ? close : high));
            row.addProperty("low", price(m, low == null ? close : low));
            row.addProperty("vol", volume(m, vol));
            rows.add(row);
        }
        return rows;
    }

    // ---- numbers -------------------------------------------------------------------------

    private static int top(JsonObject params, int absent) {
        return params.has("top") ? Integer.parseInt(params.get("top").getAsString()) : absent;
    }

    private static int scale(JsonObject m, String kind) {
        return m.getAsJsonObject("scale").get(kind).getAsInt();
    }

    /** An amount from the app, cut to the market's decimals. */
    private static BigDecimal number(String text, int scale) {
        try {
            return new BigDecimal(text).setScale(scale, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw new Fail(Fail.BAD_REQUEST, "Not a number: " + text);
        }
    }

    private static String price(JsonObject m, BigDecimal v) {
        return v.setScale(scale(m, "price"), RoundingMode.DOWN).toPlainString();
    }

    private static String volume(JsonObject m, BigDecimal v) {
        return v.setScale(scale(m, "volume"), RoundingMode.DOWN).toPlainString();
    }

    /** Totals and fees, exact. */
    private static String plain(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    // ---- state ---------------------------------------------------------------------------

    private static final class Order {
        final String oid;
        final User user;
        /** The market of exchange.json. */
        final JsonObject m;
        final String pair;
        final boolean buy;
        /** 0 for a market order. */
        final BigDecimal price;
        /** Base coin, but the count coin to spend for a market buy. */
        final BigDecimal volume;
        final long ctime = System.currentTimeMillis();
        int status = NEW;
        BigDecimal dealVolume = BigDecimal.ZERO;
        BigDecimal dealAmount = BigDecimal.ZERO;
        BigDecimal fee = BigDecimal.ZERO;
        /** What this order still holds frozen of coin(). */
        BigDecimal frozen;
        final List<Trade> trades = new ArrayList<>();

        Order(String oid, User user, JsonObject market, boolean buy, BigDecimal price, BigDecimal volume) {
            this.oid = oid;
            this.user = user;
            this.m = market;
            this.pair = ExchangeServer.str(market, "pair");
            this.buy = buy;
            this.price = price;
            this.volume = volume;
        }

        boolean market() {
            return price.signum() == 0;
        }

        boolean open() {
            return status == NEW || status == PART_FILLED;
        }

        /** The coin the order pays with. */
        String coin() {
            return ExchangeServer.str(m, buy ? "countCoin" : "baseCoin");
        }

        /** Base coin still to trade, or for a market buy the count coin still to spend. */
        BigDecimal left() {
            return volume.subtract(market() && buy ? dealAmount : dealVolume);
        }
    }

    private static final class Trade {
        final String did;
        final long ctime;
        final BigDecimal price;
        final BigDecimal volume;
        /** The side of the order that took the resting one. */
        final String side;
        /** The two orders; null for the seeded past trades. */
        final Order buy;
        final Order sell;
        final BigDecimal buyFee;
        final BigDecimal sellFee;

        Trade(String did, long ctime, BigDecimal price, BigDecimal volume, String side, Order buy, Order sell, BigDecimal buyFee, BigDecimal sellFee) {
            this.did = did;
            this.ctime = ctime;
            this.price = price;
            this.volume = volume;
            this.side = side;
            this.buy = buy;
            this.sell = sell;
            this.buyFee = buyFee;
            this.sellFee = sellFee;
        }
    }
}
