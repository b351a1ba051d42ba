/*
 * Renders a fixed number of order-book rows for a market. Each row is built from a list of
 * strings: index 0 is the price, index 1 feeds the depth bar and index 2 is the displayed count.
 * getItemCount pads the shared data list with nulls up to maxCount, and convert draws those nulls
 * as dash placeholders. setCurrentMarketBean supplies the price precision and the depth reference.
 */
package com.obbero.rex.ui.exchange;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.ResourceUtil;

import java.util.List;

public class BuyAdapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {

    private MarketBean currentMarketBean;
    private List<List<String>> data;
    private int maxCount;

    BuyAdapter(@LayoutRes int layoutResId, @Nullable List<List<String>> data, int maxCount) {
        super(layoutResId, data);
        this.maxCount = maxCount;
        this.data = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, List<String> item) {
        ProgressBar progressBar = helper.getView(R.id.progress);
        progressBar.setMax(100);
        if (item != null) {
            if (currentMarketBean != null && currentMarketBean.getScale() != null && item.size() > 0) {
                helper.setText(R.id.tv_price, BigDecimalUtils.formatDownConsZero(item.get(0), currentMarketBean.getScale().getPrice()));
            } else {
                // Without the market's scale info, the price falls back to 2 decimal places.
                helper.setText(R.id.tv_price, BigDecimalUtils.formatDownConsZero(item.get(0), 2));
            }
            if (item.size() > 2) {
                helper.setText(R.id.tv_count, item.get(2));
            }
            // The bar fill is item[1] divided by the market's progress value, times 100 on the
            // bar's 0-100 scale. For example, "5" over "20" gives 0.25, which is shown as 25.
            if (currentMarketBean != null && !TextUtils.isEmpty(currentMarketBean.getProgress()) && item.size() > 1) {
                progressBar.setProgress(BigDecimalUtils.multiplyToInt(BigDecimalUtils.divideToString(item.get(1), currentMarketBean.getProgress()), 100));
            }
        } else {
            helper.setText(R.id.tv_price, ResourceUtil.getContent(mContext, R.string.default_str_horizontal_bar));
            helper.setText(R.id.tv_count, ResourceUtil.getContent(mContext, R.string.default_str_horizontal_bar));
            progressBar.setProgress(0);
        }


    }


    void setCurrentMarketBean(MarketBean currentMarketBean) {
        this.currentMarketBean = currentMarketBean;
    }

    /**
     * With 3 rows and a maxCount of 5, two nulls are appended and 5 is returned. With 7 rows, only
     * the first 5 are shown. Any exception while padding is printed, and maxCount is still
     * returned.
     */
    @Override
    public int getItemCount() {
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
