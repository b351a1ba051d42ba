package com.obbero.rex.ui.mine.kyccertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbero.rex.R;

/**
 * Butter Knife binding for the KYC footer holder: the constructor looks up tv_data_key in the
 * source view and stores it in tvDataKey. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
public class KycCertificationActivity$ViewHolder2_ViewBinding implements Unbinder {
  private KycCertificationActivity.ViewHolder2 target;

  @UiThread
  public KycCertificationActivity$ViewHolder2_ViewBinding(KycCertificationActivity.ViewHolder2 target,
      View source) {
    this.target = target;

    // Butter Knife fails here if tv_data_key is missing from the source view or is not a TextView.
    target.tvDataKey = Utils.findRequiredViewAsType(source, R.id.tv_data_key, "field 'tvDataKey'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KycCertificationActivity.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDataKey = null;
  }
}
