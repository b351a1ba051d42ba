package com.obbero.rex.ui.findpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;

/**
 * Connects FindPasswordActivity's annotated fields to views in its layout and sends clicks on the
 * phone and email tab labels to onViewClicked. The one-argument constructor uses the window's
 * decor view as the root, so the content view must already be set. Each lookup fails when its id
 * is absent or the view has the wrong type. The two clickable views are kept in view2131296990 and
 * view2131296882 so unbind can detach their debouncing listeners, which collapse rapid repeated
 * clicks. unbind nulls every injected field and throws on a second call because target is cleared
 * on the first.
 */
public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  private View view2131296990;

  private View view2131296882;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_phone_find_password, "field 'tvPhoneFindPassword' and method 'onViewClicked'");
    target.tvPhoneFindPassword = Utils.castView(view, R.id.tv_phone_find_password, "field 'tvPhoneFindPassword'", TextView.class);
    view2131296990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_find_password, "field 'tvEmailFindPassword' and method 'onViewClicked'");
    target.tvEmailFindPassword = Utils.castView(view, R.id.tv_email_find_password, "field 'tvEmailFindPassword'", TextView.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneView = Utils.findRequiredView(source, R.id.phone_view, "field 'phoneView'");
    target.emailView = Utils.findRequiredView(source, R.id.email_view, "field 'emailView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneFindPassword = null;
    target.tvEmailFindPassword = null;
    target.phoneView = null;
    target.emailView = null;

    view2131296990.setOnClickListener(null);
    view2131296990 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
  }
}
