/*
 * Shows one trading pair's orders as a paged, swipe-refreshable list, either without per-row
 * cancel buttons (isAll true) or with them for open statuses (isAll false). newInstance stores the
 * pair and mode in arguments, and initView reads them back. getData passes them with the base
 * class's page counter to the presenter, whose callbacks fill datas. A confirmed cancel goes
 * through the presenter, removes the row and posts events of types 9 and 10. Incoming events of
 * type 8, or of type 9 in the isAll mode, trigger refresh.
 */
package com.obbero.rex.ui.exchange.entrust.allAndMyentrust;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreLazyFragment;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.bean.OrdersBean;
import com.obbero.rex.ui.exchange.entrustdetail.EntrustDetailActivity;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.CalendarUtil;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.widget.LinItemDecoration;
import com.obbero.rex.widget.PublicDialog;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentAllAndMyEntrust extends
        SwipeLoadMoreLazyFragment<AllAndMyEntrustContract.AllAndMyEntrustView, AllAndMyEntrustPresenter, OrdersBean>
        implements AllAndMyEntrustContract.AllAndMyEntrustView {
    /**
     * Pair shown by every row; while it is null, getData sends nothing and both row click handlers
     * do nothing.
     */
    MarketBean marketBean;
    /**
     * True hides every cancel button; false shows cancel for rows whose status is 0, 1 or 3.
     */
    private boolean isAll;

    @Override
    public AllAndMyEntrustPresenter initPresenter() {
        return new AllAndMyEntrustPresenter(this);
    }

    /**
     * The keys written here must match those read in initView; without them marketBean stays null
     * and the list never loads.
     */
    public static FragmentAllAndMyEntrust newInstance(MarketBean marketBean, boolean isAll) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("currentCoin", marketBean);
        bundle.putBoolean("isAll", isAll);
        FragmentAllAndMyEntrust fragment = new FragmentAllAndMyEntrust();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getArguments() != null) {
            if (getArguments().containsKey("currentCoin")) {
                marketBean = (MarketBean) getArguments().getSerializable("currentCoin");
            }
            if (getArguments().containsKey("isAll")) {
                isAll = getArguments().getBoolean("isAll");
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Opens the detail screen for the tapped order, looked up in datas by the adapter
        // position.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            OrdersBean ordersBean = datas.get(position);
            if (ordersBean != null && marketBean != null) {
                EntrustDetailActivity.startEntrustDetailActivity(
                        mContext,
                        marketBean,
                        ordersBean
                );
            }
        });
        // Handles taps on child views registered in convertView; only tv_cancel is registered, and
        // it asks for confirmation before cancelling.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            final OrdersBean ordersBean = datas.get(position);
            switch (view.getId()){
                case R.id.tv_cancel:
                    DialogUtil.showOrderCancelDialog(mContext, new PublicDialog.PublicClickListener() {
                        // The left button sends nothing, so declining leaves the order untouched.
                        @Override
                        public void leftClickListener() {

                        }

                        @Override
                        public void rightClickListener() {
                            // The order and position are captured when the row was tapped; an
                            // empty oid or pair skips the request without any message.
                            if (ordersBean != null && marketBean != null &&
                                    !TextUtils.isEmpty(ordersBean.getOid())
                                    && !TextUtils.isEmpty(marketBean.getPair())){
                                presenter.cancelOrder(position,ordersBean.getOid(), marketBean.getPair());
                            }
                        }
                    });
                    break;

            }

        });

    }

    @Override
    protected void getData() {
        // Without a pair, neither a request nor a progress indicator is started, so a fragment
        // created without arguments stays empty.
        if (marketBean == null || TextUtils.isEmpty(marketBean.getPair())) return;
        presenter.getData(page, isAll, marketBean.getPair());
    }

    @Override
    protected void initNoNteListener() {
        super.initNoNteListener();
        // Requests data right after the base class installs the no-network listener.
        refresh();
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    @Override
    protected int getDefaultBgImg() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recylerview_layout_nonetview;
    }

    @Override
    protected int getLayoutManager() {
        return 1;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {
        return new LinItemDecoration(SizeUtils.dp2px(1), false);
    }

    @Override
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_fragment_all_and_my_entrust;
    }


    @Override
    protected boolean isSetDefaultBgImg() {
        return false;
    }

    @Override
    protected boolean isSetNoNetView() {
        return true;
    }

    @Override
    protected void convertView(BaseViewHolder helper, OrdersBean item) {
        // Rows only exist after getData has run, which needs a non-null marketBean, so every label
        // here uses that pair's coins.
        helper.setText(R.id.tv_name, marketBean.getMarketName());
        helper.setText(R.id.tv_time, CalendarUtil.getTime(item.getCtime(), 5));
        helper.setText(R.id.tv_price_top, ResourceUtil.getContent(mContext,R.string.entrust_price)
                + String.format(ResourceUtil.getContent(mContext,R.string.format_bracket),marketBean.getCountCoin()));
        helper.setText(R.id.tv_price, BigDecimalUtils.formatDown(item.getPrice(),10));

        // A BUY of type 2 shows its total price in the count coin; every other order shows volume
        // in the base coin. Example: a SELL of type 2 fails the first test, takes the else branch
        // and shows getVolume.
        if (item.getSide().equals("BUY") && item.getType() == 2) {
            helper.setText(R.id.tv_count_top,ResourceUtil.getContent(mContext,R.string.order_price2)
                    + String.format(ResourceUtil.getContent(mContext,R.string.format_bracket),marketBean.getCountCoin()));
            helper.setText(R.id.tv_count, BigDecimalUtils.formatRoundHalfUp(item.getTotalPrice(),10));
        } else {
            helper.setText(R.id.tv_count_top,ResourceUtil.getContent(mContext,R.string.entrust_count)
                    + String.format(ResourceUtil.getContent(mContext,R.string.format_bracket),marketBean.getBaseCoin()));
            helper.setText(R.id.tv_count, BigDecimalUtils.formatRoundHalfUp(item.getVolume(),10));
        }


        helper.setText(R.id.tv_price_real_top,ResourceUtil.getContent(mContext,R.string.entrust_real_price)
                + String.format(ResourceUtil.getContent(mContext,R.string.format_bracket),marketBean.getBaseCoin()));

        // Deal volume is formatted with formatDown, while the count above uses formatRoundHalfUp.
        helper.setText(R.id.tv_price_real, BigDecimalUtils.formatDown(item.getDealVolume(),10));
        TextView tv_cancel = helper.getView(R.id.tv_cancel);
        View viewLine = helper.getView(R.id.view_line);

        // Cancel and its divider appear only when isAll is false and status is 0, 1 or 3; statuses
        // 2, 4, 5 and 6 always hide them. Each of these cases sets both views, so a reused holder
        // never keeps the previous row's visibility.
        switch (item.getStatus()) {
            case 0:
                helper.setText(R.id.tv_state,ResourceUtil.getContent(mContext,R.string.order_status_init));
                if(isAll){
                    tv_cancel.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                }else {
                    tv_cancel.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                helper.setText(R.id.tv_state,ResourceUtil.getContent(mContext,R.string.order_status_new));
                if(isAll){
                    tv_cancel.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                }else {
                    tv_cancel.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                helper.setText(R.id.tv_state,ResourceUtil.getContent(mContext,R.string.order_status_filled));
                tv_cancel.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                break;
            case 3:
                helper.setText(R.id.tv_state,ResourceUtil.getContent(mContext,R.string.order_status_part_filled));
                if(isAll){
                    tv_cancel.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                }else {
                    tv_cancel.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                helper.setText(R.id.tv_state,ResourceUtil.getContent(mContext,R.string.order_status_canceled));
                tv_cancel.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                break;
            case 5:
                helper.setText(R.id.tv_state,ResourceUtil.getContent(mContext,R.string.order_status_pending_cancel));
                tv_cancel.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                break;
            case 6:
                helper.setText(R.id.tv_state,ResourceUtil.getContent(mContext,R.string.order_status_expired));
                tv_cancel.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                break;
        }

        if (item.getSide().equals("SELL")) {
            helper.setText(R.id.tv_type,ResourceUtil.getContent(mContext,R.string.sell));
            helper.setTextColor(R.id.tv_type, ResourceUtil.getColor(mContext,R.color.redff0018));
        } else if (item.getSide().equals("BUY")) {
            helper.setText(R.id.tv_type,ResourceUtil.getContent(mContext,R.string.buy));
            helper.setTextColor(R.id.tv_type, ResourceUtil.getColor(mContext,R.color.green15e695));
        }
        // Registers tv_cancel so its taps reach the child click listener set in initListener.
        helper.addOnClickListener(R.id.tv_cancel);
    }

    @Override
    public void getDataFinish(List<OrdersBean> list) {
        // A null list is ignored, leaving the current rows as they were.
        if (list != null) {
            setData(list);
        }
    }

    @Override
    public void cancelOrderFinish(int position, Object o) {
        //取消成功
        if (o != null && datas.size() > position) {
            // Removes the row at the position captured when cancel was tapped. The size check
            // skips removal when the list has since become shorter, and a null response removes
            // nothing.
            datas.remove(position);
            adapter.notifyDataSetChanged();
            // Posts message types 9 and 10; any isAll instance that receives type 9 reloads
            // through getEvent.
            EventBus.getDefault().post(new EventModel<String>(9, ""));
            EventBus.getDefault().post(new EventModel<String>(10, ""));
        }
    }


    @Override
    protected void getEvent(Object event) {
        if (event instanceof EventModel) {
            // Type 8 reloads every instance, while type 9 reloads only isAll ones, so the list
            // that posted it after a cancel keeps its local removal instead of reloading.
            switch (((EventModel) event).getMessageType()) {
                case 8:
                    refresh();
                    break;
                case 9:
                    if (isAll) {
                        refresh();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public boolean refreshEnable() {
        return true;
    }

    @Override
    public boolean loadMoreEnable() {
        return true;
    }


    @Override
    public void showProgress() {
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        // Ends the pull-to-refresh animation only when one is running, then dismisses the loading
        // dialog, so one call covers both the swipe and the button load paths.
        if (smartRefreshLayout != null&&smartRefreshLayout.getState()== RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh();
        }
        hudLoader.dismiss();
    }

    @Override
    public void netSuccess() {
        hideNoNetView();
    }

    @Override
    public void netError(Throwable ex) {
        // With rows already shown, a failed load leaves them visible instead of covering them with
        // the no-network view.
        if (datas == null || datas.size() == 0) {
            showNoNetView();
        }
    }
}
