/*
 * Binds MoneyPwdActivity's annotated view fields to views found under a source view, and routes
 * taps on tv_get_code2 and btn_sure to onViewClicked through debouncing listeners. The
 * one-argument constructor uses the activity window's decor view as the source. unbind nulls every
 * field and removes both click listeners. It throws IllegalStateException if called a second time.
 */
package com.obbero.rex.ui.mine.moneypwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.DelEditText;

public class MoneyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private MoneyPwdActivity target;

  /**
   * Holds the tv_get_code2 view so that unbind can remove its click listener.
   */
  private View view2131296907;

  /**
   * Holds the btn_sure view so that unbind can remove its click listener.
   */
  private View view2131296324;

  @UiThread
  public MoneyPwdActivity_ViewBinding(MoneyPwdActivity target) {
    // Searches the whole window, so every bound id must exist somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyPwdActivity_ViewBinding(final MoneyPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from the source or the view is not of the
    // given type.
    target.etMoneyPwd = Utils.findRequiredViewAsType(source, R.id.et_money_pwd, "field 'etMoneyPwd'", DelEditText.class);
    target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'etSurePwd'", DelEditText.class);
    target.tvErrMsg = Utils.findRequiredViewAsType(source, R.id.tv_err_msg, "field 'tvErrMsg'", TextView.class);
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    // Finding and casting are separate steps here because the same view also needs a click
    // listener and a field that keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_code2, "field 'tvGetCode2' and method 'onViewClicked'");
    target.tvGetCode2 = Utils.castView(view, R.id.tv_get_code2, "field 'tvGetCode2'", TextView.class);
    view2131296907 = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneCode2 = Utils.findRequiredViewAsType(source, R.id.et_phone_code2, "field 'etPhoneCode2'", DelEditText.class);
    target.tvErrMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_err_msg2, "field 'tvErrMsg2'", TextView.class);
    target.tv_money_pwd = Utils.findRequiredViewAsType(source, R.id.tv_money_pwd, "field 'tv_money_pwd'", TextView.class);
    target.tvGoogleCodeValue = Utils.findRequiredViewAsType(source, R.id.tv_google_code_value, "field 'tvGoogleCodeValue'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnSureBg is bound as a plain View, so no cast is applied.
    target.btnSureBg = Utils.findRequiredView(source, R.id.no_use_view_bg2, "field 'btnSureBg'");
    target.phoneId = Utils.findRequiredViewAsType(source, R.id.phone_id, "field 'phoneId'", Group.class);
    target.gooleId = Utils.findRequiredViewAsType(source, R.id.goole_id, "field 'gooleId'", Group.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyPwdActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoneyPwd = null;
    target.etSurePwd = null;
    target.tvErrMsg = null;
    target.tvPhoneValue = null;
    target.tvGetCode2 = null;
    target.etPhoneCode2 = null;
    target.tvErrMsg2 = null;
    target.tv_money_pwd = null;
    target.tvGoogleCodeValue = null;
    target.btnSure = null;
    target.btnSureBg = null;
    target.phoneId = null;
    target.gooleId = null;
    target.tvErrorMsg = null;

    // Removing the listeners drops the views' references to the activity.
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}
