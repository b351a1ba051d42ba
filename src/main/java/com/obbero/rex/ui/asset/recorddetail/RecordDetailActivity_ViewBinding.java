/*
 * Binds each view field of RecordDetailActivity to the view with the matching id, and clears those
 * fields again on unbind. Butter Knife's findRequiredViewAsType fails when an id is missing or the
 * view has a different type, so the layout must contain all six views.
 */
package com.obbero.rex.ui.asset.recorddetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbero.rex.R;

public class RecordDetailActivity_ViewBinding implements Unbinder {
  private RecordDetailActivity target;

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target, View source) {
    this.target = target;

    target.ivRecordType = Utils.findRequiredViewAsType(source, R.id.iv_record_type, "field 'ivRecordType'", ImageView.class);
    target.tvNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_number_value, "field 'tvNumberValue'", TextView.class);
    target.tvCoinTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_coin_type_value, "field 'tvCoinTypeValue'", TextView.class);
    target.tvTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'tvTypeValue'", TextView.class);
    target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalanceValue'", TextView.class);
    target.tvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'tvTimeValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDetailActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind be detected above.
    this.target = null;

    target.ivRecordType = null;
    target.tvNumberValue = null;
    target.tvCoinTypeValue = null;
    target.tvTypeValue = null;
    target.tvBalanceValue = null;
    target.tvTimeValue = null;
  }
}
