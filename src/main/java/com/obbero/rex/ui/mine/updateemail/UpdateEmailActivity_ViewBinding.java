/*
 * Connects UpdateEmailActivity's annotated fields to views in the given root by ID, and routes
 * clicks on the four code and confirm views to onViewClicked. The constructor does all the lookups
 * and listener setup at once, and unbind reverses it. Unbind nulls every field and removes each
 * listener, so it may run only once per binding.
 */
package com.obbero.rex.ui.mine.updateemail;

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

public class UpdateEmailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; this is how a second unbind is detected.
   */
  private UpdateEmailActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener after the target fields are
   * cleared.
   */
  private View tvGetEmailCode2ClickView;
  private View tvGetCodeClickView;
  private View tvGetCode2ClickView;
  private View btnSureClickView;

  @UiThread
  public UpdateEmailActivity_ViewBinding(UpdateEmailActivity target) {
    // Uses the window's decor view as the search root, so every ID must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateEmailActivity_ViewBinding(final UpdateEmailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when the ID is missing or the
    // view has the wrong type, instead of leaving the field null.
    target.tvEmailValue = Utils.findRequiredViewAsType(source, R.id.tv_email_value, "field 'tvEmailValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_email_code2, "field 'tvGetEmailCode2' and method 'onViewClicked'");
    target.tvGetEmailCode2 = Utils.castView(view, R.id.tv_get_email_code2, "field 'tvGetEmailCode2'", TextView.class);
    tvGetEmailCode2ClickView = view;
    // A debouncing listener drops clicks that follow another one in quick succession, so a double
    // tap cannot send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEmailCode2 = Utils.findRequiredViewAsType(source, R.id.et_email_code2, "field 'etEmailCode2'", DelEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", DelEditText.class);
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code2, "field 'tvGetCode2' and method 'onViewClicked'");
    target.tvGetCode2 = Utils.castView(view, R.id.tv_get_code2, "field 'tvGetCode2'", TextView.class);
    tvGetCode2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneCode2 = Utils.findRequiredViewAsType(source, R.id.et_phone_code2, "field 'etPhoneCode2'", DelEditText.class);
    target.tvGoogleCodeValue = Utils.findRequiredViewAsType(source, R.id.tv_google_code_value, "field 'tvGoogleCodeValue'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, without a type cast, because the activity only changes its
    // visibility.
    target.btnSureBg = Utils.findRequiredView(source, R.id.no_use_view_bg, "field 'btnSureBg'");
    target.gooleId = Utils.findRequiredViewAsType(source, R.id.goole_id, "field 'gooleId'", Group.class);
    target.phoneId = Utils.findRequiredViewAsType(source, R.id.phone_id, "field 'phoneId'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateEmailActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmailValue = null;
    target.tvGetEmailCode2 = null;
    target.etEmailCode2 = null;
    target.etEmail = null;
    target.tvGetCode = null;
    target.etPhoneCode = null;
    target.tvPhoneValue = null;
    target.tvGetCode2 = null;
    target.etPhoneCode2 = null;
    target.tvGoogleCodeValue = null;
    target.btnSure = null;
    target.btnSureBg = null;
    target.gooleId = null;
    target.phoneId = null;

    // Listeners are removed so the views no longer point back at the activity through the
    // anonymous listener classes.
    tvGetEmailCode2ClickView.setOnClickListener(null);
    tvGetEmailCode2ClickView = null;
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
    tvGetCode2ClickView.setOnClickListener(null);
    tvGetCode2ClickView = null;
    btnSureClickView.setOnClickListener(null);
    btnSureClickView = null;
  }
}
