/*
 * Wires the text views and the divider of the order detail header into the fields of
 * EntrustDetailActivity.HeaderViewHolder, and later clears them. The constructor runs when
 * HeaderViewHolder calls ButterKnife.bind, and it looks up each view by id in the inflated header.
 * unbind drops every reference so the holder no longer keeps the views. Between the two calls the
 * holder is kept in target, and a null target marks the binding as already released.
 */
package com.obbero.rex.ui.exchange.entrustdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbero.rex.R;

public class EntrustDetailActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind; unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private EntrustDetailActivity.HeaderViewHolder target;

  @UiThread
  public EntrustDetailActivity$HeaderViewHolder_ViewBinding(
      EntrustDetailActivity.HeaderViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so ButterKnife throws at bind time if the header layout lacks one
    // of these ids or the view has another type. Renaming an id in the layout means changing it
    // here and in the @BindView fields.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvAveragePrice = Utils.findRequiredViewAsType(source, R.id.tv_average_price, "field 'tvAveragePrice'", TextView.class);
    target.tvServiceChargeTotal = Utils.findRequiredViewAsType(source, R.id.tv_service_charge_total, "field 'tvServiceChargeTotal'", TextView.class);
    target.tvEntrustRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_entrust_real_price, "field 'tvEntrustRealPrice'", TextView.class);
    target.tvUnfilled = Utils.findRequiredViewAsType(source, R.id.tv_unfilled, "field 'tvUnfilled'", TextView.class);
    target.tvEntrustTime = Utils.findRequiredViewAsType(source, R.id.tv_entrust_time, "field 'tvEntrustTime'", TextView.class);
    target.tvTotalPriceTop = Utils.findRequiredViewAsType(source, R.id.tv_total_price_top, "field 'tvTotalPriceTop'", TextView.class);
    target.tvAveragePriceTop = Utils.findRequiredViewAsType(source, R.id.tv_average_price_top, "field 'tvAveragePriceTop'", TextView.class);
    target.tvEntrustRealPriceTop = Utils.findRequiredViewAsType(source, R.id.tv_entrust_real_price_top, "field 'tvEntrustRealPriceTop'", TextView.class);
    target.tvUnfilledTop = Utils.findRequiredViewAsType(source, R.id.tv_unfilled_top, "field 'tvUnfilledTop'", TextView.class);
    target.tvServiceChargeTotalTop = Utils.findRequiredViewAsType(source, R.id.tv_service_charge_total_top, "field 'tvServiceChargeTotalTop'", TextView.class);
    // viewLine is bound as a plain View with no cast, since the activity only changes its
    // visibility.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EntrustDetailActivity.HeaderViewHolder target = this.target;
    // A second unbind call fails fast here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvType = null;
    target.tvName = null;
    target.tvState = null;
    target.tvTotalPrice = null;
    target.tvAveragePrice = null;
    target.tvServiceChargeTotal = null;
    target.tvEntrustRealPrice = null;
    target.tvUnfilled = null;
    target.tvEntrustTime = null;
    target.tvTotalPriceTop = null;
    target.tvAveragePriceTop = null;
    target.tvEntrustRealPriceTop = null;
    target.tvUnfilledTop = null;
    target.tvServiceChargeTotalTop = null;
    target.viewLine = null;
  }
}
