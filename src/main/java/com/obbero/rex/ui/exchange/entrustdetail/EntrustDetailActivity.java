/*
 * Shows the details of one exchange order: a header with its side, totals, fees, remaining amount,
 * time and status, then a list of its trades, plus a button to cancel it.
 * startEntrustDetailActivity puts the order and its market into the intent. getData reads them
 * back and asks EntrustDetailPresenter to fetch the current order by oid and pair. The presenter
 * answers through getDataFinish, which replaces the stored order, feeds its trades to the list and
 * fills the header, and through cancelOrderFinish. ordersBean and marketBean are shared by the
 * header, the cancel dialog and convertView.
 */
package com.obbero.rex.ui.exchange.entrustdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.bean.OrdersBean;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.CalendarUtil;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.widget.LinItemDecoration;
import com.obbero.rex.widget.PublicDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前委托详情页面
 */
public class EntrustDetailActivity extends SwipeLoadMoreActivity<EntrustDetailContract.EntrustDetailView, EntrustDetailPresenter, OrdersBean.Trades> implements EntrustDetailContract.EntrustDetailView {
    /**
     * Inflated once in initHeaderView and handed to the adapter in addHeaderView; its views are
     * reached through headerViewHolder.
     */
    private View headerView;
    private HeaderViewHolder headerViewHolder;
    /**
     * Starts as the copy taken from the intent and is replaced by the fetched order in
     * getDataFinish. Its side also picks the fee unit in each trade row.
     */
    OrdersBean ordersBean;
    /**
     * Set only from the intent; it supplies the market name, the pair and the two coin names used
     * as units.
     */
    MarketBean marketBean;

    @Override
    public EntrustDetailPresenter initPresenter() {
        return new EntrustDetailPresenter(this);
    }

    public static EntrustDetailActivity newInstance() {
        return new EntrustDetailActivity();
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(((ResourceUtil.getContent(mContext, R.string.entrust_detail))),
                true, R.drawable.ic_finish, false, "",
                false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
        // The header must exist before addHeaderView and initListener run, since both use it;
        // creating it later would leave them working on null.
        initHeaderView();
    }

    @SuppressLint("InflateParams")
    public void initHeaderView() {
        // Inflated without a parent because it is attached only later, as the adapter's header.
        headerView = getLayoutInflater().inflate(R.layout.header_entrust_detail, null);
        // The holder's constructor binds all header fields at once, so they can be used right
        // after this line.
        headerViewHolder = new HeaderViewHolder(headerView);
    }

    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        // Uses the view built in initHeaderView; if that had not run yet, a null header would be
        // passed.
        adapter.addHeaderView(headerView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Tapping cancel only opens a confirmation dialog. The left button does nothing here, and
        // the right button sends the cancel request.
        headerViewHolder.tvCancel.setOnClickListener(view -> DialogUtil.showOrderCancelDialog(mContext, new PublicDialog.PublicClickListener() {
            @Override
            public void leftClickListener() {
            }

            @Override
            public void rightClickListener() {
                // Both beans come from the intent. The request is skipped when either is missing
                // or has an empty oid or pair.
                if (ordersBean != null && marketBean != null) {
                    if (!TextUtils.isEmpty(ordersBean.getOid()) && !TextUtils.isEmpty(marketBean.getPair())) {
                        presenter.cancelOrder(ordersBean.getOid(), marketBean.getPair());
                    }
                }
            }
        }));
    }

    @Override
    protected void getData() {
        // These keys must match the ones written by startEntrustDetailActivity. If either extra is
        // absent, nothing is fetched and the page stays empty.
        if (getIntent().hasExtra("orders") && getIntent().hasExtra("currentCoin")) {
            ordersBean = (OrdersBean) getIntent().getSerializableExtra("orders");
            marketBean = (MarketBean) getIntent().getSerializableExtra("currentCoin");
            if (ordersBean != null && marketBean != null) {
                if (!TextUtils.isEmpty(ordersBean.getOid()) && !TextUtils.isEmpty(marketBean.getPair())) {
                    // The result arrives later in getDataFinish, which needs the two fields just
                    // set.
                    presenter.getData(ordersBean.getOid(), marketBean.getPair());
                }
            }
        }
    }

    @Override
    public void getDataFinish(OrdersBean ordersBean) {
        // Fills the page only when the intent gave both beans. The fetched order then replaces the
        // intent copy, so later reads and the cancel request use the fresh data.
        if (this.ordersBean != null && marketBean != null) {
            this.ordersBean = ordersBean;
            if (this.ordersBean.getTrades() != null) {
                // A null trade list leaves the list as it was instead of clearing it.
                setData(this.ordersBean.getTrades());
            }
            this.headerViewHolder.tvName.setText(marketBean.getMarketName());
            // Side is matched against the exact strings SELL and BUY; any other value leaves the
            // type label's text and colour unchanged.
            if (this.ordersBean.getSide().equals("SELL")) {
                this.headerViewHolder.tvType.setText(ResourceUtil.getContent(mContext, R.string.sell));
                headerViewHolder.tvType.setTextColor(ResourceUtil.getColor(mContext, R.color.redff0018));
            } else if (this.ordersBean.getSide().equals("BUY")) {
                this.headerViewHolder.tvType.setText(ResourceUtil.getContent(mContext, R.string.buy));
                headerViewHolder.tvType.setTextColor(ResourceUtil.getColor(mContext, R.color.green15e695));
            }
            // Each amount gets a caption built from format_bracket2 with a label and a coin name,
            // and its value goes through BigDecimalUtils.formatRoundHalfUp. Total and average
            // price are captioned in the count coin.
            this.headerViewHolder.tvTotalPriceTop.setText(String.format(ResourceUtil.getContent(mContext, R.string.format_bracket2), ResourceUtil.getContent(mContext, R.string.order_total_price2), marketBean.getCountCoin()));
            this.headerViewHolder.tvTotalPrice.setText(BigDecimalUtils.formatRoundHalfUp(this.ordersBean.getTotalPrice(), 10));
            this.headerViewHolder.tvAveragePriceTop.setText(String.format(ResourceUtil.getContent(mContext, R.string.format_bracket2), ResourceUtil.getContent(mContext, R.string.average_price), marketBean.getCountCoin()));
            this.headerViewHolder.tvAveragePrice.setText(BigDecimalUtils.formatRoundHalfUp(this.ordersBean.getAvgPrice(), 10));
            // The fee caption's coin depends on the side: a sell uses the count coin and a buy the
            // base coin, the same rule as the fee column in convertView.
            if (this.ordersBean.getSide().equals("SELL")) {
                this.headerViewHolder.tvServiceChargeTotalTop.setText(String.format(ResourceUtil.getContent(mContext, R.string.format_bracket2), ResourceUtil.getContent(mContext, R.string.order_service_charge_total), marketBean.getCountCoin()));
            } else if (this.ordersBean.getSide().equals("BUY")) {
                this.headerViewHolder.tvServiceChargeTotalTop.setText(String.format(ResourceUtil.getContent(mContext, R.string.format_bracket2), ResourceUtil.getContent(mContext, R.string.order_service_charge_total), marketBean.getBaseCoin()));
            }
            this.headerViewHolder.tvServiceChargeTotal.setText(BigDecimalUtils.formatRoundHalfUp(this.ordersBean.getTotalFee(), 10));
            // The dealt volume is always captioned in the base coin.
            this.headerViewHolder.tvEntrustRealPriceTop.setText(String.format(ResourceUtil.getContent(mContext, R.string.format_bracket2), ResourceUtil.getContent(mContext, R.string.entrust_real_price), marketBean.getBaseCoin()));
            this.headerViewHolder.tvEntrustRealPrice.setText(BigDecimalUtils.formatRoundHalfUp(this.ordersBean.getDealVolume(), 10));
            // The remaining amount is captioned in the count coin only for a BUY of type 2. Every
            // other order, including a SELL of type 2 or a BUY of type 1, uses the base coin.
            if (this.ordersBean.getSide().equals("BUY") && this.ordersBean.getType() == 2) {
                this.headerViewHolder.tvUnfilledTop.setText(String.format(ResourceUtil.getContent(mContext, R.string.format_bracket2), ResourceUtil.getContent(mContext, R.string.unfilled2), marketBean.getCountCoin()));
            } else {
                this.headerViewHolder.tvUnfilledTop.setText(String.format(ResourceUtil.getContent(mContext, R.string.format_bracket2), ResourceUtil.getContent(mContext, R.string.unfilled2), marketBean.getBaseCoin()));
            }
            this.headerViewHolder.tvUnfilled.setText(BigDecimalUtils.formatRoundHalfUp(this.ordersBean.getRemainVolume(), 10));
            // Formatted by CalendarUtil with the same argument 5 as the trade rows, so header and
            // rows show time alike.
            this.headerViewHolder.tvEntrustTime.setText(CalendarUtil.getTime(this.ordersBean.getCtime(), 5));
            // Status 0, 1 and 3 keep the cancel button and its divider visible, while 2, 4, 5 and
            // 6 hide both. A status outside 0 to 6 changes neither the state text nor the button,
            // so they keep what they showed before.
            switch (this.ordersBean.getStatus()) {
                case 0:
                    this.headerViewHolder.tvState.setText(ResourceUtil.getContent(mContext, R.string.order_status_init));
                    headerViewHolder.tvCancel.setVisibility(View.VISIBLE);
                    headerViewHolder.viewLine.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    this.headerViewHolder.tvState.setText(ResourceUtil.getContent(mContext, R.string.order_status_new));
                    headerViewHolder.tvCancel.setVisibility(View.VISIBLE);
                    headerViewHolder.viewLine.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    this.headerViewHolder.tvState.setText(ResourceUtil.getContent(mContext, R.string.order_status_filled));
                    headerViewHolder.tvCancel.setVisibility(View.GONE);
                    headerViewHolder.viewLine.setVisibility(View.GONE);
                    break;
                case 3:
                    this.headerViewHolder.tvState.setText(ResourceUtil.getContent(mContext, R.string.order_status_part_filled));
                    headerViewHolder.tvCancel.setVisibility(View.VISIBLE);
                    headerViewHolder.viewLine.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    this.headerViewHolder.tvState.setText(ResourceUtil.getContent(mContext, R.string.order_status_canceled));
                    headerViewHolder.tvCancel.setVisibility(View.GONE);
                    headerViewHolder.viewLine.setVisibility(View.GONE);
                    break;
                case 5:
                    this.headerViewHolder.tvState.setText(ResourceUtil.getContent(mContext, R.string.order_status_pending_cancel));
                    headerViewHolder.tvCancel.setVisibility(View.GONE);
                    headerViewHolder.viewLine.setVisibility(View.GONE);
                    break;
                case 6:
                    this.headerViewHolder.tvState.setText(ResourceUtil.getContent(mContext, R.string.order_status_expired));
                    headerViewHolder.tvCancel.setVisibility(View.GONE);
                    headerViewHolder.viewLine.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void cancelOrderFinish(Boolean success) {
        // A false result leaves the page open, and nothing more happens here. On success, events
        // with codes 8 and 10 go to the default EventBus for any subscribers before the page
        // closes.
        if (success) {
            EventBus.getDefault().post(new EventModel<>(8, ""));
            EventBus.getDefault().post(new EventModel<>(10, ""));
            finish();
        }
    }

    @Override
    protected void convertView(BaseViewHolder holder, OrdersBean.Trades data) {
        // Trade id and time are set for every row. The amounts need marketBean for their coin
        // suffixes and are skipped without it.
        holder.setText(R.id.tv_order_number, data.getDid())
                .setText(R.id.tv_order_time, CalendarUtil.getTime(data.getCtime(), 5));
        if (marketBean != null) {
            // Row amounts go through formatDown, while the header uses formatRoundHalfUp. The
            // volume is suffixed with the base coin and both prices with the count coin.
            holder.setText(R.id.tv_order_count, BigDecimalUtils.formatDown(data.getVolume(), 10) + " " + marketBean.getBaseCoin())
                    .setText(R.id.tv_order_price_total, BigDecimalUtils.formatDown(data.getPrice(), 10) + " " + marketBean.getCountCoin())
                    .setText(R.id.tv_order_price, BigDecimalUtils.formatDown(data.getDealPrice(), 10) + " " + marketBean.getCountCoin());
            // Same side rule as the header's fee caption: a sell fee is shown in the count coin
            // and a buy fee in the base coin.
            if (ordersBean.getSide().equals("SELL")) {
                holder.setText(R.id.tv_order_service_charge, BigDecimalUtils.formatDown(data.getFee(), 10) + " " + marketBean.getCountCoin());
            } else if (ordersBean.getSide().equals("BUY")) {
                holder.setText(R.id.tv_order_service_charge, BigDecimalUtils.formatDown(data.getFee(), 10) + " " + marketBean.getBaseCoin());
            }
        }
    }

    @Override
    public void showProgress() {
        // hudLoader comes from the base activity; the presenter calls these two methods around
        // each request.
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }

    @Override
    public boolean refreshEnable() {
        // Pull to refresh is on, but load-more is off because the whole trade list arrives with
        // the order.
        return true;
    }

    @Override
    public boolean loadMoreEnable() {
        return false;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_entrust_detail;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getLayoutManager() {
        // This value and the grid count of 1 are passed to the base class, which picks the list's
        // layout manager from them.
        return 1;
    }

    @Override
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrust_detail;
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        // Separates trade rows with a divider 1dp high, converted to pixels.
        return new LinItemDecoration(SizeUtils.dp2px(1), false);
    }

    /**
     * Holds the header's views. The field names must match the binding class, which assigns them
     * directly.
     */
    static class HeaderViewHolder {
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;
        @BindView(R.id.tv_average_price)
        TextView tvAveragePrice;
        @BindView(R.id.tv_service_charge_total)
        TextView tvServiceChargeTotal;
        @BindView(R.id.tv_entrust_real_price)
        TextView tvEntrustRealPrice;
        @BindView(R.id.tv_unfilled)
        TextView tvUnfilled;
        @BindView(R.id.tv_entrust_time)
        TextView tvEntrustTime;
        @BindView(R.id.tv_total_price_top)
        TextView tvTotalPriceTop;
        @BindView(R.id.tv_average_price_top)
        TextView tvAveragePriceTop;
        @BindView(R.id.tv_entrust_real_price_top)
        TextView tvEntrustRealPriceTop;
        @BindView(R.id.tv_unfilled_top)
        TextView tvUnfilledTop;
        @BindView(R.id.tv_service_charge_total_top)
        TextView tvServiceChargeTotalTop;

        /**
         * Fills every annotated field from view; a missing id throws here.
         */
        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 跳转到委托详情页面
     **/
    public static void startEntrustDetailActivity(Context context, MarketBean market, OrdersBean ordersBean) {
        // getData reads both extras back under the same keys; both beans are passed as
        // Serializable values.
        Intent intent = new Intent(context, EntrustDetailActivity.class);
        intent.putExtra("orders", ordersBean);
        intent.putExtra("currentCoin", market);
        context.startActivity(intent);
    }
}
