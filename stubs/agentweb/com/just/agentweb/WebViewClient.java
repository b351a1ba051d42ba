// Stands in for AgentWeb's com.just.agentweb.WebViewClient (AgentWeb is not served by the registry):
// a WebViewClient that shows the AgentWeb's main-frame error view when the page fails to load and hides it
// when a load succeeds; overrides call super to keep that.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    /** Set by AgentWeb when setMainFrameErrorView was called. */
    View errorView;
    private boolean mainFrameError;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mainFrameError = false;
    }

    /**
     * Main-frame errors only: the system calls this form before API 23, and from 23 on the
     * default onReceivedError(WebView, WebResourceRequest, WebResourceError) forwards main-frame
     * errors to it.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mainFrameError = true;
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (errorView != null) {
            errorView.setVisibility(mainFrameError ? View.VISIBLE : View.GONE);
        }
    }
}
