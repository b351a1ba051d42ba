/*
 * Connects MentionActivity's annotated fields to views found by id in a source view. Clicks on the
 * send-code text and the confirm button are routed to onViewClicked through ButterKnife's
 * debouncing listener. The one-argument constructor searches the window's decor view. unbind
 * clears every field and both listeners so the activity stops holding the views, and it may run
 * only once.
 */
package com.obbero.rex.ui.asset.metion;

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

public class MentionActivity_ViewBinding implements Unbinder {
  private MentionActivity target;

  /**
   * Kept so unbind can detach the click listener from this view and from the next one.
   */
  private View view2131296907;

  private View view2131296324;

  @UiThread
  public MentionActivity_ViewBinding(MentionActivity target) {
    // The activity's layout must already be set, because all lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentionActivity_ViewBinding(final MentionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type. The layout must therefore keep these ids and view classes.
    target.etMoneyPwd = Utils.findRequiredViewAsType(source, R.id.et_money_pwd, "field 'etMoneyPwd'", DelEditText.class);
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code2, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code2, "field 'tvGetCode'", TextView.class);
    view2131296907 = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhoneCode2 = Utils.findRequiredViewAsType(source, R.id.et_phone_code2, "field 'etPhoneCode2'", DelEditText.class);
    target.tvErrMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_err_msg2, "field 'tvErrMsg2'", TextView.class);
    target.tvGoogleCodeValue = Utils.findRequiredViewAsType(source, R.id.tv_google_code_value, "field 'tvGoogleCodeValue'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneId = Utils.findRequiredViewAsType(source, R.id.phone_id, "field 'phoneId'", Group.class);
    target.gooleId = Utils.findRequiredViewAsType(source, R.id.goole_id, "field 'gooleId'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentionActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoneyPwd = null;
    target.tvPhoneValue = null;
    target.tvGetCode = null;
    target.etPhoneCode2 = null;
    target.tvErrMsg2 = null;
    target.tvGoogleCodeValue = null;
    target.btnSure = null;
    target.phoneId = null;
    target.gooleId = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the old activity.
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}
