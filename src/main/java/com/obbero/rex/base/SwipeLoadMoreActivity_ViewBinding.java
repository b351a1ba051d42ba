/*
 * Binds SwipeLoadMoreActivity's RecyclerView and SmartRefreshLayout from its view hierarchy and
 * clears them on unbind. Each lookup requires a view with that id and of that type.
 */
package com.obbero.rex.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SwipeLoadMoreActivity_ViewBinding implements Unbinder {
  private SwipeLoadMoreActivity target;

  @UiThread
  public SwipeLoadMoreActivity_ViewBinding(SwipeLoadMoreActivity target) {
    // Searches the activity's whole decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwipeLoadMoreActivity_ViewBinding(SwipeLoadMoreActivity target, View source) {
    this.target = target;

    target.mRecycleContent = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'mRecycleContent'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeLoadMoreActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleContent = null;
    target.smartRefreshLayout = null;
  }
}
