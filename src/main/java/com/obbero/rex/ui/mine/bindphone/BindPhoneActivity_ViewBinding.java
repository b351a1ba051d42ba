/*
 * Connects the layout views of a BindPhoneActivity to its annotated fields and sends taps on the
 * area, code and confirm views to onViewClicked, which tells them apart by id. All lookups and
 * listeners are set up in the constructor. unbind undoes them in one pass and refuses a second
 * call.
 */
package com.obbero.rex.ui.mine.bindphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.DelEditText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View tvPhoneAreaView;
  private View tvGetCode2View;
  private View btnSureView;

  /**
   * Searches from the window's decor view, so every id in the content layout can be found.
   */
  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain view first, because the same instance is cast to the field type and
    // also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_phone_area, "field 'tvPhoneArea' and method 'onViewClicked'");
    target.tvPhoneArea = Utils.castView(view, R.id.tv_phone_area, "field 'tvPhoneArea'", TextView.class);
    tvPhoneAreaView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so quick repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required lookups throw if an id is absent or the view is of another type; the quoted text
    // names the field in the message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code2, "field 'tvGetCode2' and method 'onViewClicked'");
    target.tvGetCode2 = Utils.castView(view, R.id.tv_get_code2, "field 'tvGetCode2'", TextView.class);
    tvGetCode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneCode2 = Utils.findRequiredViewAsType(source, R.id.et_phone_code2, "field 'etPhoneCode2'", DelEditText.class);
    target.tvErrCode2 = Utils.findRequiredViewAsType(source, R.id.tv_err_code2, "field 'tvErrCode2'", TextView.class);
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
    BindPhoneActivity target = this.target;
    // target is set to null just below, so a repeated unbind fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneArea = null;
    target.etPhone = null;
    target.tvGetCode2 = null;
    target.etPhoneCode2 = null;
    target.tvErrCode2 = null;
    target.btnSure = null;

    // Detaching the listeners drops their references to the activity.
    tvPhoneAreaView.setOnClickListener(null);
    tvPhoneAreaView = null;
    tvGetCode2View.setOnClickListener(null);
    tvGetCode2View = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
