package com.obbero.rex.ui.mine.kyccertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbero.rex.R;

/**
 * Butter Knife binding for the KYC header holder: the constructor finds the three TextViews and
 * one plain View by id and assigns them to the target. unbind nulls all four fields and the stored
 * target, so a second unbind throws.
 */
public class KycCertificationActivity$ViewHolder_ViewBinding implements Unbinder {
  private KycCertificationActivity.ViewHolder target;

  @UiThread
  public KycCertificationActivity$ViewHolder_ViewBinding(KycCertificationActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCertificationStatus = Utils.findRequiredViewAsType(source, R.id.tv_certification_status, "field 'tvCertificationStatus'", TextView.class);
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    // Bound as a plain View with no type cast, so any view type with this id passes.
    target.noUseView = Utils.findRequiredView(source, R.id.no_use_view, "field 'noUseView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KycCertificationActivity.ViewHolder target = this.target;
    // The null target marks a binding that is already cleared, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCertificationStatus = null;
    target.tvCertification = null;
    target.tvReset = null;
    target.noUseView = null;
  }
}
