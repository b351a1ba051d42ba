/*
 * Binds the five ButterKnife-annotated views of the safety-center header to a
 * SafeCenterActivity.ViewHolder, and unbind releases them. Each lookup searches the given source
 * view by resource id and stores the result straight into the holder's package-visible fields, so
 * the holder can be used as soon as the constructor returns.
 */
package com.obbero.rex.ui.mine.safecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbero.rex.R;

public class SafeCenterActivity$ViewHolder_ViewBinding implements Unbinder {
  private SafeCenterActivity.ViewHolder target;

  @UiThread
  public SafeCenterActivity$ViewHolder_ViewBinding(SafeCenterActivity.ViewHolder target,
      View source) {
    // The target is kept so that unbind can later null out the same holder's fields.
    this.target = target;

    // findRequiredView throws if the id is absent from source; the quoted field name is what that
    // error message reports.
    target.noUseViewBg = Utils.findRequiredView(source, R.id.no_use_view_bg, "field 'noUseViewBg'");
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", AppCompatSeekBar.class);
    target.c_layout = Utils.findRequiredViewAsType(source, R.id.c_layout, "field 'c_layout'", ConstraintLayout.class);
    target.tv_seebar_data = Utils.findRequiredViewAsType(source, R.id.tv_seebar_data, "field 'tv_seebar_data'", TextView.class);
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeCenterActivity.ViewHolder target = this.target;
    // A second unbind call fails here because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noUseViewBg = null;
    target.seekbar = null;
    target.c_layout = null;
    target.tv_seebar_data = null;
    target.line5 = null;
  }
}
