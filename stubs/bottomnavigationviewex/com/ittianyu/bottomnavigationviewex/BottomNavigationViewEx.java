/*
 * Stand-in for com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx: the design library's
 * BottomNavigationView (27.0.2) with the extras called here, done over its menu view's item views
 * (BottomNavigationMenuView / BottomNavigationItemView), and ViewPager syncing both ways.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class BottomNavigationViewEx extends BottomNavigationView {

    /** Labels of every item always shown (the design library's LABEL_VISIBILITY_LABELED). */
    private static final int LABEL_VISIBILITY_LABELED = 1;

    private boolean animation = true;
    private int labelVisibilityMode = -1;
    private boolean itemHorizontalTranslation = true;
    private OnNavigationItemSelectedListener selectedListener;
    private ViewPager viewPager;
    /** True while a page change selects its item, so the user's listener is not asked. */
    private boolean syncingFromPager;

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private BottomNavigationMenuView getMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomNavigationMenuView) {
                return (BottomNavigationMenuView) getChildAt(i);
            }
        }
        return null;
    }

    private BottomNavigationItemView getItemAt(int index) {
        return (BottomNavigationItemView) getMenuView().getChildAt(index);
    }

    public int getItemCount() {
        return getMenuView().getChildCount();
    }

    public TextView getLargeLabelAt(int index) {
        return getItemAt(index).findViewById(android.support.design.R.id.largeLabel);
    }

    private TextView getSmallLabelAt(int index) {
        return getItemAt(index).findViewById(android.support.design.R.id.smallLabel);
    }

    /** Without animation the selected label keeps the size of the others, so nothing jumps. */
    public void enableAnimation(boolean enable) {
        animation = enable;
        applyToItems();
    }

    public void setLabelVisibilityMode(int mode) {
        labelVisibilityMode = mode;
        applyToItems();
    }

    /** When off, every item gets the same width, the selected one included. */
    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        itemHorizontalTranslation = enabled;
        requestLayout();
    }

    /** Label text size in sp, selected or not. */
    public void setTextSize(float sp) {
        for (int i = 0; i < getItemCount(); i++) {
            getLargeLabelAt(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            getSmallLabelAt(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        requestLayout();
    }

    private void applyToItems() {
        for (int i = 0; i < getItemCount(); i++) {
            BottomNavigationItemView item = getItemAt(i);
            if (labelVisibilityMode == LABEL_VISIBILITY_LABELED) {
                item.setShiftingMode(false);
            }
            if (!animation) {
                getLargeLabelAt(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, getSmallLabelAt(i).getTextSize());
            }
            // Re-applies the label and icon layout for the current mode.
            item.setChecked(item.getItemData().isChecked());
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        BottomNavigationMenuView menuView = getMenuView();
        int count = menuView.getChildCount();
        if (!itemHorizontalTranslation && count > 0) {
            // The menu view lays its items out side by side at their measured widths.
            int width = menuView.getMeasuredWidth() / count;
            int height = View.MeasureSpec.makeMeasureSpec(menuView.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                menuView.getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
            }
        }
    }

    @Override
    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        selectedListener = listener;
        super.setOnNavigationItemSelectedListener(this::onItemSelected);
    }

    /**
     * Tapping an item asks the listener first (false keeps the old selection), then shows the
     * item's page; a page change selects its item without asking the listener.
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        super.setOnNavigationItemSelectedListener(this::onItemSelected);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MenuItem item = getMenu().getItem(position);
                if (!item.isChecked()) {
                    syncingFromPager = true;
                    setSelectedItemId(item.getItemId());
                    syncingFromPager = false;
                }
            }
        });
        if (pager.getCurrentItem() < getMenu().size()) {
            syncingFromPager = true;
            setSelectedItemId(getMenu().getItem(pager.getCurrentItem()).getItemId());
            syncingFromPager = false;
        }
    }

    private boolean onItemSelected(@NonNull MenuItem item) {
        if (syncingFromPager) {
            return true;
        }
        if (selectedListener != null && !selectedListener.onNavigationItemSelected(item)) {
            return false;
        }
        if (viewPager != null) {
            for (int i = 0; i < getMenu().size(); i++) {
                if (getMenu().getItem(i) == item) {
                    viewPager.setCurrentItem(i, false);
                }
            }
        }
        return true;
    }
}
