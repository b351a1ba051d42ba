/*
 * Connects the logout button in the given view tree to MyAccountActivity.onClick through a
 * debouncing click listener, adding to the bindings made by the base class.
 */
package com.obbero.rex.ui.mine.myaccount;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity_ViewBinding;

public class MyAccountActivity_ViewBinding extends SwipeLoadMoreActivity_ViewBinding {
  private MyAccountActivity target;

  private View btnExitView;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // The one-argument form binds against the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. The button listener is removed and the references are dropped before
    // the base class unbinds its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnExitView.setOnClickListener(null);
    btnExitView = null;

    super.unbind();
  }
}
