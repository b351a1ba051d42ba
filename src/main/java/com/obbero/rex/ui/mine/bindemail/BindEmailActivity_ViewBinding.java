/*
 * Connects the layout views of a BindEmailActivity to its annotated fields and routes taps on the
 * code and confirm views to onViewClicked. The constructor does all lookups and listener setup at
 * once; unbind reverses them and can run only once per binding.
 */
package com.obbero.rex.ui.mine.bindemail;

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

public class BindEmailActivity_ViewBinding implements Unbinder {
  private BindEmailActivity target;

  private View tvGetCode2View;
  private View btnSureView;

  /**
   * Uses the activity window's decor view as the root, so the whole content hierarchy is searched
   * for the ids.
   */
  @UiThread
  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code2, "field 'tvGetCode2' and method 'onViewClicked'");
    target.tvGetCode2 = Utils.castView(view, R.id.tv_get_code2, "field 'tvGetCode2'", TextView.class);
    // Kept so that unbind can detach the listener after the activity's field has been cleared.
    tvGetCode2View = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEmailCode2 = Utils.findRequiredViewAsType(source, R.id.et_email_code2, "field 'etEmailCode2'", DelEditText.class);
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
    BindEmailActivity target = this.target;
    // Clearing target just below makes a second unbind hit this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.tvGetCode2 = null;
    target.etEmailCode2 = null;
    target.tvErrCode2 = null;
    target.btnSure = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    tvGetCode2View.setOnClickListener(null);
    tvGetCode2View = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
