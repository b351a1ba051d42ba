/*
 * Wires EntrustActivity's three tab labels and pager from a view tree into its fields and routes
 * clicks on each label to onViewClicked. The constructor looks up each view by id, requires it to
 * exist and keeps a reference to each clickable view. unbind later clears the activity's fields
 * and those click listeners, and may run only once per binding.
 */
package com.obbero.rex.ui.exchange.entrust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.NoScrollViewPager;

public class EntrustActivity_ViewBinding implements Unbinder {
    private EntrustActivity target;
    private View view2131296951;
    private View view2131296815;
    private View view2131296916;

    @UiThread
    public EntrustActivity_ViewBinding(EntrustActivity target) {
        // Binding from an activity uses its window's decor view as the tree to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EntrustActivity_ViewBinding(final EntrustActivity target, View source) {
        this.target = target;

        View view;
        // The message names the field and method that need this view and is used in the error
        // raised when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_my_entrust, "field 'tvMyEntrust' and method 'onViewClicked'");
        target.tvMyEntrust = Utils.castView(view, R.id.tv_my_entrust, "field 'tvMyEntrust'", TextView.class);
        // Held so that unbind can detach the listener.
        view2131296951 = view;
        // The debouncing wrapper passes the clicked view on, so onViewClicked can branch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_entrust, "field 'tvAllEntrust' and method 'onViewClicked'");
        target.tvAllEntrust = Utils.castView(view, R.id.tv_all_entrust, "field 'tvAllEntrust'", TextView.class);
        view2131296815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history_entrust, "field 'tvHistoryEntrust' and method 'onViewClicked'");
        target.tvHistoryEntrust = Utils.castView(view, R.id.tv_history_entrust, "field 'tvHistoryEntrust'", TextView.class);
        view2131296916 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EntrustActivity target = this.target;
        // A second unbind call fails here because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMyEntrust = null;
        target.tvAllEntrust = null;
        target.tvHistoryEntrust = null;
        target.viewPager = null;

        // Removing the listeners stops the views from holding anonymous listeners that reference
        // the activity.
        view2131296951.setOnClickListener(null);
        view2131296951 = null;
        view2131296815.setOnClickListener(null);
        view2131296815 = null;
        view2131296916.setOnClickListener(null);
        view2131296916 = null;
    }
}
