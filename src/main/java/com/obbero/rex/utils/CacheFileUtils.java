/*
 * Saves and loads three home-screen lists as JSON with Gson, each under its own file name in the
 * app cache folder from AppContext. Each put replaces the whole file, and each get reads it back
 * into a typed list. Write and read errors are printed and swallowed, so callers must handle null;
 * a failed save can leave a partial file, which a later get turns into null.
 */
package com.obbero.rex.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obbero.rex.base.AppContext;
import com.obbero.rex.bean.BannerBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.bean.NewsBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The last banners, notices and recommended markets the home screen received, kept as JSON files
 * in the app's cache folder and shown first at the next start. A missing or unreadable file gives
 * null.
 */
public class CacheFileUtils {

    private static final String BANNER = "banner.json";
    private static final String NOTICE = "notice.json";
    private static final String MARKETS = "markets.json";

    public static void putBanner(List<BannerBean> list) {
        put(BANNER, list);
    }

    public static List<BannerBean> getBanner() {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds BannerBean
        // objects instead of generic maps.
        return get(BANNER, new TypeToken<List<BannerBean>>() {
        }.getType());
    }

    public static void putNotice(List<NewsBean> list) {
        put(NOTICE, list);
    }

    public static List<NewsBean> getNotice() {
        return get(NOTICE, new TypeToken<List<NewsBean>>() {
        }.getType());
    }

    public static void putMarkets(List<MarketBean> list) {
        put(MARKETS, list);
    }

    public static List<MarketBean> getMarkets() {
        return get(MARKETS, new TypeToken<List<MarketBean>>() {
        }.getType());
    }

    private static File file(String name) {
        return new File(AppContext.instance.getCacheDir(), name);
    }

    private static void put(String name, Object data) {
        // FileOutputStream truncates the file on open, and UTF-8 is named on both sides so reading
        // matches writing.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(name)), "UTF-8")) {
            new Gson().toJson(data, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static <T> T get(String name, Type type) {
        File file = file(name);
        // Nothing saved yet: return null without touching Gson.
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            // An empty file makes Gson return null as well.
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
