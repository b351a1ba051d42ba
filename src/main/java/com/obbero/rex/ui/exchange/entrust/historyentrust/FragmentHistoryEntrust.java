/*
 * Shows a paged, pull-to-refresh list of a market's past orders, one row per order with side, id,
 * time, volume, deal price, price and fee. newInstance stores the MarketBean in the arguments and
 * initView reads it back. getData then passes the inherited page number and the market's pair to
 * HistoryEntrustPresenter. The presenter calls showProgress and hideProgress around the request,
 * then netSuccess and getDataFinish on success, or netError on failure. getDataFinish hands the
 * list to setData, and convertView fills each row from both the order and the stored market.
 */
package com.obbero.rex.ui.exchange.entrust.historyentrust;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreLazyFragment;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.bean.OrdersHistoryBean;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.CalendarUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.widget.LinItemDecoration;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

public class FragmentHistoryEntrust extends SwipeLoadMoreLazyFragment<HistoryEntrustContract.HistoryEntrustView, HistoryEntrustPresenter, OrdersHistoryBean>
        implements HistoryEntrustContract.HistoryEntrustView
{
    @Override
    public HistoryEntrustPresenter initPresenter()
    {
        return new HistoryEntrustPresenter(this);
    }

    /**
     * Stores the market under the "currentCoin" key; initView reads it back from that same key, so
     * the two must match.
     */
    public static FragmentHistoryEntrust newInstance(MarketBean marketBean)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("currentCoin", marketBean);
        FragmentHistoryEntrust fragmentEntrust = new FragmentHistoryEntrust();
        fragmentEntrust.setArguments(bundle);
        return fragmentEntrust;
    }

    /**
     * Market whose orders are listed. It stays null until initView finds it in the arguments, and
     * while it is null getData sends no request.
     */
    private MarketBean marketBean;

    @Override
    public boolean refreshEnable()
    {
        return true;
    }

    @Override
    public boolean loadMoreEnable()
    {
        return true;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.recylerview_layout_nonetview;
    }

    @Override
    protected boolean barTextIsDark()
    {
        return true;
    }

    @Override
    protected int getBarColor()
    {
        return R.color.transparent;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration()
    {
        return new LinItemDecoration(SizeUtils.dp2px(1), false);
    }

    @Override
    protected boolean isSetDefaultBgImg()
    {
        return false;
    }

    @Override
    protected int getDefaultBgImg()
    {
        return -1;
    }

    @Override
    protected boolean isSetNoNetView()
    {
        return true;
    }

    @Override
    protected int getBackgroundColor()
    {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    protected int getItemLayout()
    {
        return R.layout.item_fragment_history_entrust;
    }

    @Override
    protected int getLayoutManager()
    {
        return 1;
    }

    @Override
    protected int getGridLayoutManagerCount()
    {
        return 1;
    }

    @Override
    protected void initView()
    {
        super.initView();
        // The market is read only when the key is present, so a fragment created without
        // newInstance keeps marketBean null and never loads.
        if (getArguments() != null && getArguments().containsKey("currentCoin"))
            marketBean = (MarketBean) getArguments().getSerializable("currentCoin");
    }

    @Override
    protected void initListener()
    {
        super.initListener();
    }

    @Override
    protected void initNoNteListener()
    {
        super.initNoNteListener();
        refresh();
    }

    @Override
    protected void getData()
    {
        // Both a missing market and an empty pair skip the request, and no progress HUD appears
        // because only the presenter calls showProgress.
        if (marketBean != null && !TextUtils.isEmpty(marketBean.getPair()))
            presenter.getData(page, marketBean.getPair());
    }

    @Override
    public void getDataFinish(List<OrdersHistoryBean> ordersHistoryBeans)
    {
        // A null result is dropped and the current rows stay as they were; an empty list is still
        // passed to setData.
        if (ordersHistoryBeans != null)
            setData(ordersHistoryBeans);
    }

    @Override
    protected void convertView(BaseViewHolder helper, OrdersHistoryBean item)
    {
        // marketBean is used without a null check; rows arrive through getDataFinish, which
        // follows a request sent only when marketBean is set.
        helper.setText(R.id.tv_name, marketBean.getMarketName());
        if (item.isSell())
        {
            helper.setText(R.id.tv_type, ResourceUtil.getContent(mContext, R.string.sell));
            helper.setTextColor(R.id.tv_type, ResourceUtil.getColor(mContext, R.color.redff0018));
        }
        else
        {
            helper.setText(R.id.tv_type, ResourceUtil.getContent(mContext, R.string.buy));
            helper.setTextColor(R.id.tv_type, ResourceUtil.getColor(mContext, R.color.green15e695));
        }
        helper.setText(R.id.tv_number, item.getDid());
        helper.setText(R.id.tv_time, CalendarUtil.getTime(item.getCtime(), 5));

        // Each header joins a label with a coin wrapped by format_bracket: volume uses the
        // market's base coin, total and price use its count coin, and the fee uses the order's own
        // fee coin.
        helper.setText(R.id.tv_count_top, ResourceUtil.getContent(mContext, R.string.order_count) + String.format(ResourceUtil.getContent(mContext, R.string.format_bracket), marketBean.getBaseCoin()));
        helper.setText(R.id.tv_count, BigDecimalUtils.formatDown(item.getVolume(), 10));
        helper.setText(R.id.tv_price_total_top, ResourceUtil.getContent(mContext, R.string.order_total_price) + String.format(ResourceUtil.getContent(mContext, R.string.format_bracket), marketBean.getCountCoin()));
        helper.setText(R.id.tv_price_total, BigDecimalUtils.formatDown(item.getDealPrice(), 10));

        helper.setText(R.id.tv_price_top, ResourceUtil.getContent(mContext, R.string.order_price) + String.format(ResourceUtil.getContent(mContext, R.string.format_bracket), marketBean.getCountCoin()));
        helper.setText(R.id.tv_price, BigDecimalUtils.formatDown(item.getPrice(), 10));
        helper.setText(R.id.tv_service_charge_top, ResourceUtil.getContent(mContext, R.string.order_service_charge) + String.format(ResourceUtil.getContent(mContext, R.string.format_bracket), item.getFeeCoin()));
        helper.setText(R.id.tv_service_charge, BigDecimalUtils.formatDown(item.getFee(), 10));
    }

    @Override
    public void showProgress()
    {
        hudLoader.show();
    }

    @Override
    public void hideProgress()
    {
        // The pull-to-refresh animation is ended only while a refresh is running, and other states
        // are left alone; the HUD is dismissed either way.
        if (smartRefreshLayout != null && smartRefreshLayout.getState() == RefreshState.Refreshing)
        {
            smartRefreshLayout.finishRefresh();
        }
        hudLoader.dismiss();
    }

    @Override
    public void netSuccess()
    {
        hideNoNetView();
    }

    @Override
    public void netError(Throwable e)
    {
        // The no-net view is shown only when no rows are loaded, so rows already on screen stay
        // visible after a failed request.
        if (datas == null || datas.size() == 0)
            showNoNetView();
    }
}
