/*
 * Connects FragmentLogin to its inflated layout. The constructor looks up eight views by id and
 * assigns them to the fragment's fields. Four of those views get click listeners that all forward
 * to onViewClicked. unbind clears those fields and listeners again.
 */
package com.obbero.rex.ui.login.fragmentlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.DelEditText;
import com.obbero.rex.widget.EyeEditText;

public class FragmentLogin_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it as the marker that the bindings were already
   * cleared.
   */
  private FragmentLogin target;

  /**
   * Kept only so that unbind can remove the click listeners from these four views.
   */
  private View tvPhoneLeftView;
  private View tvLoginView;
  private View tvForgetPasswordView;
  private View tvRegisterView;

  @UiThread
  public FragmentLogin_ViewBinding(final FragmentLogin target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so the layout must contain all eight ids.
    target.etPhoneOrEmail = Utils.findRequiredViewAsType(source, R.id.et_phone_or_email, "field 'etPhoneOrEmail'", DelEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EyeEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_left, "field 'tvPhoneLeft' and method 'onViewClicked'");
    target.tvPhoneLeft = Utils.castView(view, R.id.tv_phone_left, "field 'tvPhoneLeft'", TextView.class);
    tvPhoneLeftView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one already handled;
    // FragmentLogin still adds its own isFastClick check before logging in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPhoneLeft = Utils.findRequiredViewAsType(source, R.id.iv_phone_left, "field 'ivPhoneLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlCountry is bound without a listener; initView sets its visibility.
    target.rlCountry = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLogin target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneOrEmail = null;
    target.etPassword = null;
    target.tvPhoneLeft = null;
    target.tvLogin = null;
    target.ivPhoneLeft = null;
    target.tvForgetPassword = null;
    target.tvRegister = null;
    target.rlCountry = null;

    // Listeners are detached before the references are dropped, so these views no longer hold the
    // fragment through the anonymous listener classes.
    tvPhoneLeftView.setOnClickListener(null);
    tvPhoneLeftView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
