/*
 * Fills the three view fields of FragmentMine.ViewHolder from a source view and clears them again
 * on unbind. It holds the target until unbind, and a second unbind throws because the target is
 * already null.
 */
package com.obbero.rex.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbero.rex.R;

public class FragmentMine$ViewHolder_ViewBinding implements Unbinder {
  private FragmentMine.ViewHolder target;

  @UiThread
  public FragmentMine$ViewHolder_ViewBinding(FragmentMine.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has another type, so the
    // header layout must contain all three.
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'ivRedPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMine.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target here is what makes any later unbind call fail fast.
    this.target = null;

    target.tvUid = null;
    target.ivMessage = null;
    target.ivRedPoint = null;
  }
}
