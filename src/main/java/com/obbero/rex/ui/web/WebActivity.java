/*
 * Reads a title and a URL from the starting intent. The title goes to the toolbar in initView, and
 * the URL goes to WebViewUtils.createWebView in initData, which builds the AgentWeb view inside
 * layout_webview. The activity's pause, resume and destroy are forwarded to AgentWeb's web
 * lifecycle before the base handling runs.
 */
package com.obbero.rex.ui.web;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.utils.Contacts;
import com.obbero.rex.utils.WebViewUtils;

/**
 * Shows a title and loads a page (banner links, notices, coin links) in an AgentWeb view; nothing
 * goes back to the caller.
 */
public class WebActivity extends BaseActivity {
    /**
     * Built in initData and used by the lifecycle callbacks below, which assume initData has
     * already run.
     */
    private AgentWeb mAgentWeb;

    @Override
    public BasePresenter initPresenter() {
        // Pages are loaded by the web view itself; there is no server call of our own.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getIntent().getStringExtra(Contacts.INTENT_TITLE), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
    }

    @Override
    protected void initData() {
        super.initData();
        LinearLayout layoutWebview = findViewById(R.id.layout_webview);
        // A missing URL extra passes null to createWebView.
        mAgentWeb = WebViewUtils.createWebView(layoutWebview, this, getIntent().getStringExtra(Contacts.INTENT_URL));
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.white;
    }

    /**
     * Takes the URL before the title, the reverse of DetailActivity.starActivity; both go under
     * the same extra keys.
     */
    public static void startWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(Contacts.INTENT_URL, url);
        intent.putExtra(Contacts.INTENT_TITLE, title);
        context.startActivity(intent);
    }
}
