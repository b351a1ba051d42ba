/*
 * Shows a paged, pull-to-refresh list of asset records, with a popup to filter by coin, record
 * type and time range. On start it fetches the coin list, which fills coinArray and enables the
 * popup. The SwipeLoadMoreActivity base drives paging through getData, using the shared page
 * counter and datas list. Applying filters resets to page 1, clears the list and reloads with the
 * new type, coinName and timeType. Each row's icon, colour and status text depend on whether its
 * scene equals the mention-coin label, and tapping a row opens its detail screen.
 */
package com.obbero.rex.ui.asset.record;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.FinanceRecordBean;
import com.obbero.rex.bean.RecordWindowBean;
import com.obbero.rex.ui.asset.recorddetail.RecordDetailActivity;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.widget.LinItemDecoration;
import com.obbero.rex.widget.selectpop.SelectPopRecordWindow;

import java.util.ArrayList;
import java.util.List;

public class AssetRecordActivity extends SwipeLoadMoreActivity<AssetRecordContract.AssetRecordView, AssetRecordPresenter, FinanceRecordBean> implements AssetRecordContract.AssetRecordView {
    private SelectPopRecordWindow selectpop;

    /**
     * Filter values sent with every page request. They start as empty strings and "0", and
     * itemClick overwrites them from the popup selections.
     */
    private String coinName = "";
    private String type = "";
    private String timeType = "0";
    /**
     * Filled by getCoinListFinish, which appends each list it receives. While it is empty the
     * title-bar icon does nothing.
     */
    private List<BalancesBean.AssetsBean> coinArray = new ArrayList<>();


    @Override
    public AssetRecordPresenter initPresenter() {
        return new AssetRecordPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.assest_record), true, R.drawable.ic_finish, false, "", true, R.drawable.ic_record_edit, false, "");
        titleBar.setBottomLineVisibile(true);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getCoinList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // Opens the detail screen for the record at the clicked position in datas.
            RecordDetailActivity.starActivity(mContext, datas.get(i));
        });

        titleBar.setIvRight1ClickListener(view -> {
            // The popup opens only after at least one coin has arrived.
            if (coinArray.size() > 0) {
                showPop();
            }
        });
    }

    @Override
    protected void initNoNteListener() {
        super.initNoNteListener();
        // Retries both loads: the current page and the coin list.
        getData();
        presenter.getCoinList();
    }

    public void showPop() {
        // Built on first use from coinArray and reused for later openings.
        if (selectpop == null) {
            selectpop = DialogUtil.getRecord(this, coinArray);
        }

        if (titleBar != null) {
            selectpop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
        }
        selectpop.setItemClickListener(new SelectPopRecordWindow.ItemClickListener() {
            @Override
            public void itemClick(List<RecordWindowBean> list) {
                //币种类型
                for (RecordWindowBean.Bean bean : list.get(0).getList()) {
                    if (bean.isSelect()) {
                        coinName = bean.getTitle();
                        // The localized "all" label becomes an empty coinName, so no coin filter
                        // is sent.
                        if (coinName.equals(StringUtil.getString(R.string.all))) {
                            coinName = "";
                        }
                    }
                }
                //类型
                for (RecordWindowBean.Bean bean : list.get(1).getList()) {
                    if (bean.isSelect()) {
                        // Type and time range store the entry's titleType code rather than its
                        // displayed title.
                        type = bean.getTitleType();
                    }
                }

                //时间段类型
                for (RecordWindowBean.Bean bean : list.get(2).getList()) {
                    if (bean.isSelect()) {
                        timeType = bean.getTitleType();
                    }
                }
                // Returning to page 1 and clearing datas first makes the filtered result replace
                // the old list instead of being appended to it.
                page=1;
                datas.clear();//清除原有数据
                adapter.notifyDataSetChanged();
                presenter.getData(String.valueOf(page), String.valueOf(10), type, coinName, timeType);
                selectpop.dismiss();
            }

            @Override
            public void itemReset() {
            }
        });
    }


    @Override
    protected void getData() {
        // Requests pages of 10 with the current filters, the same size the filter reload uses.
        presenter.getData(String.valueOf(page), String.valueOf(10), type, coinName, timeType);
    }

    @Override
    public void getDataFinish(List<FinanceRecordBean> list) {
        // Passes the page to the base class's setData and removes the no-network view after any
        // successful load.
        setData(list);
        hideNoNetView();
    }

    @Override
    public void getCoinListFinish(List<BalancesBean.AssetsBean> list) {
        // Appends rather than replaces, so coinArray grows with each successful coin-list
        // response.
        coinArray.addAll(list);
    }

    @Override
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_asset_record;
    }

    @Override
    protected boolean isSetNoNetView() {
        return true;
    }

    @Override
    protected void convertView(BaseViewHolder helper, FinanceRecordBean item) {
        helper.setText(R.id.tv_coin_name, item.getCoinSymbol());
        TextView mTvCoinType = helper.getView(R.id.tv_coin_type);
        mTvCoinType.setText(item.getScene());
        // Compares the scene with the localized mention_coin text. Any other scene, including
        // unknown ones, is drawn with the recharge icon, colour and status mapping.
        if (item.getScene().equals(StringUtil.getString(R.string.mention_coin))) {
            helper.setImageResource(R.id.iv_image, R.drawable.ic_withdraw);
            mTvCoinType.setTextColor(ResourceUtil.getColor(mContext, R.color.color_4ff2f0));
            helper.setText(R.id.tv_status, getMentionStatus(item.getStatus()));
        } else {
            helper.setImageResource(R.id.iv_image, R.drawable.ic_recharge);
            mTvCoinType.setTextColor(ResourceUtil.getColor(mContext, R.color.color_6fbdff));
            helper.setText(R.id.tv_status, getChargenStatus(item.getStatus()));
        }
        // Formats the amount with 8 decimal places through BigDecimalUtils.
        helper.setText(R.id.tv_count, BigDecimalUtils.formatRoundUpConsZero(item.getAmount(), 8));

    }

    /**
     * 提币状态翻译   提币状态0不通过1通过2不通过出币3已出币4出币异常5充值成功6已取消
     */
    public String getMentionStatus(int status) {
        // Unlisted codes fall through to the empty string, leaving the status cell blank. For
        // example status 3 gives the mention_pay text and status 9 gives "".
        String type = "";
        switch (status) {
            case 0:
                type = StringUtil.getString(R.string.mention_no_pass);
                break;
            case 1:
                type = StringUtil.getString(R.string.mention_pass);
                break;
            case 2:
                type = StringUtil.getString(R.string.mention_pass_error);
                break;
            case 3:
                type = StringUtil.getString(R.string.mention_pay);
                break;
            case 4:
                type = StringUtil.getString(R.string.mention_pay_error);
                break;
            case 5:
                type = StringUtil.getString(R.string.recharge_success);
                break;
            case 6:
                type = StringUtil.getString(R.string.mention_cancel);
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * 充币状态  充币状态：0未确认1充值成功2出现异常
     */
    public String getChargenStatus(int status) {
        // Same mapping style for recharge records. For example status 1 gives recharge_success and
        // status 3 gives "".
        String type = "";
        switch (status) {
            case 0:
                type = StringUtil.getString(R.string.recharge_no_sure);
                break;
            case 1:
                type = StringUtil.getString(R.string.recharge_success);
                break;
            case 2:
                type = StringUtil.getString(R.string.recharge_error);
                break;
            default:
                break;
        }
        return type;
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
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        // Divider 0.5dp thick, converted to pixels.
        return new LinItemDecoration(SizeUtils.dp2px(0.5f), false);
    }

    @Override
    public void onError(Throwable e) {
        // Shows the no-network view only when nothing is displayed yet, so a failure with rows on
        // screen keeps the list. In the shown presenter only the coin-list request reports
        // failures here.
        if (datas == null || datas.size() == 0) {
            showNoNetView();
        }
    }

    public static void startAssetRecordActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, AssetRecordActivity.class));
    }


    @Override
    public boolean loadMoreEnable() {
        return true;
    }

    @Override
    public boolean refreshEnable() {
        return true;
    }

    @Override
    protected int getLayoutManager() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recylerview_title_layout_noneview;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

}
