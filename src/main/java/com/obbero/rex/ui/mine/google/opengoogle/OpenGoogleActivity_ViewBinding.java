/*
 * ButterKnife binding for OpenGoogleActivity. The constructor looks up the QR image, key text,
 * both input fields, the confirm button and its background view. It wires the confirm button and
 * the copy text to the single onViewClicked method. unbind clears the fields and both listeners.
 */
package com.obbero.rex.ui.mine.google.opengoogle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.DelEditText;

public class OpenGoogleActivity_ViewBinding implements Unbinder {
  private OpenGoogleActivity target;

  /**
   * tv_copy has no field in the activity; this reference exists only so that unbind can detach its
   * listener.
   */
  private View copyView;

  private View btnSureView;

  @UiThread
  public OpenGoogleActivity_ViewBinding(OpenGoogleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenGoogleActivity_ViewBinding(final OpenGoogleActivity target, View source) {
    this.target = target;

    View view;
    target.ivQRode = Utils.findRequiredViewAsType(source, R.id.iv_QRode, "field 'ivQRode'", ImageView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.etMoneyPwd = Utils.findRequiredViewAsType(source, R.id.et_money_pwd, "field 'etMoneyPwd'", DelEditText.class);
    target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'etSurePwd'", DelEditText.class);
    // Looked up as a plain View, since the activity only changes its visibility.
    target.btnSureBg = Utils.findRequiredView(source, R.id.no_use_view_bg2, "field 'btnSureBg'");
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    copyView = view;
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
    OpenGoogleActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQRode = null;
    target.tvCode = null;
    target.etMoneyPwd = null;
    target.etSurePwd = null;
    target.btnSureBg = null;
    target.btnSure = null;

    // Listeners are removed from both stored views before the references are dropped.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
