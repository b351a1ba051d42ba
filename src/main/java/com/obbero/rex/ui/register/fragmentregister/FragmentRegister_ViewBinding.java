/*
 * Connects FragmentRegister's annotated fields to views found under the given root, and routes
 * five clickable views to onViewClicked through debouncing listeners. The constructor needs the
 * inflated layout, since findRequiredView fails when an id is missing. unbind later clears the
 * fields and listeners. It may run only once, because a second call throws IllegalStateException.
 */
package com.obbero.rex.ui.register.fragmentregister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.DelEditText;

public class FragmentRegister_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FragmentRegister target;

  /**
   * Each of these view fields keeps one clickable view only so unbind can remove its listener;
   * tv_service and layout_to_login have no field in the fragment and are held only here.
   */
  private View view2131296560;

  private View view2131296867;

  private View view2131296906;

  private View view2131296958;

  private View view2131297021;

  @UiThread
  public FragmentRegister_ViewBinding(final FragmentRegister target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    // A view used both as a field and as a click target is looked up once and cast, so the field
    // and the listener share the same instance.
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    view2131296867 = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked; the
    // fragment's own isFastClick check is separate from this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.etPhoneOrEmail = Utils.findRequiredViewAsType(source, R.id.et_phone_or_email, "field 'etPhoneOrEmail'", DelEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'tvInviteCode'", DelEditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    view2131297021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_to_login, "method 'onViewClicked'");
    view2131296560 = view;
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
    FragmentRegister target = this.target;
    // Throws on a second unbind, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryCode = null;
    target.etPhoneOrEmail = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvInviteCode = null;
    target.cbAgree = null;
    target.tvNext = null;

    // Detaching each listener drops the views' reference to listeners that capture the target
    // fragment.
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
  }
}
