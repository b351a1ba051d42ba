/*
 * Binds FeedbackListActivity's tab layout and view pager fields to views found by id, using the
 * window's decor view when no source view is given. unbind nulls both fields and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.obbero.rex.ui.mine.feedback.feedbacklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.obbero.rex.widget.NoScrollViewPager;

public class FeedbackListActivity_ViewBinding implements Unbinder {
    private FeedbackListActivity target;

    @UiThread
    public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackListActivity_ViewBinding(FeedbackListActivity target, View source) {
        this.target = target;

        // A required view must exist with this id and type, so the layout has to contain both the
        // tab layout and the pager.
        target.tlAlarm = Utils.findRequiredViewAsType(source, R.id.tl_alarm, "field 'tlAlarm'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlAlarm = null;
        target.viewPager = null;
    }
}
