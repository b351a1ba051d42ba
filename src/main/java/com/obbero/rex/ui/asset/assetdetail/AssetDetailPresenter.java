/*
 * Runs the asset-detail requests for the view. HTTP calls go through HttpMethods, with each
 * subscription registered through addDisposable, and WebSocket subscriptions go through WsManager.
 * getMarketData and assetsState show progress before the call and hide it on both success and
 * error, while getUserInfo shows none. assetsState passes its type back to the view in either
 * outcome, so the view knows which button to re-enable. The two WebSocket methods turn the markets
 * into strings with marketBeanListToStringList and hand them to WsManager.
 */
package com.obbero.rex.ui.asset.assetdetail;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.AssetsStatesBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;
import com.obbero.rex.socket.WsManager;

import java.util.List;

public class AssetDetailPresenter extends BasePresenter<AssetDetailContract.AssetDetailView> implements AssetDetailContract.AssetDetailPresenter {
    AssetDetailPresenter(AssetDetailContract.AssetDetailView assetDetailView) {
        super(assetDetailView);
    }

    @Override
    public void getMarketData(String name) {
            getView().showProgress();
        // String.valueOf(true) sends the text "true" as the second argument, and a null name is
        // passed to getMainSymbolPair as it is.
        addDisposable(HttpMethods.getInstance().getMainSymbolPair(name, String.valueOf(true))
                .subscribeWith(new BaseSubscriber<List<MarketBean>>() {
                    @Override
                    public void onNext(List<MarketBean> marketBeans) {
                        super.onNext(marketBeans);
                            getView().hideProgress();
                        getView().getMarketDataFinish(marketBeans);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                            getView().hideProgress();
                    }
                }));
    }

    @Override
    public void getMarketWsData(List<MarketBean> list) {
        WsManager.getInstance().getRecommendedMarket(WsManager.marketBeanListToStringList(list));
    }

    @Override
    public void assetsState(String type) {
            getView().showProgress();
        // type is captured by both callbacks and returned unchanged, so the charge and mention
        // requests never get each other's result.
        addDisposable(HttpMethods.getInstance().assetsState(type).subscribeWith(new BaseSubscriber<AssetsStatesBean>() {
            @Override
            public void onNext(AssetsStatesBean assetsStatesBean) {
                super.onNext(assetsStatesBean);
                    getView().hideProgress();
                getView().assetsStateFinish(assetsStatesBean, type);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                    getView().hideProgress();
                getView().assetsStateError(type);
            }
        }));
    }

    @Override
    public void getRecommendedMarketLineWsData(List<MarketBean> list) {
        WsManager.getInstance().getRecommendedMarketLine(WsManager.marketBeanListToStringList(list));
    }

    /**
     * No progress indicator is shown here, and the view re-enables the mention layout in both
     * callbacks.
     */
    @Override
    public void getUserInfo() {
        addDisposable(HttpMethods.getInstance().getUserInfo().subscribeWith(new BaseSubscriber<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                super.onNext(loginBean);
                getView().getUserInfoFinish(loginBean);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                    getView().getUserInfoError();
            }
        }));
    }
}
