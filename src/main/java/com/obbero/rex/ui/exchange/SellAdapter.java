/*
 * Renders rows of an order-book-like list where each row is a list of strings: index 0 is a price,
 * index 1 sizes a progress bar and index 2 is shown as a count. getItemCount pads the shared data
 * list with null entries up to maxCount, and convert draws a null row as placeholder dashes, so
 * the list shows exactly maxCount rows. setCurrentMarketBean supplies the price scale and progress
 * base that convert reads when rows are bound.
 */
package com.obbero.rex.ui.exchange;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.ResourceUtil;

import java.util.List;

public class SellAdapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {
    /**
     * Fixed number of rows the list displays; getItemCount fills the rows beyond the real data
     * with nulls.
     */
    private int maxCount;
    private MarketBean currentMarketBean;
    public List<List<String>> data;

    SellAdapter(@LayoutRes int layoutResId, List<List<String>> data, int maxCount) {
        super(layoutResId, data);
        this.maxCount = maxCount;
        this.data = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, List<String> item) {
        ProgressBar progressBar = viewHolder.getView(R.id.progress);
        progressBar.setMax(100);
        if (item != null) {
            // Price decimals come from the market's price scale when one is set; otherwise two
            // decimals are used.
            if (currentMarketBean != null && currentMarketBean.getScale() != null && item.size() > 0) {
                viewHolder.setText(R.id.tv_price, BigDecimalUtils.formatDownConsZero(item.get(0), currentMarketBean.getScale().getPrice()));
            } else {
                viewHolder.setText(R.id.tv_price, BigDecimalUtils.formatDownConsZero(item.get(0), 2));
            }
            // Shorter rows leave the count view unchanged.
            if (item.size() > 2) {
                viewHolder.setText(R.id.tv_count, item.get(2));
            }
            if (currentMarketBean != null) {
                // Bar fill is item 1 taken relative to the market's progress value and scaled by
                // 100, matching the bar max set above; without a progress value the bar is not
                // updated.
                if (!TextUtils.isEmpty(currentMarketBean.getProgress()) && item.size() > 1) {
                    progressBar.setProgress(BigDecimalUtils.multiplyToInt(BigDecimalUtils.divideToString(item.get(1), currentMarketBean.getProgress()), 100));
                }
            }
        } else {
            // Null rows are the padding entries added by getItemCount, shown as dashes with an
            // empty bar.
            viewHolder.setText(R.id.tv_price, ResourceUtil.getContent(mContext, R.string.default_str_horizontal_bar));
            viewHolder.setText(R.id.tv_count, ResourceUtil.getContent(mContext, R.string.default_str_horizontal_bar));
            progressBar.setProgress(0);
        }
    }

    void setCurrentMarketBean(MarketBean currentMarketBean) {
        this.currentMarketBean = currentMarketBean;
    }

    @Override
    public int getItemCount() {
        // Padding mutates the list passed to the constructor, the same list the base adapter binds
        // from; for example, 3 entries with maxCount 5 gain two nulls. When data is longer than
        // maxCount, only the first maxCount rows are shown.
        try {
            if (data.size() < maxCount) {
                for (int i = data.size(); i < maxCount; i++) {
                    data.add(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxCount;
    }

    void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    int getMaxCount() {
        return maxCount;
    }
}
