/*
 * Binds the kline detail screen's views to the fields of KlineDetailActivity and wires its clicks,
 * then undoes both in unbind. The constructor looks up each view by id under a source root, stores
 * it on the target, and keeps the five clickable views in its own fields. All five click listeners
 * call the target's single onViewClicked, which must tell them apart by the view it receives.
 * unbind may run only once; after it, every bound field on the activity is null.
 */
package com.obbero.rex.ui.kline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.KlineTabView;
import com.obbero.rex.widget.MyToolBar;
import com.obbero.rex.widget.depthview.DepthMapView;

public class KlineDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a second unbind call is detected.
     */
    private KlineDetailActivity target;

    /**
     * These keep the clickable views so unbind can take their listeners off; the click-only views
     * have no other reference held here.
     */
    private View view2131297070;
    private View view2131296967;
    private View view2131297005;
    private View view2131296518;
    private View view2131296546;

    @UiThread
    public KlineDetailActivity_ViewBinding(KlineDetailActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set, or the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KlineDetailActivity_ViewBinding(final KlineDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing under source or the view has another
        // class; the quoted field text goes into that error message.
        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", MyToolBar.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'", TextView.class);
        target.tvHight = Utils.findRequiredViewAsType(source, R.id.tv_hight, "field 'tvHight'", TextView.class);
        target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
        target.tv24hour = Utils.findRequiredViewAsType(source, R.id.tv_24hour, "field 'tv24hour'", TextView.class);
        target.tabLayoutChart = Utils.findRequiredViewAsType(source, R.id.tabLayout_chart, "field 'tabLayoutChart'", KlineTabView.class);
        target.tabLayoutData = Utils.findRequiredViewAsType(source, R.id.tabLayout_data, "field 'tabLayoutData'", TabLayout.class);
        target.layoutDepthMap = Utils.findRequiredViewAsType(source, R.id.layout_depth_map, "field 'layoutDepthMap'", ConstraintLayout.class);
        target.layoutNewExchange = Utils.findRequiredViewAsType(source, R.id.layout_new_exchange, "field 'layoutNewExchange'", LinearLayout.class);
        target.layoutCoinDetail = Utils.findRequiredViewAsType(source, R.id.layout_coin_detail, "field 'layoutCoinDetail'", LinearLayout.class);
        target.tvCoinName = Utils.findRequiredViewAsType(source, R.id.tv_coin_name, "field 'tvCoinName'", TextView.class);
        target.tvIssuedData = Utils.findRequiredViewAsType(source, R.id.tv_issued_data, "field 'tvIssuedData'", TextView.class);
        target.tvIssueTotal = Utils.findRequiredViewAsType(source, R.id.tv_issue_total, "field 'tvIssueTotal'", TextView.class);
        target.tvCirculationTotal = Utils.findRequiredViewAsType(source, R.id.tv_circulation_total, "field 'tvCirculationTotal'", TextView.class);
        // The lookup and the cast are split because the same view is needed both for the field and
        // for the click listener below.
        view = Utils.findRequiredView(source, R.id.tv_white_book, "field 'tvWhiteBook' and method 'onViewClicked'");
        target.tvWhiteBook = Utils.castView(view, R.id.tv_white_book, "field 'tvWhiteBook'", TextView.class);
        view2131297070 = view;
        // A debouncing listener drops a click that follows another too closely, so one tap does
        // not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_official_website, "field 'tvOfficialWebsite' and method 'onViewClicked'");
        target.tvOfficialWebsite = Utils.castView(view, R.id.tv_official_website, "field 'tvOfficialWebsite'", TextView.class);
        view2131296967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_query_block, "field 'tvQueryBlock' and method 'onViewClicked'");
        target.tvQueryBlock = Utils.castView(view, R.id.tv_query_block, "field 'tvQueryBlock'", TextView.class);
        view2131297005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The layout id here is recyler while the field is recylerNewExchange, so a rename of
        // either side must keep them matched.
        target.recylerNewExchange = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recylerNewExchange'", RecyclerView.class);
        target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
        target.depthView = Utils.findRequiredViewAsType(source, R.id.depth_view, "field 'depthView'", DepthMapView.class);
        target.tvTitlePrice = Utils.findRequiredViewAsType(source, R.id.tv_title_price, "field 'tvTitlePrice'", TextView.class);
        target.tvTitleVolume = Utils.findRequiredViewAsType(source, R.id.tv_title_volume, "field 'tvTitleVolume'", TextView.class);
        target.layoutWebview = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'layoutWebview'", LinearLayout.class);
        // layout_buy and layout_sell get no field on the target; only their click listener is
        // bound, and the view field here is their sole reference.
        view = Utils.findRequiredView(source, R.id.layout_buy, "method 'onViewClicked'");
        view2131296518 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_sell, "method 'onViewClicked'");
        view2131296546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field first makes any later unbind call throw instead
        // of clearing twice.
        KlineDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity must not touch these views; each field reads null.
        target.viewTitle = null;
        target.tvPrice = null;
        target.tvMoney = null;
        target.tvMarket = null;
        target.tvHight = null;
        target.tvLow = null;
        target.tv24hour = null;
        target.tabLayoutChart = null;
        target.tabLayoutData = null;
        target.layoutDepthMap = null;
        target.layoutNewExchange = null;
        target.layoutCoinDetail = null;
        target.tvCoinName = null;
        target.tvIssuedData = null;
        target.tvIssueTotal = null;
        target.tvCirculationTotal = null;
        target.tvWhiteBook = null;
        target.tvOfficialWebsite = null;
        target.tvQueryBlock = null;
        target.tvContent = null;
        target.recylerNewExchange = null;
        target.ivCoin = null;
        target.depthView = null;
        target.tvTitlePrice = null;
        target.tvTitleVolume = null;
        target.layoutWebview = null;

        // Removing the listeners drops the anonymous listeners, each of which holds the target
        // activity; the view fields are then cleared too.
        view2131297070.setOnClickListener(null);
        view2131297070 = null;
        view2131296967.setOnClickListener(null);
        view2131296967 = null;
        view2131297005.setOnClickListener(null);
        view2131297005 = null;
        view2131296518.setOnClickListener(null);
        view2131296518 = null;
        view2131296546.setOnClickListener(null);
        view2131296546 = null;
    }
}
