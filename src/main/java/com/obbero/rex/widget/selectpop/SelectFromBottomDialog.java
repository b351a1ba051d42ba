/*
 * A full-screen dialog that lists SelectBean titles in a vertical RecyclerView, optionally with an
 * icon per row, highlights one position and reports the tapped item. The list is fixed at
 * construction, and null becomes an empty list. onCreate looks up the views, then initData builds
 * the adapter, and only after that does initListener attach clicks to it. A tap stores the
 * position, redraws, notifies the listener if one is set and dismisses. Taps on other_view or the
 * cancel text only dismiss.
 */
package com.obbero.rex.widget.selectpop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.utils.GlideUtil;
import com.obbero.rex.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择Dialog
 */

public class SelectFromBottomDialog extends Dialog implements View.OnClickListener {
    private View other_view;
    private List<SelectBean> list;
    private BaseQuickAdapter adapter;
    private RecyclerView recyler;
    private TextView tvCancel;
    /**
     * The highlighted index is never checked against the list size, so a value outside it
     * highlights no row.
     */
    private int currentSelectPostion = 0;
    private Context mContext;
    private boolean isImage;

    public SelectFromBottomDialog(@NonNull Context mContext, int themeResId, List<SelectBean> list, boolean isImage) {
        super(mContext, themeResId);
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        this.mContext = mContext;
        this.isImage = isImage;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_from_bottom_select);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        other_view = findViewById(R.id.other_view);
        recyler = findViewById(R.id.recyler);
        tvCancel = findViewById(R.id.tv_cancel);
        initData();
        initListener();
    }

    private void initData() {
        //可滑动掉外层，改变内层布局高度
        if (list != null && list.size() > 8) {
            // With more than eight options the list is capped at 384 dp, which is eight rows of 48
            // dp, and it scrolls. With eight or fewer, the layout's own height applies.
            recyler.getLayoutParams().height = SizeUtils.dp2px(48 * 8);
        }
        adapter = new BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_select_from_bottom_dialog, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, SelectBean item) {
                RelativeLayout layoutConsImg = helper.getView(R.id.layout_cons_img);
                RelativeLayout layoutConsNoImg = helper.getView(R.id.layout_no_img);
                // isImage chooses which of the two row layouts is visible and which title view
                // gets the text, so the text always lands in the visible one.
                TextView tvTitle = helper.getView(isImage ? R.id.tv_title_cons_image : R.id.tv_title_no_image);
                ImageView ivCoinIcon = helper.getView(R.id.iv_coin_icon);

                tvTitle.setText(item.getTitle());

                // Row colours are recomputed on every bind from currentSelectPostion, so calling
                // notifyDataSetChanged is what moves the highlight.
                if (helper.getAdapterPosition() == currentSelectPostion) {
                    tvTitle.setTextColor(ResourceUtil.getColor(mContext, R.color.blue_text));
                } else {
                    tvTitle.setTextColor(ResourceUtil.getColor(mContext, R.color.color_999999));
                }

                if (isImage) {
                    layoutConsImg.setVisibility(View.VISIBLE);
                    layoutConsNoImg.setVisibility(View.GONE);
                    GlideUtil.loadImage(ivCoinIcon, item.getPicUrl());
                } else {
                    layoutConsImg.setVisibility(View.GONE);
                    layoutConsNoImg.setVisibility(View.VISIBLE);
                }
            }
        };
        recyler.setLayoutManager(new LinearLayoutManager(mContext));
        recyler.setAdapter(adapter);
    }

    private void initListener() {
        other_view.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            currentSelectPostion = position;
            adapter.notifyDataSetChanged();
            // Without a listener, a tap still moves the highlight and closes the dialog.
            if (itemClickListener != null)
                itemClickListener.itemClick(list.get(position), position);
            dismiss();
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.other_view:
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * This can be called before the dialog is shown. The index is kept and applied once onCreate
     * builds the adapter.
     */
    public void setCurrentSelectPostion(int currentSelectPostion) {
        this.currentSelectPostion = currentSelectPostion;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void itemClick(SelectBean bean, int position);
    }

}
