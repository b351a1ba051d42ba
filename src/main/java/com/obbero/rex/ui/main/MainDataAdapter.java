/*
 * Binds market rows of two kinds in one list. Type 1 rows fill the name, a signed and coloured
 * percent change, the price, an approximate converted value and a curve chart from the item. Type
 * 2 rows take only the name from the item and show fixed zero values. convert picks the binder
 * from the item's type, and both binders look up view ids that must exist in the layout registered
 * for that type.
 */
package com.obbero.rex.ui.main;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.TextViewUtils;
import com.obbero.rex.widget.CustomCurveChart;

import java.util.List;

/**
 * 类的作用：首页面用到的adapter
 */

public class MainDataAdapter extends BaseMultiItemQuickAdapter<MarketBean, BaseViewHolder> {
    public MainDataAdapter(List<MarketBean> data) {
        super(data);

        // Type keys 1 and 2 must match the values MarketBean.getItemType returns, or the row gets
        // no registered layout.
        addItemType(1, R.layout.item_fragment_main_normal);
        addItemType(2, R.layout.item_fragment_main_close);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketBean item) {
        // Types other than 1 and 2 fall to default, so nothing is bound for them.
        switch (item.getItemType()) {
            case 1: {//正常状态的数据，有交易数据
                convertView1(helper, item);
            }
            break;
            case 2: {//已经收盘的数据，
                convertView2(helper, item);
            }
            break;
            default:
                break;
        }
    }


    /**
     * 没有收盘时候的view
     */
    private void convertView1(BaseViewHolder helper, MarketBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvPercent = helper.getView(R.id.tv_percent);
        CustomCurveChart chart = helper.getView(R.id.chart);


        //根据文字设置交易量名字和格式
        TextViewUtils.setTextViewColor(tvName,
                item.getBaseCoin() + "/" + "", item.getCountCoin(),
                ResourceUtil.getColor(mContext, R.color.blue_text), ResourceUtil.getColor(mContext, R.color.gray_text));


        //根据正负区分颜色  百分比
        if (!TextUtils.isEmpty(item.getRose())) {
            // The rose value is multiplied by 100 and formatted to 2 decimals; a positive value
            // gets a "+" and green, so a rose of "0.0123" shows as about "+1.23%".
            if (BigDecimalUtils.compare(item.getRose(), "0") > 0) {//正数 要加上加号"+"
                tvPercent.setTextColor(ResourceUtil.getColor(mContext, R.color.green15e695));
                tvPercent.setText(String.format("+%s%%", BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(item.getRose(), "100", 2)));
            } else if (BigDecimalUtils.compare(item.getRose(), "0") < 0) {//负数
                tvPercent.setTextColor(ResourceUtil.getColor(mContext, R.color.redff3232));
                tvPercent.setText(String.format("%s%%", BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(item.getRose(), "100", 2)));
            } else {//是0
                tvPercent.setTextColor(ResourceUtil.getColor(mContext, R.color.black_text));//设置黑色的字体
                tvPercent.setText(String.format("%s%%", BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(item.getRose(), "100", 2)));
            }
        } else {
            // An empty rose is shown like an exact zero: black text and "0" run through the same
            // formatter, so the text matches the zero branch.
            tvPercent.setTextColor(ResourceUtil.getColor(mContext, R.color.black_text));//设置黑色的字体
            String temp = "0";
            tvPercent.setText(String.format("%s%%", BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(temp, "100", 2)));
        }

        if (!TextUtils.isEmpty(item.getClose())) {
            // Price decimals come from the item's price scale, so getScale() must not be null even
            // when close is empty.
            helper.setText(R.id.tv_price, BigDecimalUtils.formatDownConsZero(item.getClose(), item.getScale().getPrice()));
        } else {
            helper.setText(R.id.tv_price, BigDecimalUtils.formatDownConsZero("0", item.getScale().getPrice()));
        }

        //估值
        if (!TextUtils.isEmpty(item.getClose()) && !TextUtils.isEmpty(item.getExchangeRate())) {//参与运算的数据不能有非数字
            // The valuation is close times exchange rate at the exchange scale, shown as "≈value
            // symbol"; it needs both strings to be non-empty.
            helper.setText(R.id.tv_appraisement, "≈" + BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(item.getClose(), item.getExchangeRate(), item.getExchangeScales()) + " " + item.getExchangeSymbol());
        } else {
            // With either input missing, 0 × 0 is formatted at the same scale, so the row keeps
            // the same shape.
            helper.setText(R.id.tv_appraisement, "≈" + BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero("0", "0", item.getExchangeScales()) + " " + item.getExchangeSymbol());
        }

        //设置图表的数据
        if (item.getData() != null) {
            // When the item has no data the chart is not touched and keeps whatever it last
            // showed.
            chart.setDataList(item);
        }
    }

    /**
     * Only the name comes from the item; the percent, price and valuation are fixed zero strings
     * whatever the item holds.
     */
    private void convertView2(BaseViewHolder helper, MarketBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        //根据文字设置交易量名字和格式
        TextViewUtils.setTextViewColor(tvName,
                item.getBaseCoin() + "/", item.getCountCoin(),
                ResourceUtil.getColor(mContext, R.color.blue_text), ResourceUtil.getColor(mContext, R.color.gray_text));

        helper.setText(R.id.tv_percent, "0.00%");
        helper.setText(R.id.tv_price, "0.00");
        helper.setText(R.id.tv_appraisement, "≈0.00 " + item.getExchangeSymbol());
    }

}
