/*
 * Binds the activity's annotated view fields and its close-button click. The two-argument
 * constructor looks up each id under the given root view, and the ButterKnife lookups throw when a
 * required view is missing. The one-argument form searches the window's decor view. unbind nulls
 * every field and detaches the click listener, and a second unbind throws.
 */
package com.obbero.rex.ui.kline.bigscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;

public class KlineBigScreenActivity_ViewBinding implements Unbinder {
  private KlineBigScreenActivity target;

  private View ivFinish;

  @UiThread
  public KlineBigScreenActivity_ViewBinding(KlineBigScreenActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KlineBigScreenActivity_ViewBinding(final KlineBigScreenActivity target, View source) {
    this.target = target;

    View view;
    target.tvPairName = Utils.findRequiredViewAsType(source, R.id.tv_pair_name, "field 'tvPairName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPresent = Utils.findRequiredViewAsType(source, R.id.tv_present, "field 'tvPresent'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tv24hourValue = Utils.findRequiredViewAsType(source, R.id.tv_24hour_value, "field 'tv24hourValue'", TextView.class);
    target.tvLowValue = Utils.findRequiredViewAsType(source, R.id.tv_low_value, "field 'tvLowValue'", TextView.class);
    target.tvHightValue = Utils.findRequiredViewAsType(source, R.id.tv_hight_value, "field 'tvHightValue'", TextView.class);
    target.tabLayoutChart = Utils.findRequiredViewAsType(source, R.id.tabLayout_chart, "field 'tabLayoutChart'", TabLayout.class);
    target.layoutWebview = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'layoutWebview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    ivFinish = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked, and with it finish, runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KlineBigScreenActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPairName = null;
    target.tvPrice = null;
    target.tvPresent = null;
    target.tvMoney = null;
    target.tv24hourValue = null;
    target.tvLowValue = null;
    target.tvHightValue = null;
    target.tabLayoutChart = null;
    target.layoutWebview = null;

    // Detaching the listener stops a late tap from reaching the released activity.
    ivFinish.setOnClickListener(null);
    ivFinish = null;
  }
}
