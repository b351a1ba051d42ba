// Stands in for AgentWeb's com.just.agentweb.AgentWeb (AgentWeb 4.x, not served by the registry): builds a
// WebView into a given parent, with an optional progress bar across its top and an optional error view over
// it, hands it the chrome/view clients and the settings, loads a URL, and gives the app its JS entry, URL
// loader and lifecycle. Only the members the app calls.
package com.just.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK
    }

    private final ViewGroup parent;
    private final FrameLayout frame;
    private final WebView webView;
    private final WebChromeClient chromeClient;
    private final WebViewClient viewClient;
    private final AbsAgentWebSettings settings;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private AgentWeb(Builder b) {
        parent = b.parent;
        frame = new FrameLayout(b.activity);
        webView = new WebView(b.activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        chromeClient = b.chromeClient != null ? b.chromeClient : new WebChromeClient();
        viewClient = b.viewClient != null ? b.viewClient : new WebViewClient();
        settings = b.settings;
        if (b.indicator) {
            ProgressBar bar = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            int height = (int) (3 * b.activity.getResources().getDisplayMetrics().density + 0.5f);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            chromeClient.indicator = bar;
        }
        if (b.errorLayout != 0) {
            View errorView = LayoutInflater.from(b.activity).inflate(b.errorLayout, frame, false);
            errorView.setVisibility(View.GONE);
            View reload = errorView.findViewById(b.errorClickId);
            (reload != null ? reload : errorView).setOnClickListener(v -> webView.reload());
            frame.addView(errorView);
            viewClient.errorView = errorView;
        }
        parent.addView(frame, b.layoutParams);
    }

    /** Applies the settings and the clients to the WebView. */
    public AgentWeb ready() {
        if (settings != null) {
            settings.toSetting(this, webView);
        }
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(viewClient);
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public AbsAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    /** None: the builder the app uses sets no interceptor, so nothing is vetoed. */
    public PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    public class JsAccessEntrace {

        /** Evaluates a whole JS expression, e.g. setResolution('15',1), in the loaded page. */
        public void quickCallJs(String js) {
            webView.evaluateJavascript(js, null);
        }
    }

    public class UrlLoader {

        public void loadUrl(String url) {
            webView.loadUrl(url);
        }
    }

    public class WebLifeCycle {

        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        /** Takes the WebView out of its parent and frees it. */
        public void onDestroy() {
            parent.removeView(frame);
            webView.stopLoading();
            webView.destroy();
        }
    }

    public static final class Builder {

        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private WebChromeClient chromeClient;
        private WebViewClient viewClient;
        private int errorLayout;
        private int errorClickId;
        private AbsAgentWebSettings settings;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A thin progress bar across the top of the page while it loads. */
        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        /** Null keeps a plain AgentWeb WebChromeClient. */
        public Builder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        /** Null keeps a plain AgentWeb WebViewClient. */
        public Builder setWebViewClient(WebViewClient viewClient) {
            this.viewClient = viewClient;
            return this;
        }

        /** The layout shown over the page when it fails to load; a tap on clickId reloads. */
        public Builder setMainFrameErrorView(int layoutRes, int clickId) {
            errorLayout = layoutRes;
            errorClickId = clickId;
            return this;
        }

        public Builder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /** DEFAULT_CHECK is the only level, and it adds no restriction to the WebView. */
        public Builder setSecurityType(SecurityType securityType) {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
