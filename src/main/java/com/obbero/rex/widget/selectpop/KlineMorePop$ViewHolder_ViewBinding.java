/*
 * Binds the eight views of a KlineMorePop.ViewHolder by id from a root view, and clears them
 * again. The constructor fills the holder's public fields, and each lookup fails if the id is
 * missing or the view has another type. unbind nulls the same fields and works only once per
 * binding.
 */
package com.obbero.rex.widget.selectpop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbero.rex.R;

public class KlineMorePop$ViewHolder_ViewBinding implements Unbinder {
  private KlineMorePop.ViewHolder target;

  @UiThread
  public KlineMorePop$ViewHolder_ViewBinding(KlineMorePop.ViewHolder target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the lookup fails. The class
    // argument is the type the found view is cast to.
    target.layoutTitle1min = Utils.findRequiredViewAsType(source, R.id.layout_title_1min, "field 'layoutTitle1min'", ConstraintLayout.class);
    target.layoutTitle5min = Utils.findRequiredViewAsType(source, R.id.layout_title_5min, "field 'layoutTitle5min'", ConstraintLayout.class);
    target.layoutTitle1week = Utils.findRequiredViewAsType(source, R.id.layout_title_1week, "field 'layoutTitle1week'", ConstraintLayout.class);
    target.layoutTitle1month = Utils.findRequiredViewAsType(source, R.id.layout_title_1month, "field 'layoutTitle1month'", ConstraintLayout.class);
    target.tvTitle1min = Utils.findRequiredViewAsType(source, R.id.tv_title_1min, "field 'tvTitle1min'", TextView.class);
    target.tvTitle15min = Utils.findRequiredViewAsType(source, R.id.tv_title_15min, "field 'tvTitle15min'", TextView.class);
    target.tvTitle1week = Utils.findRequiredViewAsType(source, R.id.tv_title_1week, "field 'tvTitle1week'", TextView.class);
    target.tvTitle1month = Utils.findRequiredViewAsType(source, R.id.tv_title_1month, "field 'tvTitle1month'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KlineMorePop.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its views, so they are not kept alive through it.
    target.layoutTitle1min = null;
    target.layoutTitle5min = null;
    target.layoutTitle1week = null;
    target.layoutTitle1month = null;
    target.tvTitle1min = null;
    target.tvTitle15min = null;
    target.tvTitle1week = null;
    target.tvTitle1month = null;
  }
}
