// Stands in for AgentWeb's com.just.agentweb.WebListenerManager (AgentWeb is not served by the registry):
// what hands a WebView its download listener.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebListenerManager {

    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
