/*
 * Turns the view's load and cancel requests into HttpMethods calls and routes each response back
 * to the view. Each request shows progress first and hides it on success or error. Every
 * subscription is registered through addDisposable. Loads report network state as well as data,
 * while cancels report only success, together with the row position they were given.
 */
package com.obbero.rex.ui.exchange.entrust.allAndMyentrust;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.OrdersBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.List;

public class AllAndMyEntrustPresenter extends BasePresenter<AllAndMyEntrustContract.AllAndMyEntrustView> implements AllAndMyEntrustContract.AllAndMyEntrustPresenter {
    AllAndMyEntrustPresenter(AllAndMyEntrustContract.AllAndMyEntrustView view) {
        super(view);
    }

    @Override
    public void getData(int page, boolean isAll, String pair) {
        getView().showProgress();
        // Requests one page of ten orders; isAll and pair pass through unchanged, so one call
        // serves both list modes.
        addDisposable(HttpMethods.getInstance()
                .getOrders(isAll, pair, page, 10)
                .subscribeWith(new BaseSubscriber<List<OrdersBean>>() {
                    @Override
                    protected void onStart() {
                        // When offline at subscription start, progress is hidden and netError is
                        // called with null so the view can show its no-network state;
                        // super.onStart still runs afterwards.
                        if(!NetworkUtils.isConnected()){
                            getView().hideProgress();
                            getView().netError(null);
                        }
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<OrdersBean> list) {
                        super.onNext(list);
                        getView().hideProgress();
                        getView().netSuccess();
                        getView().getDataFinish(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                        getView().netError(e);
                    }
                }));

    }

    @Override
    public void cancelOrder(int position,String oid, String pair) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance()
                .cancelOrder(oid, pair)
                .subscribeWith(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        getView().hideProgress();
                        // The position is carried through from the tap unchanged; the view checks
                        // it against its current list before removing anything.
                        getView().cancelOrderFinish(position, o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed cancel only hides progress: the row stays and no no-network
                        // state is shown.
                        getView().hideProgress();
                    }
                }));
    }
}
