/*
 * Binds AssetActivityDetail's four view fields and its click handler from a root view, and undoes
 * the binding in unbind. The one-argument constructor uses the activity window's decor view as the
 * root. Both clickable layouts forward to onViewClicked through DebouncingOnClickListener, which
 * drops a rapid repeat click. The two clickable views are kept in fields so unbind can remove
 * their listeners later.
 */
package com.obbero.rex.ui.asset.assetdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssetActivityDetail_ViewBinding implements Unbinder {
  private AssetActivityDetail target;

  private View view2131296520;

  private View view2131296534;

  @UiThread
  public AssetActivityDetail_ViewBinding(AssetActivityDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetActivityDetail_ViewBinding(final AssetActivityDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.layout_charge_coin, "field 'layoutChargeCoin' and method 'onViewClicked'");
    target.layoutChargeCoin = Utils.castView(view, R.id.layout_charge_coin, "field 'layoutChargeCoin'", ConstraintLayout.class);
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mention_coin, "field 'layoutMentionCoin' and method 'onViewClicked'");
    target.layoutMentionCoin = Utils.castView(view, R.id.layout_mention_coin, "field 'layoutMentionCoin'", ConstraintLayout.class);
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetActivityDetail target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null and the listeners removed, so neither the views nor this object
    // keep referencing the activity.
    target.layoutChargeCoin = null;
    target.layoutMentionCoin = null;
    target.smartRefreshLayout = null;
    target.recyler = null;

    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
  }
}
