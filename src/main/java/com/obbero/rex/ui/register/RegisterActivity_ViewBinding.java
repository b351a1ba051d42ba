/*
 * Binds RegisterActivity's two tab labels and two indicator views from the layout, and routes
 * clicks on both labels to onViewClicked through DebouncingOnClickListener. The one-argument
 * constructor binds against the activity window's decor view. unbind clears the bound fields and
 * click listeners and marks the binding as cleared.
 */
package com.obbero.rex.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * The clicked views are kept here so that unbind can remove their listeners.
     */
    private View view2131296993;
    private View view2131296884;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted field and method description when the id is not
        // in the layout.
        view = Utils.findRequiredView(source, R.id.tv_phone_register, "field 'tvPhoneRegister' and method 'onViewClicked'");
        target.tvPhoneRegister = Utils.castView(view, R.id.tv_phone_register, "field 'tvPhoneRegister'", TextView.class);
        view2131296993 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_email_register, "field 'tvEmailRegister' and method 'onViewClicked'");
        target.tvEmailRegister = Utils.castView(view, R.id.tv_email_register, "field 'tvEmailRegister'", TextView.class);
        view2131296884 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.phoneView = Utils.findRequiredView(source, R.id.phone_view, "field 'phoneView'");
        target.emailView = Utils.findRequiredView(source, R.id.email_view, "field 'emailView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhoneRegister = null;
        target.tvEmailRegister = null;
        target.phoneView = null;
        target.emailView = null;

        // The listeners capture the activity, so they are removed to drop that reference from the
        // views.
        view2131296993.setOnClickListener(null);
        view2131296993 = null;
        view2131296884.setOnClickListener(null);
        view2131296884 = null;
    }
}
