package com.obbero.rex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.GzipSink;
import okio.Okio;

/**
 * Stand-in for the exchange's market-data WebSocket (/ws): keeps which socket is subscribed to which
 * channel, answers the app's {"event":"sub"|"unsub"|"req","params":{channel,cb_id,top}} frames,
 * sends {"ping":ms} and takes {"pong":..}. Every frame to the app is gzip'd JSON in a binary frame.
 * Modules register feeds for channel patterns and push ticks through {@link #push}.
 */
public final class Hub {

    /** Answers a channel: the data of a "req" reply, or the first tick after a "sub" (null: none). */
    public interface Feed {
        JsonElement answer(String channel, JsonObject params);
    }

    private final Object lock;
    private final Map<WebSocket, Set<String>> sockets = new LinkedHashMap<>();
    private final Map<WebSocket, Long> lastPong = new LinkedHashMap<>();
    private final List<Object[]> reqFeeds = new ArrayList<>();
    private final List<Object[]> subFeeds = new ArrayList<>();

    Hub(Object lock) {
        this.lock = lock;
    }

    /** Replies to "req" on channels matching the regex. */
    public void onReq(String channelRegex, Feed feed) {
        reqFeeds.add(new Object[]{Pattern.compile(channelRegex), feed});
    }

    /** The tick sent to a new subscriber of a channel matching the regex. */
    public void onSub(String channelRegex, Feed feed) {
        subFeeds.add(new Object[]{Pattern.compile(channelRegex), feed});
    }

    /** Sends {"channel", "ts", "tick"} to every subscriber of the channel. */
    public void push(String channel, JsonElement tick) {
        synchronized (lock) {
            for (Map.Entry<WebSocket, Set<String>> e : sockets.entrySet()) {
                if (e.getValue().contains(channel)) {
                    send(e.getKey(), pushFrame(channel, tick));
                }
            }
        }
    }

    /** Whether any socket is subscribed to the channel. */
    public boolean subscribed(String channel) {
        synchronized (lock) {
            for (Set<String> channels : sockets.values()) {
                if (channels.contains(channel)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Sends {"ping": now} to every open socket (the app answers {"pong": "<same>"}). */
    void ping() {
        synchronized (lock) {
            JsonObject ping = new JsonObject();
            ping.addProperty("ping", System.currentTimeMillis());
            for (WebSocket ws : sockets.keySet()) {
                send(ws, ping);
            }
        }
    }

    /** The time of the last pong from any socket, 0 if none came yet. */
    long lastPong() {
        synchronized (lock) {
            long last = 0;
            for (long t : lastPong.values()) {
                last = Math.max(last, t);
            }
            return last;
        }
    }

    /** Closes every open socket from the server's side, as a dropped connection would. */
    void dropAll() {
        synchronized (lock) {
            for (WebSocket ws : sockets.keySet()) {
                ws.close(1001, "Going away");
            }
            sockets.clear();
            lastPong.clear();
        }
    }

    WebSocketListener listener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                synchronized (lock) {
                    sockets.put(ws, new HashSet<String>());
                }
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                synchronized (lock) {
                    receive(ws, new JsonParser().parse(text).getAsJsonObject());
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                forget(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                forget(ws);
            }
        };
    }

    private void forget(WebSocket ws) {
        synchronized (lock) {
            sockets.remove(ws);
            lastPong.remove(ws);
        }
    }

    private void receive(WebSocket ws, JsonObject frame) {
        if (frame.has("pong")) {
            lastPong.put(ws, System.currentTimeMillis());
            return;
        }
        String event = frame.has("event") ? frame.get("event").getAsString() : "";
        JsonObject params = frame.has("params") ? frame.getAsJsonObject("params") : new JsonObject();
        String channel = params.has("channel") ? params.get("channel").getAsString() : "";
        Set<String> channels = sockets.get(ws);
        if (channels == null) {
            return;
        }
        JsonObject rep = new JsonObject();
        rep.addProperty("channel", channel);
        if (params.has("cb_id")) {
            rep.add("cb_id", params.get("cb_id"));
        }
        rep.addProperty("ts", System.currentTimeMillis());
        Feed req = find(reqFeeds, channel);
        Feed sub = find(subFeeds, channel);
        if ("sub".equals(event) && sub != null) {
            channels.add(channel);
            rep.addProperty("event_rep", "subed");
            rep.addProperty("status", "ok");
            send(ws, rep);
            JsonElement tick = sub.answer(channel, params);
            if (tick != null) {
                send(ws, pushFrame(channel, tick));
            }
        } else if ("unsub".equals(event)) {
            channels.remove(channel);
            rep.addProperty("event_rep", "unsubed");
            rep.addProperty("status", "ok");
            send(ws, rep);
        } else if ("req".equals(event) && req != null) {
            rep.addProperty("event_rep", "rep");
            rep.addProperty("status", "ok");
            rep.add("data", req.answer(channel, params));
            send(ws, rep);
        } else {
            rep.addProperty("event_rep", event.isEmpty() ? "error" : event);
            rep.addProperty("status", "error");
            rep.addProperty("err-msg", "Unknown channel or event");
            send(ws, rep);
        }
    }

    private static Feed find(List<Object[]> feeds, String channel) {
        for (Object[] f : feeds) {
            if (((Pattern) f[0]).matcher(channel).matches()) {
                return (Feed) f[1];
            }
        }
        return null;
    }

    private static JsonObject pushFrame(String channel, JsonElement tick) {
        JsonObject frame = new JsonObject();
        frame.addProperty("channel", channel);
        frame.addProperty("ts", System.currentTimeMillis());
        frame.add("tick", tick);
        return frame;
    }

    private static void send(WebSocket ws, JsonObject frame) {
        Buffer gz = new Buffer();
        try (BufferedSink sink = Okio.buffer(new GzipSink(gz))) {
            sink.writeUtf8(frame.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ws.send(gz.readByteString());
    }
}
