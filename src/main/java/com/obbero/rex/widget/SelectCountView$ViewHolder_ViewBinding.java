/*
 * Binds the three views of SelectCountView.ViewHolder by id from a source view and clears them
 * again on unbind. findRequiredViewAsType throws if a view is missing or has the wrong type, and
 * names the field in the message.
 */
package com.obbero.rex.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbero.rex.R;

public class SelectCountView$ViewHolder_ViewBinding implements Unbinder {
  private SelectCountView.ViewHolder target;

  @UiThread
  public SelectCountView$ViewHolder_ViewBinding(SelectCountView.ViewHolder target, View source) {
    this.target = target;

    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountView.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind can be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMinus = null;
    target.ivPlus = null;
    target.etContent = null;
  }
}
