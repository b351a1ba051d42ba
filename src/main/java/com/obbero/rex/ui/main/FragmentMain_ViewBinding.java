/*
 * Binds FragmentMain's five view fields by id from a root view, and unbind clears them again.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and its message names
 * the field that failed.
 */
package com.obbero.rex.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbero.rex.R;
import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentMain_ViewBinding implements Unbinder {
    private FragmentMain target;

    @UiThread
    public FragmentMain_ViewBinding(FragmentMain target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.layoutNotice = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'layoutNotice'", LinearLayout.class);
        target.layoutNoticeText = Utils.findRequiredViewAsType(source, R.id.layout_notice_text, "field 'layoutNoticeText'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentMain target = this.target;
        // unbind works once. The first call nulls target, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the bindings count as gone even if clearing a
        // field fails.
        this.target = null;

        target.banner = null;
        target.recyler = null;
        target.smartRefreshLayout = null;
        target.layoutNotice = null;
        target.layoutNoticeText = null;
    }
}
