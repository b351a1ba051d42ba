/*
 * Butter Knife view binding for LoginActivity. The constructor finds each bound id under a root
 * view, casts it into the matching activity field, and attaches debouncing click listeners that
 * forward to the two onViewClicked overloads. The one-argument constructor uses the window's decor
 * view as that root. unbind clears the fields and listeners, and throws if it is called a second
 * time.
 */
package com.obbero.rex.ui.login;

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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept separately so unbind can still detach listeners after the activity's fields are nulled.
   */
  private View tvPhoneLoginView;
  private View tvEmailLoginView;
  private View rlSelectLanguageView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method
    // being bound.
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "field 'tvPhoneLogin' and method 'onViewClicked'");
    target.tvPhoneLogin = Utils.castView(view, R.id.tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    tvPhoneLoginView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked(View) can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_login, "field 'tvEmailLogin' and method 'onViewClicked'");
    target.tvEmailLogin = Utils.castView(view, R.id.tv_email_login, "field 'tvEmailLogin'", TextView.class);
    tvEmailLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneView = Utils.findRequiredView(source, R.id.phone_view, "field 'phoneView'");
    target.emailView = Utils.findRequiredView(source, R.id.email_view, "field 'emailView'");
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_language, "field 'rlSelectLanguage' and method 'onViewClicked'");
    target.rlSelectLanguage = Utils.castView(view, R.id.rl_select_language, "field 'rlSelectLanguage'", RelativeLayout.class);
    rlSelectLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The language selector uses the no-argument overload.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneLogin = null;
    target.tvEmailLogin = null;
    target.phoneView = null;
    target.emailView = null;
    target.ivCountry = null;
    target.tvCountry = null;
    target.rlSelectLanguage = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    tvPhoneLoginView.setOnClickListener(null);
    tvPhoneLoginView = null;
    tvEmailLoginView.setOnClickListener(null);
    tvEmailLoginView = null;
    rlSelectLanguageView.setOnClickListener(null);
    rlSelectLanguageView = null;
  }
}
