package com.obbero.rex.ui.findpassword.fragmentfindpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.DelEditText;

/**
 * Binds FragmentFindpassword's five view fields from its inflated layout and sends clicks on the
 * country-code, get-code and next views to onViewClicked through debouncing listeners, which
 * collapse rapid repeated clicks. Each lookup fails when its id is absent or the view has the
 * wrong type. The three clickable views are kept in view2131296867, view2131296906 and
 * view2131296958 so unbind can remove their listeners; the two edit texts get no listener and need
 * no such field. unbind nulls every field on the fragment, and because it clears target first, a
 * second call throws IllegalStateException.
 */
public class FragmentFindpassword_ViewBinding implements Unbinder {
  private FragmentFindpassword target;

  private View view2131296867;

  private View view2131296906;

  private View view2131296958;

  @UiThread
  public FragmentFindpassword_ViewBinding(final FragmentFindpassword target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    view2131296867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131296958 = view;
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
    FragmentFindpassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryCode = null;
    target.etPhoneOrEmail = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvNext = null;

    view2131296867.setOnClickListener(null);
    view2131296867 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
  }
}
