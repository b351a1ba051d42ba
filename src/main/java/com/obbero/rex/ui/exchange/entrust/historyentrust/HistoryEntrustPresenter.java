/*
 * Fetches one page of a pair's order history through HttpMethods and reports each stage back to
 * the view. getData shows progress, then subscribes and registers the subscription with
 * addDisposable so it can be released later. The subscriber hides progress on every outcome. It
 * sends results to netSuccess and then getDataFinish, and failures to netError.
 */
package com.obbero.rex.ui.exchange.entrust.historyentrust;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.OrdersHistoryBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.List;

public class HistoryEntrustPresenter extends BasePresenter<HistoryEntrustContract.HistoryEntrustView> implements HistoryEntrustContract.HistoryEntrustPresenter
{
    HistoryEntrustPresenter(HistoryEntrustContract.HistoryEntrustView view)
    {
        super(view);
    }

    @Override
    public void getData(int page, String pair)
    {

        getView().showProgress();
        // The page size is fixed at 10 rows per request.
        addDisposable(HttpMethods.getInstance().getOrdersHistory(pair, page, 10)
                .subscribeWith(new BaseSubscriber<List<OrdersHistoryBean>>()
                {

                    @Override
                    protected void onStart()
                    {
                        // With no connection, the view gets netError with a null cause at once,
                        // which the fragment accepts. super.onStart still runs afterwards, so the
                        // request is not cancelled here.
                        if (!NetworkUtils.isConnected())
                        {
                            getView().hideProgress();
                            getView().netError(null);
                        }
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<OrdersHistoryBean> ordersHistoryBeans)
                    {
                        super.onNext(ordersHistoryBeans);
                        getView().hideProgress();
                        // netSuccess runs before getDataFinish, so the no-net view is hidden
                        // before the rows are set.
                        getView().netSuccess();
                        getView().getDataFinish(ordersHistoryBeans);
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                        super.onError(t);
                        // Progress is hidden before netError, so a running refresh ends even when
                        // the no-net view is not shown.
                        getView().hideProgress();
                        getView().netError(t);
                    }
                }));
    }
}
