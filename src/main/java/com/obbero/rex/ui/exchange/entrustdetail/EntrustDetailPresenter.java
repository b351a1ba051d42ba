/*
 * Runs the two network requests of the order detail screen, fetching an order and cancelling it,
 * each by oid and pair through HttpMethods. Each request shows the view's progress first. It hides
 * it on a result, on an error, or at start when there is no network connection, and passes any
 * result on to the view.
 */
package com.obbero.rex.ui.exchange.entrustdetail;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.OrdersBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

/**
 * 当前委托详情页面
 */
public class EntrustDetailPresenter extends BasePresenter<EntrustDetailContract.EntrustDetailView> implements EntrustDetailContract.EntrustDetailPresenter {
    EntrustDetailPresenter(EntrustDetailContract.EntrustDetailView view) {
        super(view);
    }

    @Override
    public void getData(String oid, String pair) {
        getView().showProgress();
        // The subscription is handed to addDisposable so the base presenter keeps track of it.
        addDisposable(HttpMethods.getInstance().getOrderDetail(oid, pair).subscribeWith(new BaseSubscriber<OrdersBean>() {
            @Override
            protected void onStart() {
                // Without a connection the spinner is hidden at once so it does not stay up with
                // no result to follow. The base subscriber's start step still runs after this.
                if (!NetworkUtils.isConnected()) {
                    getView().hideProgress();
                }
                super.onStart();
            }

            @Override
            public void onNext(OrdersBean ordersBean) {
                super.onNext(ordersBean);
                getView().hideProgress();
                getView().getDataFinish(ordersBean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().hideProgress();
            }
        }));
    }


    @Override
    public void cancelOrder(String oid, String pair) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().cancelOrder(oid, pair).subscribeWith(new BaseSubscriber<Boolean>() {
            @Override
            protected void onStart() {
                if (!NetworkUtils.isConnected()) {
                    getView().hideProgress();
                }
                super.onStart();
            }

            @Override
            public void onNext(Boolean success) {
                super.onNext(success);
                getView().hideProgress();
                // The Boolean is passed on as received; the view acts only when it is true.
                getView().cancelOrderFinish(success);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().hideProgress();
            }
        }));
    }
}
