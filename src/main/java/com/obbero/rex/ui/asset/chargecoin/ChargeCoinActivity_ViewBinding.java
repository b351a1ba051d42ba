/*
 * Connects the activity's annotated fields to the views in its layout, and routes taps on the coin
 * type row, save button and copy button to `onViewClicked`. The constructor looks up every view
 * and attaches the listeners. `unbind` clears the fields and listeners again, and a second call is
 * rejected.
 */
package com.obbero.rex.ui.asset.chargecoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;

public class ChargeCoinActivity_ViewBinding implements Unbinder {
    private ChargeCoinActivity target;

    /**
     * These keep the three tapped views so `unbind` can remove their listeners.
     */
    private View view2131296523;
    private View view2131297017;
    private View view2131296859;

    @UiThread
    public ChargeCoinActivity_ViewBinding(ChargeCoinActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeCoinActivity_ViewBinding(final ChargeCoinActivity target, View source) {
        this.target = target;

        View view;
        // `findRequiredViewAsType` throws if the id is absent from the layout or the view has a
        // different type, so layout and field types must stay in step.
        target.ivCoinIcon = Utils.findRequiredViewAsType(source, R.id.iv_coin_icon, "field 'ivCoinIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvAddressTop = Utils.findRequiredViewAsType(source, R.id.tv_address_top, "field 'tvAddressTop'", TextView.class);
        target.tv_wx_remind = Utils.findRequiredViewAsType(source, R.id.tv_wx_remind, "field 'tv_wx_remind'", TextView.class);
        // The coin type row is both a field and a click target, so it is found once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.layout_coin_type, "field 'layoutCoinType' and method 'onViewClicked'");
        target.layoutCoinType = Utils.castView(view, R.id.layout_coin_type, "field 'layoutCoinType'", ConstraintLayout.class);
        view2131296523 = view;
        // `DebouncingOnClickListener` drops taps that arrive in quick succession, so a double tap
        // opens the picker or saves once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_code, "method 'onViewClicked'");
        view2131297017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy_address, "method 'onViewClicked'");
        view2131296859 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeCoinActivity target = this.target;
        // Unbinding twice throws, because `target` is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCoinIcon = null;
        target.tvName = null;
        target.ivCode = null;
        target.tvAddress = null;
        target.tvAddressTop = null;
        target.tv_wx_remind = null;
        target.layoutCoinType = null;

        // Listeners are detached so the views no longer call back into the finished activity.
        view2131296523.setOnClickListener(null);
        view2131296523 = null;
        view2131297017.setOnClickListener(null);
        view2131297017 = null;
        view2131296859.setOnClickListener(null);
        view2131296859 = null;
    }
}
