/*
 * Connects MentionCoinActivity's annotated fields to views in its layout and routes clicks on five
 * views to onViewClicked. The constructor looks up each id as a required view, casts it to the
 * field's type and stores it on the activity. Click targets get a DebouncingOnClickListener and
 * are also kept here so unbind can detach them. unbind may run once: it clears every field and
 * listener, and a second call throws.
 */
package com.obbero.rex.ui.asset.mentioncoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.DelEditText;

public class MentionCoinActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; null marks the binding as released.
     */
    private MentionCoinActivity target;
    /**
     * Click targets are kept so their listeners can be removed in unbind.
     */
    private View tvSureView;
    private View tvAllView;
    private View tvSelectAddressView;
    private View layoutCoinTypeView;
    private View tvLimitTipView;


    @UiThread
    public MentionCoinActivity_ViewBinding(MentionCoinActivity target) {
        // Binding against the window's decor view lets ids anywhere in the activity's layout be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MentionCoinActivity_ViewBinding(final MentionCoinActivity target, View source) {
        this.target = target;


        // Each required lookup throws with the quoted field description when the id is missing or
        // has another type.
        target.ivCoinIcon = Utils.findRequiredViewAsType(source, R.id.iv_coin_icon, "field 'ivCoinIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tvAvailable'", TextView.class);
        target.tvCoinName = Utils.findRequiredViewAsType(source, R.id.tv_coin_name, "field 'tvCoinName'", TextView.class);
        target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", DelEditText.class);
        target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
        target.tvOverfulfil = Utils.findRequiredViewAsType(source, R.id.tv_overfulfil, "field 'tvOverfulfil'", TextView.class);
        target.tvOverCount = Utils.findRequiredViewAsType(source, R.id.tv_over_count, "field 'tvOverCount'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", DelEditText.class);

        // tv_sure is both a field and a click target, so it is found once, cast for the field and
        // then given the listener.
        View view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        // The debouncing listener ignores further clicks until its pending reset runs, so a quick
        // double tap does not call sure() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);


        // The other click targets have no field; only the view reference is kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
        tvAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_select_address, "method 'onViewClicked'");
        tvSelectAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_coin_type, "method 'onViewClicked'");
        layoutCoinTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_limit_tip, "method 'onViewClicked'");
        tvLimitTipView = view;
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

        MentionCoinActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivCoinIcon = null;
        target.tvName = null;
        target.tvAvailable = null;
        target.tvCoinName = null;
        target.etCount = null;
        target.tvServiceCharge = null;
        target.tvOverfulfil = null;
        target.tvOverCount = null;
        target.etAddress = null;
        target.tvSure = null;
        target.tvCount = null;
        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        tvSureView.setOnClickListener(null);
        tvSureView = null;
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        tvSelectAddressView.setOnClickListener(null);
        tvSelectAddressView = null;
        layoutCoinTypeView.setOnClickListener(null);
        layoutCoinTypeView = null;
        tvLimitTipView.setOnClickListener(null);
        tvLimitTipView = null;
    }
}
