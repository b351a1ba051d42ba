/*
 * Connects the exchange fragment's fields and click handling to its inflated layout. The
 * constructor looks up each required view in the source view, casts it where a type is given and
 * stores it in the fragment. Five clickable views get a DebouncingOnClickListener that forwards
 * every click to the fragment's onViewClicked, which tells them apart by the view passed in.
 * unbind reverses this: it clears the fragment's fields, removes the listeners and drops the held
 * views, and it may run only once per binding.
 */
package com.obbero.rex.ui.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentExchange_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as cleared.
   */
  private FragmentExchange target;

  /**
   * The five view fields keep the clickable views so that unbind can detach their listeners. The
   * two to-top views are held only here and have no matching fragment field.
   */
  private View view2131296951;

  private View view2131296827;

  private View view2131297020;

  private View view2131296506;

  private View view2131296503;

  @UiThread
  public FragmentExchange_ViewBinding(final FragmentExchange target, View source) {
    this.target = target;

    View view;
    // The description string names the field, so a failed lookup reports which binding is missing
    // from the layout.
    target.header1 = Utils.findRequiredView(source, R.id.layout_header1, "field 'header1'");
    target.simulationHeader2 = Utils.findRequiredView(source, R.id.layout_header2_simulation, "field 'simulationHeader2'");
    target.tvSimulationTitlePrice = Utils.findRequiredViewAsType(source, R.id.tv_simulation_title_price, "field 'tvSimulationTitlePrice'", TextView.class);
    target.tvSimulationTitleVolume = Utils.findRequiredViewAsType(source, R.id.tv_simulation_title_volume, "field 'tvSimulationTitleVolume'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.layoutBuyOrSell = Utils.findRequiredViewAsType(source, R.id.layout_buy_or_sell, "field 'layoutBuyOrSell'", LinearLayout.class);
    target.ivAllBuy = Utils.findRequiredViewAsType(source, R.id.iv_all_buy, "field 'ivAllBuy'", ImageView.class);
    target.ivAllSell = Utils.findRequiredViewAsType(source, R.id.iv_all_sell, "field 'ivAllSell'", ImageView.class);
    target.ivHalf = Utils.findRequiredViewAsType(source, R.id.iv_half, "field 'ivHalf'", ImageView.class);
    target.tvDecimals = Utils.findRequiredViewAsType(source, R.id.tv_decimals, "field 'tvDecimals'", TextView.class);
    target.rvBuy = Utils.findRequiredViewAsType(source, R.id.recyler_buy, "field 'rvBuy'", RecyclerView.class);
    target.rvSell = Utils.findRequiredViewAsType(source, R.id.recyler_sell, "field 'rvSell'", RecyclerView.class);
    target.tvStartPrice = Utils.findRequiredViewAsType(source, R.id.tv_start_price, "field 'tvStartPrice'", TextView.class);
    target.tvAppraisement = Utils.findRequiredViewAsType(source, R.id.tv_appraisement, "field 'tvAppraisement'", TextView.class);
    target.tvBuyAndSellTitlePrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_and_sell_title_price, "field 'tvBuyAndSellTitlePrice'", TextView.class);
    target.tvBuyAndSellTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_buy_and_sell_title_count, "field 'tvBuyAndSellTitleCount'", TextView.class);
    target.tvTitlePrice = Utils.findRequiredViewAsType(source, R.id.tv_title_price, "field 'tvTitlePrice'", TextView.class);
    target.tvTitleVolume = Utils.findRequiredViewAsType(source, R.id.tv_title_volume, "field 'tvTitleVolume'", TextView.class);
    target.recylerNewExchange = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recylerNewExchange'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // For a view that is both a field and a click source, the lookup is done once, and the same
    // view is cast into the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_my_entrust, "field 'tvMyEntrust' and method 'onViewClicked'");
    target.tvMyEntrust = Utils.castView(view, R.id.tv_my_entrust, "field 'tvMyEntrust'", TextView.class);
    view2131296951 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the current one, so quick repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sell, "field 'tvSell' and method 'onViewClicked'");
    target.tvSell = Utils.castView(view, R.id.tv_sell, "field 'tvSell'", TextView.class);
    view2131297020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only needs a click listener, so it is not cast and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.iv_to_top, "method 'onViewClicked'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_simulation_to_top, "method 'onViewClicked'");
    view2131296503 = view;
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
    FragmentExchange target = this.target;
    // A second unbind throws IllegalStateException instead of working on views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is read into a local and the binding's reference is cleared first, so the field
    // clearing below works on the local copy.
    this.target = null;

    target.header1 = null;
    target.simulationHeader2 = null;
    target.tvSimulationTitlePrice = null;
    target.tvSimulationTitleVolume = null;
    target.scrollview = null;
    target.layoutBuyOrSell = null;
    target.ivAllBuy = null;
    target.ivAllSell = null;
    target.ivHalf = null;
    target.tvDecimals = null;
    target.rvBuy = null;
    target.rvSell = null;
    target.tvStartPrice = null;
    target.tvAppraisement = null;
    target.tvBuyAndSellTitlePrice = null;
    target.tvBuyAndSellTitleCount = null;
    target.tvTitlePrice = null;
    target.tvTitleVolume = null;
    target.recylerNewExchange = null;
    target.smartRefreshLayout = null;
    target.tvMyEntrust = null;
    target.tvBuy = null;
    target.tvSell = null;

    // Removing each listener breaks the link from the view to the fragment, since every listener
    // calls back into the captured target.
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
  }
}
