/*
 * Shows a full-screen filter popup in which each group of options is a titled row holding a
 * four-column grid, and tapping an option makes it the only selected one in its grid. Selection
 * flags live on the caller's RecordWindowBean objects and are changed in place. Before the first
 * change in a group, that group's selected index is snapshotted into per-group fields. Tapping the
 * background areas restores those snapshots and dismisses the popup. The footer's confirm button
 * hands the list to the listener, and its cancel button selects the first option of every group.
 * Groups are told apart by comparing their type text with three string resources, so a group of
 * any other type is never snapshotted or restored.
 */
package com.obbero.rex.widget.selectpop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.bean.RecordWindowBean;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectPopRecordWindow extends PopupWindow {
    private View otherView, otherViewTop;
    private Activity mContext;
    private RecyclerView recyler;
    /**
     * Index last tapped in any grid; it is set before the child list's flags change and is then
     * used as the index to select.
     */
    private int currentSelectionPosition = 0;
    /**
     * Remembered selected index of the coin, record and time groups; each is only used while its
     * matching counter is above zero.
     */
    private int coinPosition = 0;
    private int typePosition = 0;
    private int timePosition = 0;
    /**
     * Number of selected items seen when the group was snapshotted. Above zero marks the snapshot
     * as taken, so later taps leave it alone until a close or confirm sets it back to 0. If the
     * group had no selection, the counter stays 0 and the next tap tries again.
     */
    private int coinCount = 0;
    private int typeCount = 0;
    private int timeCount = 0;
    /**
     * Set by every snapshot call and by cancel; while true, a background tap restores the
     * snapshotted indices before dismissing.
     */
    private boolean isReset = false;
    /**
     * The caller's own list when not null, so the listener receives the same objects whose flags
     * this popup toggles.
     */
    private List<RecordWindowBean> list;
    private BaseQuickAdapter adapter;
    private ItemClickListener itemClickListener;

    @SuppressLint("InflateParams")
    public SelectPopRecordWindow(Activity mContext,
                                 List<RecordWindowBean> list) {
        this.mContext = mContext;
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<>();
        View inflate = ((LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_select, null);
        // Width in pixels of the default display, so the popup spans the screen; with MATCH_PARENT
        // height, the layout's background views fill the remaining area.
        int w = mContext.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(inflate);
        setWidth(w);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recyler = inflate.findViewById(R.id.recyler);
        otherView = inflate.findViewById(R.id.other_view);
        otherViewTop = inflate.findViewById(R.id.other_view_top);
        // initData creates the adapter that the background click handler later refreshes.
        initData();
        initListener();
    }


    @SuppressLint("InflateParams")
    private View getFootView() {
        View view = mContext.getLayoutInflater().inflate(R.layout.item_footview, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        // Cancel snapshots every group before resetting, so a later background tap can undo the
        // reset. For example, with the time group on index 2, this stores timePosition 2 and
        // timeCount 1, the reset selects index 0, and tapping outside selects index 2 again.
        tvCancel.setOnClickListener(v -> {
            statisticPosition();
            for (RecordWindowBean recordWindowBean : list) {
                for (RecordWindowBean.Bean bean : recordWindowBean.getList()) {
                    bean.setSelect(false);
                }
                // Each group needs at least one option, since index 0 is read without a size
                // check.
                recordWindowBean.getList().get(0).setSelect(true);
            }
            adapter.notifyDataSetChanged();
            if (itemClickListener != null) {
                isReset = true;
                itemClickListener.itemReset();
            }
        });
        // Clearing the counters and the flag makes the confirmed state the new baseline: a
        // background tap right after restores nothing, and the next grid tap snapshots afresh.
        // This happens only when a listener is set, and the popup is not dismissed here.
        tvSure.setOnClickListener(v -> {
            if (itemClickListener != null) {
                coinCount = 0;
                typeCount = 0;
                timeCount = 0;
                isReset = false;
                itemClickListener.itemClick(list);
            }
        });
        return view;
    }

    private void initData() {
        // The outer adapter binds one row per group; each bind builds a fresh child adapter over
        // that group's own option list.
        adapter = new BaseQuickAdapter<RecordWindowBean, BaseViewHolder>(R.layout.pop_select_record, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, RecordWindowBean item) {
                TextView textView = helper.getView(R.id.tv_type);
                textView.setText(item.getType());
                RecyclerView recyclerView = helper.getView(R.id.recyler);
                List<RecordWindowBean.Bean> list = item.getList();
                BaseQuickAdapter adapterChild = new BaseQuickAdapter<RecordWindowBean.Bean, BaseViewHolder>(R.layout.item_select_pop_grid, list) {
                    @Override
                    protected void convert(BaseViewHolder helper, RecordWindowBean.Bean item) {
                        TextView textView = helper.getView(R.id.tv_title);
                        // A selected option gets the highlighted background and blue text; every
                        // other option gets a grey background and grey text.
                        if (item.isSelect()) {
                            //背景
                            textView.setBackgroundResource(R.drawable.shape_select_pop_grid_item_bg_select);
                            textView.setText(item.getTitle());
                            textView.setTextColor(ResourceUtil.getColor(mContext, R.color.color_189df2));
                        } else {
                            textView.setText(item.getTitle());
                            textView.setBackgroundResource(R.drawable.shape_select_pop_grid_item_bg_unselect_f4f4f4);
                            textView.setTextColor(ResourceUtil.getColor(mContext, R.color.gray666666));
                        }
                    }
                };
                // The lambda's adapter parameter is the child adapter, so only this grid is
                // redrawn. The snapshot runs before the flags are cleared, so it captures the
                // selection from before the tap: with index 1 selected, tapping 3 stores 1 and
                // then marks 3.
                adapterChild.setOnItemClickListener((adapter, view, position) -> {
                    currentSelectionPosition = position;
                    // Passing this grid's list limits the snapshot to the group that owns it.
                    statisticPosition(list);
                    for (RecordWindowBean.Bean bean : list) {
                        bean.setSelect(false);
                    }
                    list.get(currentSelectionPosition).setSelect(true);
                    adapter.notifyDataSetChanged();
                });
                // Rows are recycled and rebound, so the spacing decoration is added only once per
                // RecyclerView; adding it on every bind would stack the gaps.
                if (recyclerView.getItemDecorationCount() == 0)
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 10, true));
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                recyclerView.setAdapter(adapterChild);
            }
        };
        adapter.addFooterView(getFootView());
        recyler.setLayoutManager(new LinearLayoutManager(mContext));
        recyler.setAdapter(adapter);
    }

    // Remembers the selected item of each group once, so it can be restored when the popup is closed
    private void statisticPosition() {
        // isReset is set even when no counter changes, for example when every group was already
        // snapshotted.
        isReset = true;
        for (RecordWindowBean recordWindowBean : list) {
            // The type text is compared with localized resource strings, so a group matches only
            // if its type was built from the same resources.
            if (recordWindowBean.getType().equals(StringUtil.getString(R.string.coin_type))) {
                // If several items are selected, the loop keeps the last selected index and counts
                // each one.
                if (coinCount <= 0) {
                    for (int i = 0; i < recordWindowBean.getList().size(); i++) {
                        if (recordWindowBean.getList().get(i).isSelect()) {
                            coinPosition = i;
                            coinCount++;
                        }
                    }
                }
            } else if (recordWindowBean.getType().equals(StringUtil.getString(R.string.record_type))) {
                if (typeCount <= 0) {
                    for (int i = 0; i < recordWindowBean.getList().size(); i++) {
                        if (recordWindowBean.getList().get(i).isSelect()) {
                            typePosition = i;
                            typeCount++;
                        }
                    }
                }
            } else if (recordWindowBean.getType().equals(StringUtil.getString(R.string.time))) {
                if (timeCount <= 0) {
                    for (int i = 0; i < recordWindowBean.getList().size(); i++) {
                        if (recordWindowBean.getList().get(i).isSelect()) {
                            timePosition = i;
                            timeCount++;
                        }
                    }
                }
            }
        }
    }

    // Same as above, but only for the group that contains the given items
    private void statisticPosition(List<RecordWindowBean.Bean> list) {
        isReset = true;
        for (RecordWindowBean recordWindowBean : this.list) {
            if (recordWindowBean.getType().equals(StringUtil.getString(R.string.coin_type))) {
                // containsAll with the tapped grid's own list holds for the group that built that
                // grid, so only that group is snapshotted.
                if (coinCount <= 0 && recordWindowBean.getList().containsAll(list)) {
                    for (int i = 0; i < recordWindowBean.getList().size(); i++) {
                        if (recordWindowBean.getList().get(i).isSelect()) {
                            coinPosition = i;
                            coinCount++;
                        }
                    }
                }
            } else if (recordWindowBean.getType().equals(StringUtil.getString(R.string.record_type))) {
                if (typeCount <= 0 && recordWindowBean.getList().containsAll(list)) {
                    for (int i = 0; i < recordWindowBean.getList().size(); i++) {
                        if (recordWindowBean.getList().get(i).isSelect()) {
                            typePosition = i;
                            typeCount++;
                        }
                    }
                }
            } else if (recordWindowBean.getType().equals(StringUtil.getString(R.string.time))) {
                if (timeCount <= 0 && recordWindowBean.getList().containsAll(list)) {
                    for (int i = 0; i < recordWindowBean.getList().size(); i++) {
                        if (recordWindowBean.getList().get(i).isSelect()) {
                            timePosition = i;
                            timeCount++;
                        }
                    }
                }
            }
        }
    }

    private void initListener() {
        // The top strip forwards its tap, so both background areas share the restore-and-dismiss
        // path.
        otherViewTop.setOnClickListener(v -> otherView.performClick());
        // Closing without confirming restores the remembered selections
        otherView.setOnClickListener(v -> {
            // Restoring uses the remembered indices. A group never snapshotted keeps its current
            // selection. An index past the end of a shrunk list throws.
            if (isReset) {
                for (RecordWindowBean recordWindowBean : list) {
                    // -1 marks a group that has no snapshot or is of another type; such groups are
                    // skipped.
                    int position = -1;
                    if (recordWindowBean.getType().equals(StringUtil.getString(R.string.coin_type))) {
                        if (coinCount > 0) {
                            position = coinPosition;
                        }
                    } else if (recordWindowBean.getType().equals(StringUtil.getString(R.string.record_type))) {
                        if (typeCount > 0) {
                            position = typePosition;
                        }
                    } else if (recordWindowBean.getType().equals(StringUtil.getString(R.string.time))) {
                        if (timeCount > 0) {
                            position = timePosition;
                        }
                    }
                    if (position < 0) {
                        continue;
                    }
                    for (RecordWindowBean.Bean bean : recordWindowBean.getList()) {
                        bean.setSelect(false);
                    }
                    recordWindowBean.getList().get(position).setSelect(true);
                }
                // Refreshing the outer adapter rebinds every row and rebuilds its grid from the
                // restored flags.
                adapter.notifyDataSetChanged();
            }
            // The counters are cleared on every background close so the next session snapshots
            // afresh; isReset is left unchanged.
            coinCount = 0;
            typeCount = 0;
            timeCount = 0;
            dismiss();
        });
    }


    /**
     * The listener gates both footer buttons: without one, confirm does nothing and cancel resets
     * the flags without notifying anyone.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * On confirm, itemClick receives the whole group list with its current flags; itemReset fires
     * after cancel selects every group's first option.
     */
    public interface ItemClickListener {
        void itemClick(List<RecordWindowBean> list);

        void itemReset();
    }
}
