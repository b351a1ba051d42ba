package com.obbero.rex.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Stand-in for the exchange's server (REST API, market-data WebSocket, SMS/e-mail gateway, chain
 * and back office), started in-process on 127.0.0.1 for tests and the start command. Transport is
 * okhttp3's MockWebServer with a routing dispatcher; every REST reply is the app's envelope
 * {"code", "msg", "data"} with code 0 for success. Reference data comes from exchange.json beside
 * this class; everything else is state kept here and in the modules, under this object's lock.
 */
public final class ExchangeServer {

    static final Charset UTF8 = Charset.forName("UTF-8");
    /** A session lasts seven days; after that its token answers 200004. */
    static final long SESSION_TTL = 7 * 24 * 3600 * 1000L;

    /** A route handler: returns the envelope's data (null for none) or a whole MockResponse. */
    public interface Handler {
        Object handle(Call call);
    }

    private static ExchangeServer instance;
    /** MockWebServer logs every request at INFO; held here so the level set on it stays. */
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());

    public final Gson gson = new Gson();
    /** exchange.json as read. */
    public final JsonObject data;
    public final Hub hub = new Hub(this);
    final Codes codes = new Codes();
    private final MockWebServer web = new MockWebServer();
    private final List<Object[]> routes = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessionUser = new HashMap<>();
    private final Map<String, Long> sessionStart = new HashMap<>();
    private final Map<String, BigDecimal> lastPrices = new HashMap<>();
    /** Headers of the app's last request per path, for lastHeader. */
    private final Map<String, Headers> lastHeaders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId = 1000;
    private long lastUid = 100000;
    private String base;
    private volatile boolean offline;

    private ExchangeServer() {
        try (Reader in = new InputStreamReader(ExchangeServer.class.getResourceAsStream("exchange.json"), UTF8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server of this JVM, started on first use; points the app at it through system properties. */
    public static synchronized ExchangeServer get() {
        if (instance == null) {
            instance = new ExchangeServer();
            instance.start();
        }
        return instance;
    }

    private void start() {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            seedAccount(e.getAsJsonObject());
        }
        QUIET.setLevel(Level.WARNING);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        try {
            web.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        base = "http://127.0.0.1:" + web.getPort();
        new Accounts(this);
        new Reference(this);
        new Trading(this);
        new Assets(this);
        new Desk(this);
        System.setProperty("rex.baseUrl", base);
        System.setProperty("rex.wsUrl", "ws://127.0.0.1:" + web.getPort() + "/ws");
        // Plain-http requests to other hosts (the update check's absolute URL) come here as a
        // proxy; the loopback address itself stays direct.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(web.getPort()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "exchange-ping");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(hub::ping, 5, 5, TimeUnit.SECONDS);
    }

    private void seedAccount(JsonObject a) {
        User u = newUser();
        u.countryCode = str(a, "countryCode");
        u.mobile = str(a, "mobile");
        u.email = str(a, "email");
        u.password = str(a, "password");
        u.capitalPassword = str(a, "capitalPassword");
        u.nickName = str(a, "nickName");
        for (Map.Entry<String, JsonElement> b : a.getAsJsonObject("balances").entrySet()) {
            u.balance(b.getKey()).normal = new BigDecimal(b.getValue().getAsString());
        }
    }

    // ---- routing -------------------------------------------------------------------------

    /** Registers a handler for a method and a path pattern such as /v1/api/order/orders/{oid}. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Object[]{method, pattern.split("/"), handler});
    }

    private MockResponse serve(RecordedRequest request) {
        if (offline) {
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        }
        String target = request.getRequestLine().split(" ")[1];
        if (!target.startsWith("/")) {
            // A proxied request names the absolute URL; only its path and query matter here.
            HttpUrl url = HttpUrl.parse(target);
            target = url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery());
        }
        String path = target.split("\\?")[0];
        synchronized (this) {
            lastHeaders.put(path, request.getHeaders());
        }
        if (path.equals("/ws")) {
            return new MockResponse().withWebSocketUpgrade(hub.listener());
        }
        String[] segments = path.split("/");
        for (Object[] r : routes) {
            Map<String, String> params = match((String[]) r[1], segments);
            if (params != null && r[0].equals(request.getMethod())) {
                Call call = new Call(this, request, target, params);
                JsonObject envelope = new JsonObject();
                synchronized (this) {
                    try {
                        Object result = ((Handler) r[2]).handle(call);
                        codes.settle(true);
                        if (result instanceof MockResponse) {
                            return (MockResponse) result;
                        }
                        envelope.addProperty("code", 0);
                        envelope.addProperty("msg", "");
                        if (result != null) {
                            envelope.add("data", gson.toJsonTree(result));
                        }
                    } catch (Fail f) {
                        codes.settle(false);
                        envelope.addProperty("code", f.code);
                        envelope.addProperty("msg", f.getMessage());
                    }
                }
                return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(envelope.toString());
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    private static Map<String, String> match(String[] pattern, String[] segments) {
        if (pattern.length != segments.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) {
                params.put(pattern[i].substring(1, pattern[i].length() - 1), HttpUrl.parse("http://x/" + segments[i]).pathSegments().get(0));
            } else if (!pattern[i].equals(segments[i])) {
                return null;
            }
        }
        return params;
    }

    /** The rows of the page the call asks for (query page from 1, pageSize, default 10). */
    public static <T> List<T> page(List<T> rows, Call call) {
        int size = Math.max(1, call.queryInt("pageSize", 10));
        int from = (Math.max(1, call.queryInt("page", 1)) - 1) * size;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** An absolute URL on this server for a path such as /img/coin/BTC.png. */
    public String url(String path) {
        return base + path;
    }

    /** The icon of a coin: 1 in its colour, 2 in grey (served by Reference). */
    public String coinIcon(String coin, int which) {
        return url("/img/coin/" + coin + "_" + which + ".png");
    }

    /** A fresh id for orders, trades, messages, addresses and the like. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    // ---- reference data ------------------------------------------------------------------

    /** The coin of exchange.json with this name (any case); NOT_FOUND if none. */
    public JsonObject coin(String name) {
        return find("coins", "coinName", name.toUpperCase(Locale.ROOT), "Unknown coin");
    }

    /** The market of exchange.json with this pair, e.g. btcusdt; NOT_FOUND if none. */
    public JsonObject market(String pair) {
        return find("markets", "pair", pair.toLowerCase(Locale.ROOT), "Unknown market");
    }

    private JsonObject find(String list, String key, String value, String missing) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(Fail.NOT_FOUND, missing);
    }

    /** The last trade price of a market (set by the trading module), or null before any trade. */
    public synchronized BigDecimal lastPrice(String pair) {
        return lastPrices.get(pair);
    }

    public synchronized void setLastPrice(String pair, BigDecimal price) {
        lastPrices.put(pair, price);
    }

    /** A string member, "" when absent. */
    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---- accounts and sessions -----------------------------------------------------------

    User newUser() {
        StringBuilder invite = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            invite.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        }
        User u = new User(String.valueOf(++lastUid), invite.toString());
        users.put(u.uid, u);
        return u;
    }

    /** The user whose phone number or e-mail this is, or null. */
    public synchronized User userByAccount(String account) {
        for (User u : users.values()) {
            if (account.equals(u.mobile) || account.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return Collections.unmodifiableList(new ArrayList<>(users.values()));
    }

    /** Starts a session: a new token replaces the user's earlier one. */
    String openSession(User u) {
        closeSessions(u);
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = okio.ByteString.of(b).hex();
        sessionUser.put(token, u.uid);
        sessionStart.put(token, System.currentTimeMillis());
        return token;
    }

    void closeSessions(User u) {
        sessionUser.values().removeIf(u.uid::equals);
        sessionStart.keySet().retainAll(sessionUser.keySet());
    }

    /** The current token of a user, "" when logged out. */
    String tokenOf(User u) {
        for (Map.Entry<String, String> e : sessionUser.entrySet()) {
            if (e.getValue().equals(u.uid)) {
                return e.getKey();
            }
        }
        return "";
    }

    User userOfToken(String token, String userId) {
        String uid = sessionUser.get(token);
        if (uid == null || (!userId.isEmpty() && !userId.equals(uid))) {
            throw new Fail(Fail.TOKEN_UNKNOWN, "Please log in");
        }
        if (System.currentTimeMillis() - sessionStart.get(token) > SESSION_TTL) {
            sessionUser.remove(token);
            throw new Fail(Fail.TOKEN_EXPIRED, "Your session has expired, please log in again");
        }
        return users.get(uid);
    }

    // ---- rules shared by modules ---------------------------------------------------------

    /** Checks the fund password; NOT_ALLOWED when none is set, WRONG_FUND_PASSWORD when wrong. */
    public void checkFundPassword(User u, String password) {
        if (u.capitalPassword.isEmpty()) {
            throw new Fail(Fail.NOT_ALLOWED, "Please set a fund password first");
        }
        if (!u.capitalPassword.equals(password)) {
            throw new Fail(Fail.WRONG_FUND_PASSWORD, "Fund password is wrong");
        }
    }

    /**
     * Checks what the user's security settings require: with the phone check on, the SMS code of
     * the type (sent by /verification/smsLogin) is used up; with Google on, the authenticator code.
     */
    public void checkSecondFactor(User u, int type, String smsCode, String googleCode) {
        if (u.phoneCheck) {
            codes.use(u.mobile, type, smsCode);
        }
        if (u.googleOn) {
            checkGoogle(u.googleKey, googleCode);
        }
    }

    static void checkGoogle(String secret, String code) {
        if (code == null || !Totp.check(secret, code)) {
            throw new Fail(Fail.WRONG_GOOGLE_CODE, "Google verification code is wrong");
        }
    }

    /** Puts a message in the user's inbox (type 1 system, 4 security, 5 real-name). */
    public void message(User u, int type, String content) {
        u.messages.add(0, new User.Message(nextId(), type, content));
    }

    // ---- Java API for whoever started the server (stands in for the gateway and back office)

    /** The live verification code last sent to a phone number or e-mail for a type, or null. */
    public synchronized String lastCode(String phoneOrEmail, int type) {
        return codes.last(phoneOrEmail, type);
    }

    /** Ages every verification code by ms (they live ten minutes), as the gateway's clock would. */
    public synchronized void ageCodes(long ms) {
        codes.age(ms);
    }

    /** The current Google-authenticator code for a user (its bound secret, else the one offered). */
    public synchronized String googleCode(String account) {
        User u = userByAccount(account);
        return Totp.code(u.googleKey.isEmpty() ? u.pendingGoogleKey : u.googleKey, System.currentTimeMillis());
    }

    /** Raises the version record served at the update check's path. */
    public synchronized void publishVersion(int version, String versionShort, String changelog) {
        JsonObject v = data.getAsJsonObject("version");
        v.addProperty("version", version);
        v.addProperty("versionShort", versionShort);
        v.addProperty("changelog", changelog);
    }

    /** An e-mail account opened before this run (the back office's view of it), made if missing. */
    public synchronized User account(String email, String password) {
        User u = userByAccount(email);
        if (u == null) {
            u = newUser();
            u.email = email;
            u.password = password;
        }
        return u;
    }

    /**
     * Stands in for the network going down and back: offline, every request is cut off unanswered
     * and the open WebSockets are dropped.
     */
    public void offline(boolean offline) {
        this.offline = offline;
        if (offline) {
            hub.dropAll();
        }
    }

    /** A header (e.g. lang, currency) of the app's last request to a path, or null. */
    public synchronized String lastHeader(String path, String name) {
        Headers h = lastHeaders.get(path);
        return h == null ? null : h.get(name);
    }

    /** When the app last answered a ping (0: never). */
    public long lastPong() {
        return hub.lastPong();
    }
}
