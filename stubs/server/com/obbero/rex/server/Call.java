package com.obbero.rex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * Stand-in for the exchange's server: one request as a route handler sees it — path parameters,
 * query, JSON or form body, multipart parts, the app's headers (token, userId, lang, currency) and
 * the user its token belongs to.
 */
public final class Call {

    public final ExchangeServer server;
    public final RecordedRequest request;
    public final String path;
    private final HttpUrl url;
    private final Map<String, String> params;
    private final byte[] bytes;
    private JsonObject json;

    Call(ExchangeServer server, RecordedRequest request, String target, Map<String, String> params) {
        this.server = server;
        this.request = request;
        this.url = HttpUrl.parse("http://stand-in" + target);
        this.path = url.encodedPath();
        this.params = params;
        this.bytes = request.getBody().readByteArray();
    }

    /** A {name} segment of the route pattern. */
    public String path(String name) {
        return params.get(name);
    }

    /** A query parameter, "" when absent. */
    public String query(String name) {
        String v = url.queryParameter(name);
        return v == null ? "" : v;
    }

    public int queryInt(String name, int absent) {
        String v = query(name);
        if (v.isEmpty()) {
            return absent;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail(Fail.BAD_REQUEST, "Bad " + name);
        }
    }

    /** The JSON body (an empty object when there is none). */
    public JsonObject body() {
        if (json == null) {
            String text = new String(bytes, ExchangeServer.UTF8).trim();
            JsonElement e = text.isEmpty() ? null : new JsonParser().parse(text);
            json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        return json;
    }

    /** A field of the JSON body as text, "" when absent or null. */
    public String str(String field) {
        JsonElement e = body().get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** A field of the JSON body that must be there. */
    public String need(String field) {
        String v = str(field);
        if (v.isEmpty()) {
            throw new Fail(Fail.BAD_REQUEST, "Missing " + field);
        }
        return v;
    }

    public boolean bool(String field) {
        JsonElement e = body().get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A field of a form-urlencoded body, "" when absent. */
    public String form(String name) {
        HttpUrl form = HttpUrl.parse("http://stand-in/?" + new String(bytes, ExchangeServer.UTF8));
        String v = form == null ? null : form.queryParameter(name);
        return v == null ? "" : v;
    }

    public String header(String name) {
        String v = request.getHeader(name);
        return v == null ? "" : v;
    }

    /** The app's language header, "zh" or "en". */
    public String lang() {
        return header("lang");
    }

    /** The currency unit header (CN, US, KR, ER, JP); unknown units count as US. */
    public String currency() {
        String unit = header("currency");
        return server.data.getAsJsonObject("currencies").has(unit) ? unit : "US";
    }

    /** The user of the token header; 100006 for an unknown token, 200004 for an expired one. */
    public User user() {
        return server.userOfToken(header("token"), header("userId"));
    }

    /** Parts of a multipart/form-data body. */
    public List<Part> parts() {
        String type = header("Content-Type");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            throw new Fail(Fail.BAD_REQUEST, "Not multipart");
        }
        ByteString body = ByteString.of(bytes);
        ByteString delimiter = ByteString.encodeUtf8("--" + type.substring(at + 9).replace("\"", ""));
        ByteString blank = ByteString.encodeUtf8("\r\n\r\n");
        List<Part> parts = new ArrayList<>();
        int start = body.indexOf(delimiter);
        while (start >= 0) {
            int headStart = start + delimiter.size() + 2;
            int next = body.indexOf(delimiter, headStart);
            if (next < 0) {
                break;
            }
            int headEnd = body.indexOf(blank, headStart);
            String head = body.substring(headStart, headEnd).utf8();
            parts.add(new Part(attribute(head, "name"), attribute(head, "filename"), body.substring(headEnd + 4, next - 2).toByteArray()));
            start = next;
        }
        return parts;
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            return "";
        }
        int from = at + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    /** One multipart part. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }
}
