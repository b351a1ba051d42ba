/*
 * A full-width popup that offers four chart interval rows. Picking one closes the popup and
 * reports a numeric type with the row's label. The constructor inflates the layout, binds its
 * views through ViewHolder, sets up the window and wires the row clicks. Each click handler calls
 * the listener without a null check, so setKlineDialogMoreClickListener must be called before any
 * row is tapped.
 */
package com.obbero.rex.widget.selectpop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbero.rex.R;

/**
 * KLine页面更多的dialog
 */

public class KlineMorePop extends PopupWindow {
    private ViewHolder viewHolder;
    private KlineDialogMoreClickListener klineDialogMoreClickListener;

    @SuppressLint("InflateParams")
    public KlineMorePop(Activity mContext) {
        //1.加载布局
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's own layout params, so the popup size is
        // set explicitly just below.
        View mPopView = inflater.inflate(R.layout.dialog_kline_more, null);
        viewHolder = new ViewHolder(mPopView);
        //2.设置content view
        setContentView(mPopView);
        //3.设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //5.设置获取焦点
        setFocusable(true);
        //6.点击外部隐藏
        setOutsideTouchable(true);
        update();
        // Setting a background drawable lets touches outside the content dismiss the popup. Colour
        // 0 is fully transparent, so the area around the content stays see-through.
        setBackgroundDrawable(new ColorDrawable(0));
        initListener();
    }

    private void initListener() {
        // Each row dismisses first and then passes its fixed index (0 to 3) and the current text
        // of its label. The caller therefore receives exactly the label that was shown.
        viewHolder.layoutTitle1min.setOnClickListener(view -> {
            dismiss();
            klineDialogMoreClickListener.klineMoreClick(0, viewHolder.tvTitle1min.getText().toString());
        });
        // This row reports type 1 together with the text of tvTitle15min.
        viewHolder.layoutTitle5min.setOnClickListener(view -> {
            dismiss();
            klineDialogMoreClickListener.klineMoreClick(1, viewHolder.tvTitle15min.getText().toString());
        });
        viewHolder.layoutTitle1week.setOnClickListener(view -> {
            dismiss();
            klineDialogMoreClickListener.klineMoreClick(2, viewHolder.tvTitle1week.getText().toString());
        });
        viewHolder.layoutTitle1month.setOnClickListener(view -> {
            dismiss();
            klineDialogMoreClickListener.klineMoreClick(3, viewHolder.tvTitle1month.getText().toString());
        });
    }

    /**
     * Holds the four clickable rows and their four labels. They are bound from the popup's root
     * view in the constructor, so every field is set once construction returns.
     */
    public static class ViewHolder {
        @BindView(R.id.layout_title_1min)
        public ConstraintLayout layoutTitle1min;
        @BindView(R.id.layout_title_5min)
        public ConstraintLayout layoutTitle5min;
        @BindView(R.id.layout_title_1week)
        public ConstraintLayout layoutTitle1week;
        @BindView(R.id.layout_title_1month)
        public ConstraintLayout layoutTitle1month;
        @BindView(R.id.tv_title_1min)
        public TextView tvTitle1min;
        @BindView(R.id.tv_title_15min)
        public TextView tvTitle15min;
        @BindView(R.id.tv_title_1week)
        public TextView tvTitle1week;
        @BindView(R.id.tv_title_1month)
        public TextView tvTitle1month;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setKlineDialogMoreClickListener(KlineDialogMoreClickListener klineDialogMoreClickListener) {
        this.klineDialogMoreClickListener = klineDialogMoreClickListener;
    }

    public interface KlineDialogMoreClickListener {
        /**
         * 点击更多按钮
         *
         * @param type      类型：0：1分钟，1：15分钟，2：周线，3：月线
         * @param titleName 要跟换成的title名称
         */
        void klineMoreClick(int type, String titleName);
    }
}
