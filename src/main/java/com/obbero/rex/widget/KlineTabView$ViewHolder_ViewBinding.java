/*
 * Connects a KlineTabView.ViewHolder to the views of an inflated tab layout: the constructor looks
 * up each view by resource id and stores it in the holder's fields, and unbind releases those
 * references. ButterKnife.bind finds this class by its name when the holder is created, so each
 * holder field needs a matching assignment here and a matching reset in unbind.
 */
package com.obbero.rex.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbero.rex.R;

public class KlineTabView$ViewHolder_ViewBinding implements Unbinder {
  private KlineTabView.ViewHolder target;

  @UiThread
  public KlineTabView$ViewHolder_ViewBinding(KlineTabView.ViewHolder target, View source) {
    this.target = target;

    target.tvTitleShareTime = Utils.findRequiredViewAsType(source, R.id.tv_title_share_time, "field 'tvTitleShareTime'", TextView.class);
    target.tvTitle15min = Utils.findRequiredViewAsType(source, R.id.tv_title_15min, "field 'tvTitle15min'", TextView.class);
    target.tvTitle30min = Utils.findRequiredViewAsType(source, R.id.tv_title_30min, "field 'tvTitle30min'", TextView.class);
    target.tvTitle1hour = Utils.findRequiredViewAsType(source, R.id.tv_title_1hour, "field 'tvTitle1hour'", TextView.class);
    target.tvTitle1day = Utils.findRequiredViewAsType(source, R.id.tv_title_1day, "field 'tvTitle1day'", TextView.class);
    target.tvTitleMore = Utils.findRequiredViewAsType(source, R.id.tv_title_more, "field 'tvTitleMore'", TextView.class);
    target.viewLineShareTime = Utils.findRequiredView(source, R.id.view_line_share_time, "field 'viewLineShareTime'");
    target.viewLine15min = Utils.findRequiredView(source, R.id.view_line_15min, "field 'viewLine15min'");
    target.viewLine30min = Utils.findRequiredView(source, R.id.view_line_30min, "field 'viewLine30min'");
    target.viewLine1hour = Utils.findRequiredView(source, R.id.view_line_1hour, "field 'viewLine1hour'");
    target.viewLine1day = Utils.findRequiredView(source, R.id.view_line_1day, "field 'viewLine1day'");
    target.viewLineMore = Utils.findRequiredView(source, R.id.view_line_more, "field 'viewLineMore'");
    target.ivMoreArror = Utils.findRequiredViewAsType(source, R.id.iv_more_arrow, "field 'ivMoreArror'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KlineTabView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleShareTime = null;
    target.tvTitle15min = null;
    target.tvTitle30min = null;
    target.tvTitle1hour = null;
    target.tvTitle1day = null;
    target.tvTitleMore = null;
    target.viewLineShareTime = null;
    target.viewLine15min = null;
    target.viewLine30min = null;
    target.viewLine1hour = null;
    target.viewLine1day = null;
    target.viewLineMore = null;
    target.ivMoreArror = null;
  }
}
