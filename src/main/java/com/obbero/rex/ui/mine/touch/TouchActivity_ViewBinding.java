/*
 * Wires TouchActivity to its layout: tv_account fills the tvAccount field, and taps on iv_touch
 * and tv_other reach onViewClicked through debouncing listeners. Those two views are kept so
 * unbind can detach them.
 */
package com.obbero.rex.ui.mine.touch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;

public class TouchActivity_ViewBinding implements Unbinder {
  private TouchActivity target;

  private View view2131296507;

  private View view2131296983;

  @UiThread
  public TouchActivity_ViewBinding(TouchActivity target) {
    // Binds against the activity's whole decor view, so the ids are looked up anywhere in its
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouchActivity_ViewBinding(final TouchActivity target, View source) {
    this.target = target;

    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_touch, "method 'onViewClicked'");
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "method 'onViewClicked'");
    view2131296983 = view;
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
    TouchActivity target = this.target;
    // unbind works once; a second call throws because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;

    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
  }
}
