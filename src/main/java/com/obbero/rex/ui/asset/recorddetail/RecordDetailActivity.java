/*
 * Shows the details of one finance record handed in through the intent. starActivity stores the
 * record under the "hash" extra, afterSetContentView reads it back into bean, and initView passes
 * bean to the presenter. The presenter returns the same record to getRecordDetailFinish, which
 * fills the bound views. The record's scene string picks the type label, the icon and the text
 * colour.
 */
package com.obbero.rex.ui.asset.recorddetail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.FinanceRecordBean;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.CalendarUtil;
import com.obbero.rex.utils.ResourceUtil;

public class RecordDetailActivity extends BaseActivity<RecordDetailContract.RecordDetailView, RecordDetailPresenter> implements RecordDetailContract.RecordDetailView {

    @BindView(R.id.iv_record_type)
    ImageView ivRecordType;
    @BindView(R.id.tv_number_value)
    TextView tvNumberValue;
    @BindView(R.id.tv_coin_type_value)
    TextView tvCoinTypeValue;
    @BindView(R.id.tv_type_value)
    TextView tvTypeValue;
    @BindView(R.id.tv_balance_value)
    TextView tvBalanceValue;
    @BindView(R.id.tv_time_value)
    TextView tvTimeValue;
    /**
     * Record read from the "hash" extra; it has to be stored before initView passes it to the
     * presenter.
     */
    private FinanceRecordBean bean;




    @Override
    public RecordDetailPresenter initPresenter() {
        return new RecordDetailPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getString(R.string.record_detail),true,R.drawable.ic_finish,false,"",false,-1,false,"");
        titleBar.setBottomLineVisibile(true);
        // The presenter calls getRecordDetailFinish with this same bean before returning, so the
        // views are filled during initView.
        presenter.getRecordDetail(bean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_detail;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        // The key must match the one starActivity uses, and the cast needs the extra to be a
        // FinanceRecordBean.
        bean = (FinanceRecordBean) getIntent().getSerializableExtra("hash");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The left title-bar icon only closes this screen.
        titleBar.setTvLeft2ClickListener(v -> {
           finish();
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void getRecordDetailFinish(FinanceRecordBean bean) {
        // Balance and amount are both formatted through BigDecimalUtils with a scale of 8.
        String formatNumber = BigDecimalUtils.formatDownConsZero(bean.getBalance(), 8);
        tvBalanceValue.setText(formatNumber);
        tvCoinTypeValue.setText(bean.getCoinSymbol());

        String number = BigDecimalUtils.formatDownConsZero(bean.getAmount(),8);
        tvNumberValue.setText(number);
        //时间
        tvTimeValue.setText(CalendarUtil.getTime(bean.getCtime(), 4));
        //判断操作类型
        //:提币或充币/买入/卖出
        switch (bean.getScene()){
            // Scene is matched against both Chinese and English labels. For withdraw and deposit
            // the raw scene text is shown. For buy and sell a localized string is shown instead.
            // Because this is a switch on a String, a null scene throws NullPointerException.
            case "提币":
            case "Withdraw":
                tvTypeValue.setText(bean.getScene());
                ivRecordType.setImageResource(R.drawable.ic_withdraw);
                tvTypeValue.setTextColor( ResourceUtil.getColor(mContext, R.color.color_4ff2f0));
                break;
            case "充币":
            case "Deposit":
                tvTypeValue.setText(bean.getScene());
                ivRecordType.setImageResource(R.drawable.ic_recharge);
                tvTypeValue.setTextColor( ResourceUtil.getColor(mContext, R.color.color_6fbdff));
                break;
            case "买入":
                tvTypeValue.setText(getString(R.string.buy));
                ivRecordType.setImageResource(R.drawable.ic_buy);
                tvTypeValue.setTextColor( ResourceUtil.getColor(mContext, R.color.color_15e641));
                break;
            case "卖出":
                tvTypeValue.setText(getString(R.string.sell));
                ivRecordType.setImageResource(R.drawable.ic_sell);
                tvTypeValue.setTextColor( ResourceUtil.getColor(mContext, R.color.color_ff1800));
                break;
            // An unmatched scene leaves the type text, icon and colour as the layout defines them.
            default:
                break;
        }
    }

    @Override
    public void showProgress() {
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    /**
     * Puts the record as a Serializable extra under "hash", the key afterSetContentView reads.
     */
    public static void starActivity(Context mContext, FinanceRecordBean bean) {
        Intent intent = new Intent(mContext, RecordDetailActivity.class);
        intent.putExtra("hash",bean);
        mContext.startActivity(intent);
    }
}
