/*
 * ButterKnife binding for CloseGoogleActivity. The constructor looks up the two input fields and
 * the confirm button in the given view tree and routes button clicks to onViewClicked. unbind
 * reverses all of it.
 */
package com.obbero.rex.ui.mine.google;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.DelEditText;

public class CloseGoogleActivity_ViewBinding implements Unbinder {
  private CloseGoogleActivity target;

  private View btnSureView;

  @UiThread
  public CloseGoogleActivity_ViewBinding(CloseGoogleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseGoogleActivity_ViewBinding(final CloseGoogleActivity target, View source) {
    this.target = target;

    View view;
    target.etMoneyPwd = Utils.findRequiredViewAsType(source, R.id.et_money_pwd, "field 'etMoneyPwd'", DelEditText.class);
    target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'etSurePwd'", DelEditText.class);
    // The button view is kept in btnSureView so that unbind can remove its listener after the
    // activity field is cleared.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseGoogleActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoneyPwd = null;
    target.etSurePwd = null;
    target.btnSure = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
