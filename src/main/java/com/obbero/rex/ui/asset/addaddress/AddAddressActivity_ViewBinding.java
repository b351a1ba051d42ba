/*
 * Connects AddAddressActivity's annotated fields and click handler to the views under a root view,
 * and undoes that on unbind. Two views, the coin type label and the confirm button, pass their
 * clicks through DebouncingOnClickListener to onViewClicked. The two view fields keep those views,
 * so unbind can detach the listeners after it nulls the activity's fields.
 */
package com.obbero.rex.ui.asset.addaddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.DelEditText;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View view2131296856;

  private View view2131296324;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted description in its message, if the view is
    // missing or has another type.
    target.ivCoinIcon = Utils.findRequiredViewAsType(source, R.id.iv_coin_icon, "field 'ivCoinIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_coin_type_value, "field 'tvCoinTypeValue' and method 'onViewClicked'");
    target.tvCoinTypeValue = Utils.castView(view, R.id.tv_coin_type_value, "field 'tvCoinTypeValue'", TextView.class);
    // Kept so unbind can remove this listener.
    view2131296856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCoinAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_coin_address_value, "field 'tvCoinAddressValue'", DelEditText.class);
    target.tvCoinMarkValue = Utils.findRequiredViewAsType(source, R.id.tv_coin_mark_value, "field 'tvCoinMarkValue'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoinIcon = null;
    target.tvCoinTypeValue = null;
    target.tvCoinAddressValue = null;
    target.tvCoinMarkValue = null;
    target.btnSure = null;

    // Removing the listeners drops their captured references to the activity.
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}
