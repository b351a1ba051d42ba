/*
 * Butter Knife view binding for Home2Activity: the constructor finds the two views under a root
 * view, the window's decor view by default, and assigns them to the activity's fields, and unbind
 * clears them again.
 */
package com.obbero.rex.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.obbero.rex.R;
import com.obbero.rex.widget.NoScrollViewPager;

public class Home2Activity_ViewBinding implements Unbinder {
  private Home2Activity target;

  @UiThread
  public Home2Activity_ViewBinding(Home2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Home2Activity_ViewBinding(Home2Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must contain both views.
    target.mBottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mBottomNavigationBar'", BottomNavigationViewEx.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Home2Activity target = this.target;
    // A second unbind call fails because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationBar = null;
    target.mFlContainer = null;
  }
}
