/*
 * Connects PhoneActivity's fields to views found under a source view, and sends clicks on the area
 * label, the get-code label and the confirm button to onViewClicked through
 * DebouncingOnClickListener. The one-argument constructor uses the window's decor view as that
 * source. unbind clears every field and listener; calling it a second time throws
 * IllegalStateException.
 */
package com.obbero.rex.ui.mine.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.DelEditText;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * target's fields have been cleared.
   */
  private View tvPhoneAreaView;
  private View tvGetCodeView;
  private View btnSureView;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    // The decor view covers the whole window, so the layout must already be set. Any required view
    // that is absent makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the exception if the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_phone_area, "field 'tvPhoneArea' and method 'onViewClicked'");
    target.tvPhoneArea = Utils.castView(view, R.id.tv_phone_area, "field 'tvPhoneArea'", TextView.class);
    tvPhoneAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", DelEditText.class);
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    target.constrain = Utils.findRequiredViewAsType(source, R.id.constrain, "field 'constrain'", ConstraintLayout.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", DelEditText.class);
    target.tvGoogleCodeValue = Utils.findRequiredViewAsType(source, R.id.tv_google_code_value, "field 'tvGoogleCodeValue'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnSureBg is used as a plain View, so no cast is needed.
    target.btnSureBg = Utils.findRequiredView(source, R.id.no_use_view_bg, "field 'btnSureBg'");
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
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
    PhoneActivity target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneArea = null;
    target.etPhone = null;
    target.tvPhoneValue = null;
    target.constrain = null;
    target.etPhoneCode = null;
    target.tvGoogleCodeValue = null;
    target.tvGetCode = null;
    target.btnSureBg = null;
    target.btnSure = null;

    // Listeners are removed so the detached views stop referring to the activity through
    // onViewClicked.
    tvPhoneAreaView.setOnClickListener(null);
    tvPhoneAreaView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
