/*
 * Drives the trading screen. HTTP calls through the HttpMethods singleton deliver market pairs,
 * balances, order creation, user info and asset state to the view, while the WebSocket methods
 * only forward subscribe and cancel requests to the WsManager singleton. Each HTTP subscription is
 * registered with addDisposable. Most requests show progress first and hide it on success, on
 * error, or at start when the device reports no network; getAsset shows no progress.
 */
package com.obbero.rex.ui.exchange;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.AssetsStatesBean;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;
import com.obbero.rex.socket.WsManager;

import java.util.List;

/**
 * 描述:新交易页面
 */
public class ExchangePresenter extends BasePresenter<ExchangeContract.ExchangeView> implements ExchangeContract.ExchangePresenter {
    protected ExchangePresenter(ExchangeContract.ExchangeView v) {
        super(v);
    }

    @Override
    public void getTradingOnData() {
        // Progress is shown before subscribing. The matching hide comes from onStart when offline,
        // or otherwise from onNext or onError.
        getView().showProgress();
        // Both filter arguments are empty strings here.
        addDisposable(HttpMethods.getInstance().getMainSymbolPair("", "")
                .subscribeWith(new BaseSubscriber<List<MarketBean>>() {
                    @Override
                    protected void onStart() {
                        // When NetworkUtils reports no connection, the spinner is hidden before
                        // BaseSubscriber's own start handling runs, so it is not left showing for
                        // a request made offline.
                        if (!NetworkUtils.isConnected()) {
                            getView().hideProgress();
                        }
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<MarketBean> beanList) {
                        super.onNext(beanList);
                        // Progress is hidden before the list is delivered, so the view handles the
                        // data with the spinner already gone.
                        getView().hideProgress();
                        getView().getTradingOnDataFinish(beanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();

                    }
                }));
    }

    /**
     * These WebSocket methods return nothing to the view themselves; they only pass the symbol or
     * market bean to WsManager. The trade and depth subscriptions have cancel counterparts taking
     * the same argument, while the trade request and depth price calls do not.
     */
    @Override
    public void getNewTradWSReqData(String symbol) {
        WsManager.getInstance().getNewTradeReq(symbol);
    }

    @Override
    public void getNewTradWSData(String symbol) {
        WsManager.getInstance().getNewTrade(symbol);
    }

    @Override
    public void cancelGetNewTradWSData(String symbol) {
        WsManager.getInstance().cancelGetNewTrade(symbol);
    }

    @Override
    public void getDephWsData(MarketBean bean) {
        WsManager.getInstance().getDeph(bean);
    }

    @Override
    public void cancelGetDephWsData(MarketBean bean) {
        WsManager.getInstance().cancelGetDeph(bean);
    }

    @Override
    public void getDephPriceWsData(String symbol) {
        WsManager.getInstance().getDephPrice(symbol);
    }

    @Override
    public void getAsset() {
        // Balances are fetched without showing progress. A result goes to getAssetDataFinish, and
        // errors get only BaseSubscriber's handling.
        addDisposable(HttpMethods.getInstance().balancesList()
                .subscribeWith(new BaseSubscriber<BalancesBean>() {
                    @Override
                    public void onNext(BalancesBean balancesBean) {
                        super.onNext(balancesBean);
                        getView().getAssetDataFinish(balancesBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void createOrder(String price, String acPrice, String acTotalPrice, String symbol, String orderType, String timeInForce, Boolean kongAsc) {
        getView().showProgress();
        // All seven order arguments go to HttpMethods.createOrder unchanged, and the raw response
        // object is passed to getCreateOrderFinish.
        addDisposable(HttpMethods.getInstance().createOrder(price, acPrice, acTotalPrice, symbol, orderType, timeInForce, kongAsc)
                .subscribeWith(new BaseSubscriber<Object>() {
                    @Override
                    protected void onStart() {
                        if (!NetworkUtils.isConnected()) {
                            getView().hideProgress();
                        }
                        super.onStart();
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        getView().hideProgress();
                        getView().getCreateOrderFinish(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                    }
                }));
    }

    @Override
    public void getUserInfo() {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().getUserInfo()
                .subscribeWith(new BaseSubscriber<LoginBean>() {
                    @Override
                    protected void onStart() {
                        if (!NetworkUtils.isConnected()) {
                            getView().hideProgress();
                        }
                        super.onStart();
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        super.onNext(loginBean);
                        getView().hideProgress();
                        getView().getUserInfoSuccess(loginBean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other handlers, this one hides progress before
                        // BaseSubscriber's error handling runs rather than after it.
                        getView().hideProgress();
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void assetsState(int requestType, String symbol) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().assetsState(symbol).subscribeWith(new BaseSubscriber<AssetsStatesBean>() {
            @Override
            protected void onStart() {
                if (!NetworkUtils.isConnected()) {
                    getView().hideProgress();
                }
                super.onStart();
            }

            @Override
            public void onNext(AssetsStatesBean assetsStatesBean) {
                super.onNext(assetsStatesBean);
                getView().hideProgress();
                // requestType and symbol are captured from the call and returned with the result,
                // so the view can match the answer to its request.
                getView().assetsStateFinish(requestType, assetsStatesBean, symbol);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();

            }
        }));
    }
}
