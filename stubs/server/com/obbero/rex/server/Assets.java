package com.obbero.rex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the exchange's wallet service (/v1/api/assets*) and for the chains behind it:
 * balances and their valuation, deposit addresses (the Java API deposit() plays the chain crediting
 * one), saved withdrawal addresses, withdrawals and the deposit/withdrawal records. A coin's
 * address is its exchange.json addressPrefix followed by 40 hex digits ("0x" coins) or by 33
 * base58 characters (the others).
 */
public final class Assets {

    private static Assets instance;

    private static final String BASE58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

    private final ExchangeServer s;
    private final SecureRandom random = new SecureRandom();
    /** Deposit addresses of all users by address. */
    private final Map<String, DepositAddress> deposit = new LinkedHashMap<>();
    /** Saved withdrawal addresses of all users. */
    private final List<DrawAddress> drawAddresses = new ArrayList<>();
    /** Deposits and withdrawals of all users, newest first. */
    private final List<Record> records = new ArrayList<>();

    Assets(ExchangeServer s) {
        this.s = s;
        instance = this;
        s.route("GET", "/v1/api/assets", this::balances);
        s.route("GET", "/v1/api/assets/state", this::state);
        s.route("GET", "/v1/api/assets/rechargeAddress", this::rechargeAddresses);
        s.route("GET", "/v1/api/assets/drawAddress", this::drawAddresses);
        s.route("POST", "/v1/api/assets/drawAddress", this::addDrawAddress);
        s.route("DELETE", "/v1/api/assets/drawAddress/{aid}", this::deleteDrawAddress);
        s.route("POST", "/v1/api/assets/checkAddress", this::checkAddress);
        s.route("POST", "/v1/api/assets", this::withdraw);
        s.route("GET", "/v1/api/assets/records", this::records);
    }

    // ---- balances --------------------------------------------------------------------------

    /** BalancesBean: every coin (zero balances too) and the total in the request's currency unit. */
    private Object balances(Call c) {
        User u = c.user();
        String unit = c.currency();
        JsonObject currency = s.data.getAsJsonObject("currencies").getAsJsonObject(unit);
        BigDecimal valuation = BigDecimal.ZERO;
        JsonArray assets = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("coins")) {
            JsonObject coin = e.getAsJsonObject();
            String name = ExchangeServer.str(coin, "coinName");
            User.Balance b = u.balance(name);
            BigDecimal total = b.normal.add(b.frozen);
            valuation = valuation.add(total.multiply(value(name, unit)));
            JsonObject a = new JsonObject();
            a.addProperty("coinName", name);
            a.addProperty("fullName", ExchangeServer.str(coin, "fullName"));
            a.addProperty("totalBalance", plain(total));
            a.addProperty("normalBalance", plain(b.normal));
            a.addProperty("lockBalance", plain(b.frozen));
            a.addProperty("drawFees", ExchangeServer.str(coin, "drawFees"));
            a.addProperty("minDraw", ExchangeServer.str(coin, "minDraw"));
            a.addProperty("coinIcon1", s.coinIcon(name, 1));
            a.addProperty("coinIcon2", s.coinIcon(name, 2));
            a.addProperty("opened", coin.get("depositOpen").getAsBoolean() || coin.get("withdrawOpen").getAsBoolean());
            a.addProperty("withDrawNotice", ExchangeServer.str(coin, "withDrawNotice"));
            assets.add(a);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("valuation", valuation.setScale(currency.get("scale").getAsInt(), RoundingMode.HALF_UP).toPlainString());
        bean.addProperty("valuationSymbol", ExchangeServer.str(currency, "symbol"));
        bean.add("assets", assets);
        return bean;
    }

    /**
     * The value of one coin in a currency unit: a market's exchangeRate when the coin is that
     * market's count coin, else its last price in a market where it is the base coin times the
     * count coin's value; zero when no market prices it.
     */
    private BigDecimal value(String coin, String unit) {
        for (JsonElement e : s.data.getAsJsonArray("markets")) {
            JsonObject m = e.getAsJsonObject();
            if (ExchangeServer.str(m, "countCoin").equals(coin)) {
                return new BigDecimal(m.getAsJsonObject("exchangeRate").get(unit).getAsString());
            }
        }
        for (JsonElement e : s.data.getAsJsonArray("markets")) {
            JsonObject m = e.getAsJsonObject();
            BigDecimal price = lastPrice(ExchangeServer.str(m, "pair"));
            if (ExchangeServer.str(m, "baseCoin").equals(coin) && price != null) {
                return price.multiply(new BigDecimal(m.getAsJsonObject("exchangeRate").get(unit).getAsString()));
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * The pair's last trade price as the trading module set it; while it has made none, the price
     * of the pair's latest seeded trade in exchange.json, or null when it has none either.
     */
    private BigDecimal lastPrice(String pair) {
        BigDecimal price = s.lastPrice(pair);
        if (price != null) {
            return price;
        }
        int newest = Integer.MAX_VALUE;
        for (JsonElement e : s.data.getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            if (ExchangeServer.str(t, "pair").equals(pair) && t.get("minutesAgo").getAsInt() < newest) {
                newest = t.get("minutesAgo").getAsInt();
                price = new BigDecimal(ExchangeServer.str(t, "price"));
            }
        }
        return price;
    }

    /** AssetsStatesBean for type 1 (deposits) or 2 (withdrawals), from exchange.json "assetsState". */
    private Object state(Call c) {
        JsonObject state = s.data.getAsJsonObject("assetsState").getAsJsonObject(c.query("type"));
        if (state == null) {
            throw new Fail(Fail.BAD_REQUEST, "Bad type");
        }
        return state;
    }

    // ---- deposit addresses -----------------------------------------------------------------

    /** RechargeAddressBean per coin; a coin open for deposits gets its address on first ask. */
    private Object rechargeAddresses(Call c) {
        User u = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("coins")) {
            JsonObject coin = e.getAsJsonObject();
            String name = ExchangeServer.str(coin, "coinName");
            boolean open = coin.get("depositOpen").getAsBoolean();
            JsonObject a = new JsonObject();
            a.addProperty("symbol", name);
            a.addProperty("address", open ? depositAddress(u, name) : "");
            a.addProperty("tokenSuffix", ExchangeServer.str(coin, "tokenSuffix"));
            a.addProperty("coinIcon1", s.coinIcon(name, 1));
            a.addProperty("coinIcon2", s.coinIcon(name, 2));
            a.addProperty("opened", open);
            a.addProperty("rechargerTips", ExchangeServer.str(coin, "rechargerTips"));
            a.addProperty("minRecharge", ExchangeServer.str(coin, "minRecharge"));
            rows.add(a);
        }
        return rows;
    }

    private String depositAddress(User u, String coin) {
        for (DepositAddress a : deposit.values()) {
            if (a.owner == u && a.coin.equals(coin)) {
                return a.address;
            }
        }
        String prefix = ExchangeServer.str(s.coin(coin), "addressPrefix");
        StringBuilder address = new StringBuilder(prefix);
        String digits = prefix.equals("0x") ? "0123456789abcdef" : BASE58;
        for (int i = prefix.equals("0x") ? 40 : 33; i > 0; i--) {
            address.append(digits.charAt(random.nextInt(digits.length())));
        }
        deposit.put(address.toString(), new DepositAddress(u, coin, address.toString()));
        return address.toString();
    }

    private void checkFormat(JsonObject coin, String address) {
        String prefix = ExchangeServer.str(coin, "addressPrefix");
        String rest = prefix.equals("0x") ? "[0-9a-fA-F]{40}" : "[" + BASE58 + "]{33}";
        if (!address.matches(Pattern.quote(prefix) + rest)) {
            throw new Fail(Fail.BAD_REQUEST, "Not a valid " + ExchangeServer.str(coin, "coinName") + " address");
        }
    }

    // ---- withdrawal addresses --------------------------------------------------------------

    /** The user's saved addresses as one list per coin, in the coins' order. */
    private Object drawAddresses(Call c) {
        User u = c.user();
        List<List<DrawAddress>> groups = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("coins")) {
            List<DrawAddress> group = new ArrayList<>();
            for (DrawAddress a : drawAddresses) {
                if (a.owner == u && a.symbol.equals(ExchangeServer.str(e.getAsJsonObject(), "coinName"))) {
                    group.add(a);
                }
            }
            if (!group.isEmpty()) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** AddAddressModel {coinName, address, mark} -> the saved DrawAddressBean. */
    private Object addDrawAddress(Call c) {
        User u = c.user();
        JsonObject coin = s.coin(c.need("coinName"));
        String address = c.need("address");
        checkFormat(coin, address);
        String mark = c.str("mark");
        if (mark.length() > 40) {
            throw new Fail(Fail.BAD_REQUEST, "The remark is longer than 40 characters");
        }
        for (DrawAddress a : drawAddresses) {
            if (a.owner == u && a.symbol.equals(ExchangeServer.str(coin, "coinName")) && a.address.equals(address)) {
                throw new Fail(Fail.TAKEN, "This address is already saved");
            }
        }
        DrawAddress a = new DrawAddress(u, s.nextId(), ExchangeServer.str(coin, "coinName"), address, mark);
        a.coinIcon1 = s.coinIcon(a.symbol, 1);
        drawAddresses.add(a);
        return a;
    }

    private Object deleteDrawAddress(Call c) {
        User u = c.user();
        for (Iterator<DrawAddress> i = drawAddresses.iterator(); i.hasNext(); ) {
            DrawAddress a = i.next();
            if (a.owner == u && a.aid.equals(c.path("aid"))) {
                i.remove();
                return null;
            }
        }
        throw new Fail(Fail.NOT_FOUND, "No such address");
    }

    // ---- withdrawals -----------------------------------------------------------------------

    /** CheckAddressModel {address, amount, coinName}: code 0 when a withdrawal could go there. */
    private Object checkAddress(Call c) {
        User u = c.user();
        checkWithdrawal(u, s.coin(c.need("coinName")), c.need("address"), amount(c));
        return null;
    }

    /** The rules of a withdrawal that need no credentials; returns amount plus fee. */
    private BigDecimal checkWithdrawal(User u, JsonObject coin, String address, BigDecimal amount) {
        String name = ExchangeServer.str(coin, "coinName");
        if (!coin.get("withdrawOpen").getAsBoolean()) {
            throw new Fail(Fail.CLOSED, name + " withdrawals are suspended");
        }
        checkFormat(coin, address);
        if (amount.compareTo(new BigDecimal(ExchangeServer.str(coin, "minDraw"))) < 0) {
            throw new Fail(Fail.BAD_REQUEST, "The minimum withdrawal is " + ExchangeServer.str(coin, "minDraw") + " " + name);
        }
        BigDecimal withFee = amount.add(new BigDecimal(ExchangeServer.str(coin, "drawFees")));
        if (withFee.compareTo(u.balance(name).normal) > 0) {
            throw new Fail(Fail.NOT_ENOUGH, "Insufficient balance for the amount plus the fee");
        }
        return withFee;
    }

    private static BigDecimal amount(Call c) {
        try {
            BigDecimal amount = new BigDecimal(c.need("amount"));
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail(Fail.BAD_REQUEST, "Bad amount");
    }

    /**
     * AssetsModel {coinName, amount, address, payPwd, smsCode?, googleCode?}. The account must be
     * verified (KYC), not withdraw-frozen and have a second factor on; the amount plus the fee
     * leaves the normal balance and the stand-in's chain pays it out at once (record status 5).
     */
    private Object withdraw(Call c) {
        User u = c.user();
        if (u.withdrawStatus == 0) {
            throw new Fail(Fail.NOT_ALLOWED, "Withdrawals are frozen for this account");
        }
        if (!"1".equals(u.authStatus)) {
            throw new Fail(Fail.NOT_ALLOWED, "Please complete identity verification first");
        }
        if (!u.phoneCheck && !u.googleOn) {
            throw new Fail(Fail.NOT_ALLOWED, "Please turn on phone or Google verification first");
        }
        JsonObject coin = s.coin(c.need("coinName"));
        String name = ExchangeServer.str(coin, "coinName");
        String address = c.need("address");
        BigDecimal amount = amount(c);
        BigDecimal withFee = checkWithdrawal(u, coin, address, amount);
        s.checkFundPassword(u, c.str("payPwd"));
        s.checkSecondFactor(u, 12, c.str("smsCode"), c.str("googleCode"));
        User.Balance b = u.balance(name);
        b.normal = b.normal.subtract(withFee);
        records.add(0, new Record(u, name, false, 5, amount, b.normal.add(b.frozen)));
        s.message(u, 4, "Withdrawal of " + amount.toPlainString() + " " + name + " to " + address + " has been sent.");
        return null;
    }

    // ---- records ---------------------------------------------------------------------------

    /** FinanceRecordBean rows filtered by scene, symbol and timeType (0 all, 1 week, 2 month, 3 quarter). */
    private Object records(Call c) {
        User u = c.user();
        String scene = c.query("scene");
        String symbol = c.query("symbol").toUpperCase(Locale.ROOT);
        Calendar since = Calendar.getInstance();
        int timeType = c.queryInt("timeType", 0);
        if (timeType == 1) {
            since.add(Calendar.DAY_OF_MONTH, -7);
        } else if (timeType == 2 || timeType == 3) {
            since.add(Calendar.MONTH, timeType == 2 ? -1 : -3);
        } else {
            since.setTimeInMillis(0);
        }
        boolean zh = "zh".equals(c.lang());
        List<JsonObject> rows = new ArrayList<>();
        for (Record r : records) {
            if (r.owner == u && (scene.isEmpty() || scene.equals(r.deposit ? "DEPOSIT" : "WITHDRAW"))
                    && (symbol.isEmpty() || symbol.equals(r.coin)) && r.ctime >= since.getTimeInMillis()) {
                JsonObject row = new JsonObject();
                row.addProperty("coinSymbol", r.coin);
                row.addProperty("scene", r.deposit ? (zh ? "充币" : "Deposit") : (zh ? "提币" : "Withdraw"));
                row.addProperty("status", r.status);
                row.addProperty("amount", plain(r.amount));
                row.addProperty("balance", plain(r.balance));
                row.addProperty("ctime", String.valueOf(r.ctime));
                rows.add(row);
            }
        }
        return ExchangeServer.page(rows, c);
    }

    private static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    // ---- Java API for tests (stands in for the chains) -----------------------------------------

    /** The module of this JVM's server (started if need be). */
    public static Assets get() {
        ExchangeServer.get();
        return instance;
    }

    /** The user's deposit address for a coin, as the deposit screen shows it (created if need be). */
    public String depositAddress(String account, String coin) {
        synchronized (s) {
            return depositAddress(s.userByAccount(account), ExchangeServer.str(s.coin(coin), "coinName"));
        }
    }

    /** A confirmed transfer to a deposit address: credits its owner, with a record and a message. */
    public void deposit(String address, String amount) {
        synchronized (s) {
            DepositAddress a = deposit.get(address);
            if (a == null) {
                throw new IllegalArgumentException("Not a deposit address of this exchange: " + address);
            }
            BigDecimal value = new BigDecimal(amount);
            User.Balance b = a.owner.balance(a.coin);
            b.normal = b.normal.add(value);
            records.add(0, new Record(a.owner, a.coin, true, 1, value, b.normal.add(b.frozen)));
            s.message(a.owner, 1, "Deposit of " + value.toPlainString() + " " + a.coin + " has arrived.");
        }
    }

    private static final class DepositAddress {
        final User owner;
        final String coin;
        final String address;

        DepositAddress(User owner, String coin, String address) {
            this.owner = owner;
            this.coin = coin;
            this.address = address;
        }
    }

    /** A saved withdrawal address; field names are DrawAddressBean's. */
    private static final class DrawAddress {
        final transient User owner;
        final String aid;
        final String symbol;
        final String address;
        final String label;
        String coinIcon1;

        DrawAddress(User owner, String aid, String symbol, String address, String label) {
            this.owner = owner;
            this.aid = aid;
            this.symbol = symbol;
            this.address = address;
            this.label = label;
        }
    }

    /** A deposit (status 1 credited) or withdrawal (status 5 paid out); balance is the coin's total after it. */
    private static final class Record {
        final User owner;
        final String coin;
        final boolean deposit;
        final int status;
        final BigDecimal amount;
        final BigDecimal balance;
        final long ctime = System.currentTimeMillis();

        Record(User owner, String coin, boolean deposit, int status, BigDecimal amount, BigDecimal balance) {
            this.owner = owner;
            this.coin = coin;
            this.deposit = deposit;
            this.status = status;
            this.amount = amount;
            this.balance = balance;
        }
    }
}
