/*
 * Shows a wrap-content popup listing SelectBean rows, each with a title, a left icon and a check
 * mark that is visible only on a selected row. Tapping a row makes it the only selected one and
 * redraws the list. It then passes the bean and its index to the listener, if one is set, and
 * dismisses the popup. The caller's list is kept and its flags are changed in place, so the chosen
 * row stays marked if this popup is shown again.
 */
package com.obbero.rex.widget.selectpop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPopupwindow extends PopupWindow {

    private Activity mContext;
    private RecyclerView recyler;
    /**
     * The caller's list when not null; otherwise an empty list, so no rows are shown.
     */
    private List<SelectBean> list;
    private BaseQuickAdapter adapter;
    private ItemClickListener itemClickListener;

    @SuppressLint("InflateParams")
    public SelectPopupwindow(Activity mContext,
                             List<SelectBean> list) {
        this.mContext = mContext;
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<>();
        View inflate = ((LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_select_top, null);
        setContentView(inflate);
        // The popup's size follows the inflated layout's content.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recyler = inflate.findViewById(R.id.recyler);
        initData();
        initListener();
    }


    private void initData() {
        adapter = new BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_pop_top, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, SelectBean item) {
                helper.setText(R.id.tv_country, item.getTitle());
                // getDrawableLeft must return a drawable resource id, since it is passed on as an
                // image resource.
                helper.setImageResource(R.id.iv_country, item.getDrawableLeft());
                ImageView view = helper.getView(R.id.iv_show);
                if (item.isSelect()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        };
        recyler.setLayoutManager(new LinearLayoutManager(mContext));
        recyler.setAdapter(adapter);
    }

    private void initListener() {
        // Flags are cleared and set before notifying, so the listener sees the tapped bean already
        // selected. For example, tapping row 2 of 4 leaves only index 2 flagged and reports
        // position 2.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            for (SelectBean bean : list) {
                bean.setSelect(false);
            }
            list.get(position).setSelect(true);
            adapter.notifyDataSetChanged();
            if (itemClickListener != null) {
                itemClickListener.itemClick(list.get(position), position);
            }
            dismiss();
        });
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped bean together with its adapter position.
     */
    public interface ItemClickListener {
        void itemClick(SelectBean selectBean, int position);
    }
}
