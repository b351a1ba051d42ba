/*
 * Connects UpdateLoginPwdActivity's annotated fields to views in its layout and routes clicks on
 * the get-code label and the confirm button into onViewClicked. Both constructors look up each
 * required view by id and cast it to the field's type. They keep the two clickable views so unbind
 * can detach their listeners. unbind nulls every bound field and can run only once per instance.
 */
package com.obbero.rex.ui.mine.updateloginpwd;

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

public class UpdateLoginPwdActivity_ViewBinding implements Unbinder {
    private UpdateLoginPwdActivity target;
    /**
     * Kept only so unbind can clear the listeners set on these two views.
     */
    private View tvGetCode2View;
    private View btnSureView;

    @UiThread
    public UpdateLoginPwdActivity_ViewBinding(UpdateLoginPwdActivity target) {
        // Binds against the activity window's decor view, so the layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateLoginPwdActivity_ViewBinding(final UpdateLoginPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // is not of the given class; the quoted text names the field in that message.
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", DelEditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", DelEditText.class);
        target.etNewPwd2 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd2, "field 'etNewPwd2'", DelEditText.class);
        target.tvErrMsg = Utils.findRequiredViewAsType(source, R.id.tv_err_msg, "field 'tvErrMsg'", TextView.class);
        target.tvErrMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_err_msg2, "field 'tvErrMsg2'", TextView.class);
        target.tvErrMsg3 = Utils.findRequiredViewAsType(source, R.id.tv_err_msg3, "field 'tvErrMsg3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code2, "field 'tvGetCode2' and method 'onViewClicked'");
        target.tvGetCode2 = Utils.castView(view, R.id.tv_get_code2, "field 'tvGetCode2'", TextView.class);
        tvGetCode2View = view;
        // DebouncingOnClickListener drops rapid repeat clicks, then forwards the clicked view so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etPhoneCode2 = Utils.findRequiredViewAsType(source, R.id.et_phone_code2, "field 'etPhoneCode2'", DelEditText.class);
        target.tvGoogleCode = Utils.findRequiredViewAsType(source, R.id.tv_google_code, "field 'tvGoogleCode'", TextView.class);
        target.tvGoogleCodeValue = Utils.findRequiredViewAsType(source, R.id.tv_google_code_value, "field 'tvGoogleCodeValue'", DelEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound as a plain View with no cast, matching the field's declared type.
        target.btnSureBg = Utils.findRequiredView(source, R.id.no_use_view_bg, "field 'btnSureBg'");
        target.phoneId = Utils.findRequiredViewAsType(source, R.id.phone_id, "field 'phoneId'", Group.class);
        target.gooleId = Utils.findRequiredViewAsType(source, R.id.goole_id, "field 'gooleId'", Group.class);
        target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateLoginPwdActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so this binding no longer refers to the activity.
        this.target = null;

        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etNewPwd2 = null;
        target.tvErrMsg = null;
        target.tvErrMsg2 = null;
        target.tvErrMsg3 = null;
        target.tvGetCode2 = null;
        target.etPhoneCode2 = null;
        target.tvGoogleCode = null;
        target.tvGoogleCodeValue = null;
        target.btnSure = null;
        target.btnSureBg = null;
        target.phoneId = null;
        target.gooleId = null;
        target.tvPhoneValue = null;

        // Removing the listeners drops the anonymous objects that capture the activity.
        tvGetCode2View.setOnClickListener(null);
        tvGetCode2View = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
