// Stands in for AgentWeb's com.just.agentweb.download.DefaultDownloadImpl (AgentWeb is not served by the
// registry): a WebView download listener that fetches the file over HTTP into the app's external download
// folder, reporting start, progress and result to a DownloadListener on the main thread, and opens the file
// when the Extra asks for it.
package com.just.agentweb.download;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.just.agentweb.PermissionInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DefaultDownloadImpl implements android.webkit.DownloadListener {

    private final Activity activity;
    private final DownloadListener listener;
    private final PermissionInterceptor permissionInterceptor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DefaultDownloadImpl(Activity activity, DownloadListener listener,
                                PermissionInterceptor permissionInterceptor) {
        this.activity = activity;
        this.listener = listener;
        this.permissionInterceptor = permissionInterceptor;
    }

    public static DefaultDownloadImpl create(Activity activity, WebView webView, DownloadListener listener,
                                             PermissionInterceptor permissionInterceptor) {
        return new DefaultDownloadImpl(activity, listener, permissionInterceptor);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // This stub only consults the interceptor and never checks or requests the storage
        // permission itself, unlike AgentWeb's DefaultDownloadImpl, which asks for missing storage
        // permission before it starts a download.
        if (permissionInterceptor != null && permissionInterceptor.intercept(url,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "download")) {
            return;
        }
        Extra extra = new Extra();
        if (listener != null && listener.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra)) {
            return;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir != null ? dir : activity.getFilesDir(),
                URLUtil.guessFileName(url, contentDisposition, mimetype));
        (extra.parallelDownload ? AsyncTask.THREAD_POOL_EXECUTOR : AsyncTask.SERIAL_EXECUTOR)
                .execute(() -> download(url, mimetype, file, extra));
    }

    private void download(String url, String mimetype, File file, Extra extra) {
        Throwable error = null;
        long start = SystemClock.elapsedRealtime();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(extra.connectTimeOut);
            connection.setReadTimeout(extra.blockMaxTime);
            for (Map.Entry<String, String> header : extra.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            long loaded = extra.breakPointDownload && file.isFile() ? file.length() : 0;
            if (loaded > 0) {
                connection.setRequestProperty("Range", "bytes=" + loaded + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                loaded = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            int rest = connection.getContentLength();
            long length = rest < 0 ? -1 : loaded + rest;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, loaded > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    loaded += n;
                    long used = SystemClock.elapsedRealtime() - start;
                    if (used > extra.downloadTimeOut) {
                        throw new IOException("download took longer than " + extra.downloadTimeOut + " ms");
                    }
                    if (listener != null) {
                        final long done = loaded;
                        mainHandler.post(() -> listener.onProgress(url, done, length, used));
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (Throwable t) {
            error = t;
        }
        final Throwable result = error;
        mainHandler.post(() -> finish(result, file, url, mimetype, extra));
    }

    private void finish(Throwable error, File file, String url, String mimetype, Extra extra) {
        Uri path = error == null ? Uri.fromFile(file) : null;
        if (listener != null && listener.onResult(error, path, url, extra)) {
            return;
        }
        if (error == null && extra.autoOpen) {
            Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(path, mimetype);
            try {
                activity.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException e) {
                // No viewer, or (API 24+) file URIs may not leave the app: the file stays saved.
            }
        }
    }
}
