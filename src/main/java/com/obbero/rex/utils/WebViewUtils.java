/*
 * Opens URLs in an external viewer through ACTION_VIEW intents and builds AgentWeb pages inside a
 * given LinearLayout. createWebView wires optional clients, an error view with a reload button,
 * and a settings object that routes page downloads through AgentWeb's download library. It then
 * loads the URL and tunes the WebSettings for viewport, zoom and caching. The settings object
 * keeps the AgentWeb passed to bindAgentWebSupport and reads its permission interceptor when
 * setDownloader builds the downloader.
 */
package com.obbero.rex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.LogUtils;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.Extra;
import com.obbero.rex.R;
import com.obbero.rex.bean.FirBean;

public class WebViewUtils {

    /**
     * Does nothing for a null or empty url; otherwise it starts whichever activity handles
     * ACTION_VIEW for the parsed Uri from context.
     */
    public static void toWeb(Context context, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url)) {
            return;
        }
        final Uri uri = Uri.parse(url);
        final Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    /**
     * Same as the String overload but uses bean.installUrl, and it also returns on a null bean.
     */
    public static void toWeb(Context context, FirBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.installUrl)) {
            return;
        }
        final Uri uri = Uri.parse(bean.installUrl);
        final Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    /**
     * 创建AgentWebView
     */
    public static AgentWeb createWebView(LinearLayout webViewRootView, Activity activity, String webUrl) {
        // Passes null for both clients.
        return createWebView(webViewRootView, activity, webUrl, null, null);
    }

    /**
     * 创建AgentWebView, 可以添加chromeWebClient/webViewClient
     */
    public static AgentWeb createWebView(LinearLayout webViewRootView, Activity activity, String webUrl,
                                         WebChromeClient chromeWebClient, WebViewClient webViewClient) {
        // The -1, -1 values are MATCH_PARENT for width and height, so the page fills
        // webViewRootView. go(webUrl) is called before the WebSettings below are changed.
        AgentWeb agentWeb = AgentWeb.with(activity)
                .setAgentWebParent(webViewRootView, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(chromeWebClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.no_net_view_for_webview, R.id.tv_reload)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {

                    // Set by bindAgentWebSupport and read in setDownloader, so binding must happen
                    // before the downloader is created.
                    private AgentWeb mAgentWeb;

                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        this.mAgentWeb = agentWeb;
                    }

                    /**
                     * 使用 AgentWeb 下载库处理网页中的下载
                     * @param webView
                     * @param downloadListener
                     * @return WebListenerManager
                     */
                    @Override
                    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                        // Ignores the given downloadListener and passes a DefaultDownloadImpl
                        // instead. The cast requires the WebView's context to be an Activity;
                        // otherwise it throws ClassCastException.
                        return super.setDownloader(webView,
                                DefaultDownloadImpl.create((Activity) webView.getContext(), webView, new com.just.agentweb.download.DownloadListener() {
                                    @Override
                                    public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                        LogUtils.i(WebViewUtils.TAG, "onStart:" + url);
                                        // Per-download options: resume support, a 6000 ms connect
                                        // timeout, and a block limit of 10 × 60 × 1000 = 600000
                                        // ms. Long.MAX_VALUE removes the overall time limit. It
                                        // also sets parallel downloads, a shown indicator,
                                        // auto-open and forced download.
                                        extra.setBreakPointDownload(true)//支持断点下载
                                                .setConnectTimeOut(6000)//配置连接超时
                                                .setBlockMaxTime(10 * 60 * 1000)
                                                .setDownloadTimeOut(Long.MAX_VALUE)//下载最大时长
                                                .setParallelDownload(true)//并行下载
                                                .setEnableIndicator(true)
                                                .addHeader("Cookie", "xx")
                                                .setAutoOpen(true)
                                                .setForceDownload(true);
                                        return false;
                                    }

                                    @Override
                                    public void onProgress(String url, long loaded, long length, long usedTime) {
                                        // Percent comes from float division, so 512 of 2048 bytes
                                        // gives 25. A length of 0 gives Infinity, cast to
                                        // Integer.MAX_VALUE, or NaN with 0 loaded, cast to 0; the
                                        // value only feeds the log.
                                        int mProgress = (int) ((loaded / (float) length) * 100);
                                        LogUtils.i(WebViewUtils.TAG, "onProgress:" + mProgress);
                                        super.onProgress(url, loaded, length, usedTime);
                                    }

                                    @Override
                                    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                                        // A null throwable means success; either way the outcome
                                        // is only logged and false is returned.
                                        if(null == throwable){
                                            //下载成功
                                            LogUtils.i(WebViewUtils.TAG, "download success");
                                        }else {
                                            //下载失败
                                            LogUtils.i(WebViewUtils.TAG, "download error");
                                        }
                                        return false;
                                    }

                                },mAgentWeb.getPermissionInterceptor()));
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
                .createAgentWeb()
                .ready()
                .go(webUrl);

        // These settings apply to the built instance after go(). Wide viewport with overview mode
        // fits pages to the screen width, and zoom is enabled with built-in controls.
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        agentWeb.getAgentWebSettings().getWebSettings().setBuiltInZoomControls(true);
        agentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(true);

        agentWeb.getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        return agentWeb;
    }

    private static final String TAG = WebViewUtils.class.getSimpleName();
}
