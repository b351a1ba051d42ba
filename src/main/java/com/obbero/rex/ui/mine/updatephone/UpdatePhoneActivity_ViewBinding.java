/*
 * Connects UpdatePhoneActivity's fields to views in its layout and routes clicks on the two
 * get-code views, the prefix view and the confirm button to onViewClicked. The constructor fills
 * every field from the source view and keeps its own reference to each clickable view. unbind
 * reverses both steps, nulling the activity's fields and detaching the listeners, and may run only
 * once.
 */
package com.obbero.rex.ui.mine.updatephone;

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

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private UpdatePhoneActivity target;

  /**
   * Kept apart from the activity's fields so the listeners can still be removed after those fields
   * are nulled.
   */
  private View viewTvGetCode;

  private View viewTvPhoneArea;

  private View viewTvGetCode2;

  private View viewBtnSure;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Uses the window's decor view as the root, so views are looked up anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id stops binding with an exception whose message names
    // the field.
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    // Clickable views are looked up once as a plain View and then cast, so the same object gets
    // both the listener and the typed field.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    // ButterKnife's debouncing listener suppresses repeat clicks that arrive in quick succession,
    // then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", DelEditText.class);
    target.tvErrCode = Utils.findRequiredViewAsType(source, R.id.tv_err_code, "field 'tvErrCode'", TextView.class);
    target.tvNewPhone = Utils.findRequiredViewAsType(source, R.id.tv_new_phone, "field 'tvNewPhone'", TextView.class);
    target.noUseViewBg3 = Utils.findRequiredView(source, R.id.no_use_view_bg3, "field 'noUseViewBg3'");
    view = Utils.findRequiredView(source, R.id.tv_phone_area, "field 'tvPhoneArea' and method 'onViewClicked'");
    target.tvPhoneArea = Utils.castView(view, R.id.tv_phone_area, "field 'tvPhoneArea'", TextView.class);
    viewTvPhoneArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", DelEditText.class);
    target.tvCoinType2 = Utils.findRequiredViewAsType(source, R.id.tv_coin_type2, "field 'tvCoinType2'", TextView.class);
    target.noUseViewBg4 = Utils.findRequiredView(source, R.id.no_use_view_bg4, "field 'noUseViewBg4'");
    view = Utils.findRequiredView(source, R.id.tv_get_code2, "field 'tvGetCode2' and method 'onViewClicked'");
    target.tvGetCode2 = Utils.castView(view, R.id.tv_get_code2, "field 'tvGetCode2'", TextView.class);
    viewTvGetCode2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneCode2 = Utils.findRequiredViewAsType(source, R.id.et_phone_code2, "field 'etPhoneCode2'", DelEditText.class);
    target.tvErrCode2 = Utils.findRequiredViewAsType(source, R.id.tv_err_code2, "field 'tvErrCode2'", TextView.class);
    target.tvGoogleCodeValue = Utils.findRequiredViewAsType(source, R.id.tv_google_code_value, "field 'tvGoogleCodeValue'", DelEditText.class);
    target.phoneId = Utils.findRequiredViewAsType(source, R.id.phone_id, "field 'phoneId'", Group.class);
    target.gooleId = Utils.findRequiredViewAsType(source, R.id.goole_id, "field 'gooleId'", Group.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id no_use_view_bg fills the field btnSureBg; the names differ.
    target.btnSureBg = Utils.findRequiredView(source, R.id.no_use_view_bg, "field 'btnSureBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // A second call throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneValue = null;
    target.tvGetCode = null;
    target.etPhoneCode = null;
    target.tvErrCode = null;
    target.tvNewPhone = null;
    target.noUseViewBg3 = null;
    target.tvPhoneArea = null;
    target.etPhone = null;
    target.tvCoinType2 = null;
    target.noUseViewBg4 = null;
    target.tvGetCode2 = null;
    target.etPhoneCode2 = null;
    target.tvErrCode2 = null;
    target.tvGoogleCodeValue = null;
    target.phoneId = null;
    target.gooleId = null;
    target.btnSure = null;
    target.btnSureBg = null;

    // Listeners are detached through the kept references, since the activity's fields were nulled
    // above.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvPhoneArea.setOnClickListener(null);
    viewTvPhoneArea = null;
    viewTvGetCode2.setOnClickListener(null);
    viewTvGetCode2 = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
