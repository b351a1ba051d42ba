/*
 * Connects TransVerfiActivity's fields to its layout views by id and sends taps on tv_get_code2
 * and btn_sure to onViewClicked through debouncing listeners. unbind reverses this: it nulls every
 * bound field and removes the two click listeners from the views it kept.
 */
package com.obbero.rex.ui.mine.transationverficaiton;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.DelEditText;

public class TransVerfiActivity_ViewBinding implements Unbinder {
  private TransVerfiActivity target;

  private View view2131296907;

  private View view2131296324;

  @UiThread
  public TransVerfiActivity_ViewBinding(TransVerfiActivity target) {
    // Uses the decor view, so all eleven bound ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransVerfiActivity_ViewBinding(final TransVerfiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when an id is missing or the view
    // has another type, so a layout that drops or retypes any of these views breaks binding right
    // away.
    target.c_layout = Utils.findRequiredViewAsType(source, R.id.c_layout, "field 'c_layout'", ConstraintLayout.class);
    target.rgOne = Utils.findRequiredViewAsType(source, R.id.rg_one, "field 'rgOne'", RadioGroup.class);
    target.tvCurrentSetting = Utils.findRequiredViewAsType(source, R.id.tv_current_setting, "field 'tvCurrentSetting'", TextView.class);
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    View view;
    // tv_get_code2 is both a field and a click source, so it is found once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_code2, "field 'tvGetCode2' and method 'onViewClicked'");
    target.tvGetCode2 = Utils.castView(view, R.id.tv_get_code2, "field 'tvGetCode2'", TextView.class);
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneCode2 = Utils.findRequiredViewAsType(source, R.id.et_phone_code2, "field 'etPhoneCode2'", DelEditText.class);
    target.tvErrCode2 = Utils.findRequiredViewAsType(source, R.id.tv_err_code2, "field 'tvErrCode2'", TextView.class);
    target.tvGoogleCodeValue = Utils.findRequiredViewAsType(source, R.id.tv_google_code_value, "field 'tvGoogleCodeValue'", DelEditText.class);
    // btn_sure follows the same pattern; both buttons share onViewClicked, which branches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneId = Utils.findRequiredViewAsType(source, R.id.phone_id, "field 'phoneId'", Group.class);
    target.gooleId = Utils.findRequiredViewAsType(source, R.id.goole_id, "field 'gooleId'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransVerfiActivity target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.c_layout = null;
    target.rgOne = null;
    target.tvCurrentSetting = null;
    target.tvPhoneValue = null;
    target.tvGetCode2 = null;
    target.etPhoneCode2 = null;
    target.tvErrCode2 = null;
    target.tvGoogleCodeValue = null;
    target.btnSure = null;
    target.phoneId = null;
    target.gooleId = null;

    // The kept view references let the listeners be removed even though target's fields are
    // already null.
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}
