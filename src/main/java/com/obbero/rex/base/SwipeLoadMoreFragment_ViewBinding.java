/*
 * Binds SwipeLoadMoreFragment's RecyclerView and SmartRefreshLayout from the given root view and
 * clears both on unbind. Each lookup requires a view with that id and of that type.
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

public class SwipeLoadMoreFragment_ViewBinding implements Unbinder {
  private SwipeLoadMoreFragment target;

  @UiThread
  public SwipeLoadMoreFragment_ViewBinding(SwipeLoadMoreFragment target, View source) {
    this.target = target;

    target.mRecycleContent = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'mRecycleContent'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeLoadMoreFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleContent = null;
    target.smartRefreshLayout = null;
  }
}
