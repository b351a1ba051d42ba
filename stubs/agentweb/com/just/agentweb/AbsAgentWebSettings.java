// Stands in for AgentWeb's com.just.agentweb.AbsAgentWebSettings (AgentWeb is not served by the registry):
// the settings of the AgentWeb's WebView, JavaScript and DOM storage on. Subclasses see the AgentWeb first
// (bindAgentWebSupport) and may then hand the WebView a download listener (setDownloader).
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements WebListenerManager {

    private WebSettings webSettings;

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    void toSetting(AgentWeb agentWeb, WebView webView) {
        bindAgentWebSupport(agentWeb);
        webSettings = webView.getSettings();
        // Only these two; AgentWeb's own settings also set cache mode, zoom and file access.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // No downloader of its own: downloads do nothing unless a subclass passes one on.
        setDownloader(webView, null);
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }
}
