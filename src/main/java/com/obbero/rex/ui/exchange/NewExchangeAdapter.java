/*
 * Lists recent trades from WebSocket results, one row per trade with time, price and volume, and
 * colours the price by trade side. Precision comes from the market set through
 * setCurrentMarketBean, with fixed fallbacks when none is set. The row count is simply the size of
 * the base adapter's list.
 */
package com.obbero.rex.ui.exchange;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.socket.WSResultBean;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.CalendarUtil;
import com.obbero.rex.utils.ResourceUtil;

import java.util.List;

public class NewExchangeAdapter extends BaseQuickAdapter<WSResultBean.NewTradeDataBean, BaseViewHolder> {

    private MarketBean currentMarketBean;
    /**
     * This is the same list held by the base adapter, and the item count is taken from it.
     */
    private List data;

    public NewExchangeAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        this.data = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, WSResultBean.NewTradeDataBean item) {
        // Null items are skipped. A missing ds timestamp leaves the time text as it was.
        if (item != null && helper != null) {
            if (!TextUtils.isEmpty(item.getDs())) {
                helper.setText(R.id.tv_time, CalendarUtil.getTimeFormatTimeStr(item.getDs()));
            }
            // Without a market bean, the price uses 2 decimals and the volume uses 4.
            if (currentMarketBean != null) {
                helper.setText(R.id.tv_price, BigDecimalUtils.formatDownConsZero(item.getPrice(), currentMarketBean.getScale().getPrice()));
                helper.setText(R.id.tv_count, BigDecimalUtils.formatDownConsZero(item.getVol(), currentMarketBean.getScale().getVolume()));
            } else {
                helper.setText(R.id.tv_price, BigDecimalUtils.formatDownConsZero(item.getPrice(), 2));
                helper.setText(R.id.tv_count, BigDecimalUtils.formatDownConsZero(item.getVol(), 4));
            }
            // Only a side equal to "SELL" turns the price red; any other value is drawn green.
            if (item.getSide().equals("SELL")) {
                helper.setTextColor(R.id.tv_price, ResourceUtil.getColor(mContext, R.color.redff3232));
            } else {
                helper.setTextColor(R.id.tv_price, ResourceUtil.getColor(mContext, R.color.green15e695));
            }


        }

    }

    @Override
    public int getItemCount() {
        // The list is never null here, since it is taken from the base adapter. The base
        // adapter's own list handling is bypassed.
        return this.data.size();
    }

    /**
     * The new market affects only rows bound after this call.
     */
    public void setCurrentMarketBean(MarketBean currentMarketBean) {
        this.currentMarketBean = currentMarketBean;
    }
}
