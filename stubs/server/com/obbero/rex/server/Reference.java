/*
 * Registers every route in the constructor. Each list endpoint takes its titles from exchange.json
 * and points its page and picture URLs back at this same server's /page and /img routes, keyed by
 * array index, so item() resolves both. Opening a news page records its index in one set that is
 * not kept per user, and later news listings report that item as read. Pictures are encoded by
 * hand as 8-bit RGBA PNGs, one row at a time with filter type 0.
 */
package com.obbero.rex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Stand-in for the exchange's reference-data service (/v1/api/data/*), its content pages and images,
 * and the app-distribution site's update record (/apps/latest/..., reached through the proxy
 * setting). All of it comes from exchange.json; pictures are drawn as one solid shape each.
 */
final class Reference {

    private static final long DAY = 24 * 3600 * 1000L;
    private static final String[] PALETTE = {"#1E88E5", "#43A047", "#FB8C00", "#8E24AA", "#E53935", "#00897B"};

    private final ExchangeServer s;
    private final long started = System.currentTimeMillis();
    /** News items whose page has been opened. */
    private final Set<Integer> readNews = new HashSet<>();

    Reference(ExchangeServer s) {
        this.s = s;
        s.route("GET", "/v1/api/data/banners", c -> banners());
        s.route("GET", "/v1/api/data/news", c -> ExchangeServer.page(news(), c));
        s.route("GET", "/v1/api/data/symbols", c -> symbols());
        s.route("GET", "/v1/api/data/coinInfo", this::coinInfo);
        s.route("GET", "/v1/api/data/helper", c -> articles("help"));
        s.route("GET", "/v1/api/data/trims", c -> articles("terms"));
        s.route("GET", "/v1/api/data/country", this::countries);
        s.route("GET", "/apps/latest/{app}", c -> version());
        s.route("GET", "/apps/install", c -> html("Rex " + ExchangeServer.str(s.data.getAsJsonObject("version"), "versionShort"),
                ExchangeServer.str(s.data.getAsJsonObject("version"), "changelog")));
        s.route("GET", "/page/{list}/{n}", this::page);
        s.route("GET", "/img/coin/{file}", this::coinImage);
        s.route("GET", "/img/{list}/{file}", this::image);
        s.route("GET", "/invite/{code}", c -> html("Join Rex", "Register with invitation code " + c.path("code") + "."));
    }

    private List<JsonObject> banners() {
        List<JsonObject> list = new ArrayList<>();
        JsonArray banners = s.data.getAsJsonArray("banners");
        for (int i = 0; i < banners.size(); i++) {
            JsonObject b = new JsonObject();
            b.addProperty("title", ExchangeServer.str(banners.get(i).getAsJsonObject(), "title"));
            b.addProperty("picUrl", s.url("/img/banners/" + i + ".png"));
            b.addProperty("jumpUrl", s.url("/page/banners/" + i));
            list.add(b);
        }
        return list;
    }

    /** Newest first. */
    private List<JsonObject> news() {
        List<JsonObject> list = new ArrayList<>();
        JsonArray news = s.data.getAsJsonArray("news");
        for (int i = 0; i < news.size(); i++) {
            JsonObject n = news.get(i).getAsJsonObject();
            JsonObject b = new JsonObject();
            b.addProperty("title", ExchangeServer.str(n, "title"));
            b.addProperty("httpUrl", s.url("/page/news/" + i));
            b.addProperty("ctime", String.valueOf(started - n.get("daysAgo").getAsLong() * DAY));
            b.addProperty("read", readNews.contains(i));
            b.addProperty("indexImgUrl", s.url("/img/news/" + i + ".png"));
            list.add(b);
        }
        return list;
    }

    private List<JsonObject> symbols() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("coins")) {
            JsonObject coin = e.getAsJsonObject();
            String name = ExchangeServer.str(coin, "coinName");
            JsonObject b = new JsonObject();
            b.addProperty("coinName", name);
            b.addProperty("fullName", ExchangeServer.str(coin, "fullName"));
            b.addProperty("coinIcon1", s.coinIcon(name, 1));
            b.addProperty("coinIcon2", s.coinIcon(name, 2));
            b.addProperty("opened", coin.get("depositOpen").getAsBoolean() || coin.get("withdrawOpen").getAsBoolean());
            list.add(b);
        }
        return list;
    }

    private Object coinInfo(Call c) {
        JsonObject coin = s.coin(c.query("coinSymbol"));
        JsonObject b = new JsonObject();
        b.addProperty("coinName", ExchangeServer.str(coin, "coinName"));
        b.addProperty("iconUrl", s.coinIcon(ExchangeServer.str(coin, "coinName"), 1));
        for (String key : new String[]{"issueDate", "totalAmount", "circulation", "waitePage", "homePage", "explore", "introduction"}) {
            b.addProperty(key, ExchangeServer.str(coin, key));
        }
        return b;
    }

    /** Help articles or service terms: title, page url, icon. */
    private List<JsonObject> articles(String list) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray items = s.data.getAsJsonArray(list);
        for (int i = 0; i < items.size(); i++) {
            JsonObject b = new JsonObject();
            b.addProperty("title", ExchangeServer.str(items.get(i).getAsJsonObject(), "title"));
            b.addProperty("url", s.url("/page/" + list + "/" + i));
            b.addProperty("icon", s.url("/img/" + list + "/" + i + ".png"));
            rows.add(b);
        }
        return rows;
    }

    /** showName in the request's language. */
    private Object countries(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("countries")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("showName", ExchangeServer.str(b, "zh".equals(c.lang()) ? "cnName" : "enName"));
            rows.add(b);
        }
        return rows;
    }

    /** The update record, with no envelope (the app knows it by its changelog key). */
    private MockResponse version() {
        JsonObject v = s.data.getAsJsonObject("version").deepCopy();
        v.addProperty("installUrl", s.url(ExchangeServer.str(v, "installUrl")));
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(v.toString());
    }

    private Object page(Call c) {
        JsonObject item = item(c.path("list"), c.path("n"));
        if (item == null) {
            return new MockResponse().setResponseCode(404);
        }
        if ("news".equals(c.path("list"))) {
            readNews.add(Integer.valueOf(c.path("n")));
        }
        return html(ExchangeServer.str(item, "title"), ExchangeServer.str(item, "body"));
    }

    /** An item of a listed content kind, or null. */
    private JsonObject item(String list, String n) {
        if (!list.matches("banners|news|help|terms") || !n.matches("[0-9]+") || Integer.parseInt(n) >= s.data.getAsJsonArray(list).size()) {
            return null;
        }
        return s.data.getAsJsonArray(list).get(Integer.parseInt(n)).getAsJsonObject();
    }

    private static MockResponse html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(body) + "</p></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** BTC_1.png: a disc in the coin's colour; BTC_2.png: the same disc in grey. */
    private Object coinImage(Call c) {
        String file = c.path("file");
        if (!file.matches("[A-Z0-9]+_[12]\\.png")) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject coin = s.coin(file.substring(0, file.indexOf('_')));
        return png(64, 64, file.endsWith("_1.png") ? ExchangeServer.str(coin, "color") : "#9E9E9E", true);
    }

    /** Banner pictures are wide bars; news pictures small tiles; help and terms icons discs. */
    private Object image(Call c) {
        String file = c.path("file");
        JsonObject item = file.endsWith(".png") ? item(c.path("list"), file.substring(0, file.length() - 4)) : null;
        if (item == null) {
            return new MockResponse().setResponseCode(404);
        }
        String n = file.substring(0, file.length() - 4);
        String color = item.has("color") ? ExchangeServer.str(item, "color") : PALETTE[Integer.parseInt(n) % PALETTE.length];
        switch (c.path("list")) {
            case "banners":
                return png(720, 300, color, false);
            case "news":
                return png(160, 120, color, false);
            default:
                return png(64, 64, color, true);
        }
    }

    /** A PNG of one solid shape: a filled rectangle or a disc on a transparent ground. */
    private static MockResponse png(int w, int h, String color, boolean disc) {
        int rgb = Integer.parseInt(color.substring(1), 16);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                out.write(0);
                for (int x = 0; x < w; x++) {
                    double dx = x - w / 2.0 + 0.5;
                    double dy = y - h / 2.0 + 0.5;
                    boolean in = !disc || dx * dx + dy * dy <= (w / 2.0) * (w / 2.0);
                    out.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (in ? 255 : 0)});
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Buffer png = new Buffer().write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 6, 0, 0, 0}).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    private static void chunk(Buffer png, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ExchangeServer.UTF8));
        crc.update(data);
        png.writeInt(data.length).writeUtf8(type).write(data).writeInt((int) crc.getValue());
    }
}
