/*
 * Binds FragmentAsset's address text view and sends its clicks through a debouncing listener to
 * onViewClicked. findRequiredView fails if the layout lacks the view. unbind clears the field and
 * the listener, then calls the parent's unbind. A second call throws IllegalStateException because
 * target is already null.
 */
package com.obbero.rex.ui.asset;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreLazyFragment_ViewBinding;

public class FragmentAsset_ViewBinding extends SwipeLoadMoreLazyFragment_ViewBinding {
  private FragmentAsset target;

  private View tvAddressView;

  @UiThread
  public FragmentAsset_ViewBinding(final FragmentAsset target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Kept so unbind can still remove the click listener after the fragment's field is cleared.
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentAsset target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;

    tvAddressView.setOnClickListener(null);
    tvAddressView = null;

    super.unbind();
  }
}
