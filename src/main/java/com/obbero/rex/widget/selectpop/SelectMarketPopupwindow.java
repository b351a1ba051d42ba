/*
 * A full-screen popup that shows SelectBean titles in a three-column grid. It marks the item whose
 * title equals currentMarketPair and reports taps on a different item by position. The constructor
 * stores the list (null becomes empty), inflates and sets up the window, and sizes the grid. It
 * then builds the adapter before attaching clicks, because initListener uses it. Selection is
 * tracked by title rather than index, so items with duplicate titles are marked together, and
 * tapping the current title only dismisses. Taps on the two surrounding views also dismiss.
 */
package com.obbero.rex.widget.selectpop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.widget.SelectGridPopItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectMarketPopupwindow extends PopupWindow {
    private Activity mContext;
    private RecyclerView recyler;
    private List<SelectBean> list;
    private BaseQuickAdapter adapter;
    private View otherView;
    private View otherViewTop;
    private String currentMarketPair;

    @SuppressLint("InflateParams")
    public SelectMarketPopupwindow(Activity mContext, List<SelectBean> list) {
        this.mContext = mContext;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        //1.加载布局
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopView = inflater.inflate(R.layout.pop_select_grid, null);
        //2.设置content view
        setContentView(mPopView);
        //3.设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //5.设置获取焦点
        setFocusable(true);
        //6.点击外部隐藏
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        recyler = mPopView.findViewById(R.id.recyler);
        otherView = mPopView.findViewById(R.id.other_view);
        otherViewTop = mPopView.findViewById(R.id.other_view_top);

        //可滑动掉外层，改变内层布局高度
        if (list != null && list.size() > 18) {
            recyler.getLayoutParams().height = SizeUtils.dp2px(250);
        } else {
            recyler.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        initData();
        initListener();
    }

    private void initData() {
        adapter = new BaseQuickAdapter<SelectBean,BaseViewHolder>(R.layout.item_select_pop_grid,list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, SelectBean item) {
                TextView tvTitle = helper.getView(R.id.tv_title);
                tvTitle.setText(item.getTitle());
                // A null currentMarketPair matches no title, so nothing is marked until it is set
                // or an item is tapped.
                if (item.getTitle().equals(currentMarketPair)) {
                    tvTitle.setBackgroundResource(R.drawable.shape_select_pop_grid_item_bg_select);
                    // Only the normal colour is compared with isDefault. When it differs, the
                    // item's own normal and selected colours are both used; otherwise the resource
                    // colours color_333333 and color_999999 apply.
                    if (item.getTextColorNormal() != SelectBean.isDefault) {
                        tvTitle.setTextColor(item.getTextColorSelect());
                    } else {
                        tvTitle.setTextColor(ResourceUtil.getColor(mContext, R.color.color_333333));
                    }
                } else {
                    tvTitle.setBackgroundResource(R.drawable.shape_select_pop_grid_item_bg_unselect);
                    if (item.getTextColorNormal() != SelectBean.isDefault) {
                        tvTitle.setTextColor(item.getTextColorNormal());
                    } else {
                        tvTitle.setTextColor(ResourceUtil.getColor(mContext, R.color.color_999999));
                    }
                }
            }
        };
        recyler.setLayoutManager(new GridLayoutManager(mContext,3));
        // The four spacing values are given in dp and converted to pixels before being passed to
        // the decoration.
        recyler.addItemDecoration(new SelectGridPopItemDecoration(
                SizeUtils.dp2px(5), SizeUtils.dp2px(5),
                SizeUtils.dp2px(5), SizeUtils.dp2px(10)));
        recyler.setAdapter(adapter);
    }

    private void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (!list.get(position).getTitle().equals(currentMarketPair)) {
                // The title is stored before the redraw so that convert marks the new item. The
                // listener receives only the position, so callers read the item from their own
                // list.
                currentMarketPair = list.get(position).getTitle();
                adapter.notifyDataSetChanged();
                if (itemClickListener != null)
                    itemClickListener.itemClick(position);
            }
            dismiss();
        });

        otherView.setOnClickListener(view -> dismiss());

        otherViewTop.setOnClickListener(view -> dismiss());
    }

    /**
     * This can be called before the popup is shown, because the title is matched again on every
     * bind.
     */
    public void setCurrentMarketPair(String currentMarketPair) {
        this.currentMarketPair = currentMarketPair;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(int postion);
    }
}
