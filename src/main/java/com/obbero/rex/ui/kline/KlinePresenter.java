/*
 * Carries out the kline screen's data requests: two HTTP loads that report to the view and six
 * WebSocket calls that only forward to the WsManager singleton. Each HTTP load shows progress,
 * subscribes to an HttpMethods call with a BaseSubscriber handed to addDisposable, and on a result
 * hides progress before passing the data to the view. On error it only hides progress, so the
 * view's finish callback never runs for that load. Nothing in this class receives the WebSocket
 * data.
 */
package com.obbero.rex.ui.kline;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.CoinInfoBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;
import com.obbero.rex.socket.WsManager;

import java.util.List;

public class KlinePresenter extends BasePresenter<KlineContract.KlineView> implements KlineContract.KlinePresenter {


    /**
     * Package-private, so the screen in this package creates it; the view passed here is what
     * getView returns below.
     */
    KlinePresenter(KlineContract.KlineView view) {
        super(view);
    }


    /*
    * 获取交易对数据
    * */

    @Override
    public void getTradingOnData() {
        // Progress is shown before the request is built, so every path below must end with
        // hideProgress.
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().getMainSymbolPair("", "").subscribeWith(new BaseSubscriber<List<MarketBean>>() {
            @Override
            protected void onStart() {
                // When there is no network, progress is hidden at subscription start instead of
                // waiting for onNext or onError.
                if (!NetworkUtils.isConnected()) {
                    getView().hideProgress();
                }
                super.onStart();
            }

            @Override
            public void onNext(List<MarketBean> value) {
                super.onNext(value);
                // Progress is hidden before the list is handed over, so the view's callback runs
                // with the spinner already gone.
                getView().hideProgress();
                getView().getTradingOnDataFinish(value);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors end with progress hidden but no call to getTradingOnDataFinish, so the
                // view keeps whatever list it had.
                getView().hideProgress();
            }
        }));
    }

    /*
     * 币种详情(通过symbol)
     * */

    @Override
    public void getCoinInfoData(String symbol) {
        getView().showProgress();
        // Same flow as the trading-pair load, keyed by symbol; a failure likewise leaves
        // getCoinInfoDataFinish uncalled.
        addDisposable(HttpMethods.getInstance().coinInfo(symbol).subscribeWith(new BaseSubscriber<CoinInfoBean>() {
            @Override
            protected void onStart() {
                if (!NetworkUtils.isConnected()) {
                    getView().hideProgress();
                }
                super.onStart();
            }

            @Override
            public void onNext(CoinInfoBean value) {
                super.onNext(value);
                getView().hideProgress();
                getView().getCoinInfoDataFinish(value);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
            }
        }));

    }

    /*
    * 请求最新成交的WS数据
    * */
    @Override
    public void getNewTradWSReqData(String symbol) {
        // This and getNewTradWSData make two separate WsManager calls for the same symbol.
        WsManager.getInstance().getNewTradeReq(symbol);
    }


    /*
    * 最新成交的WS数据
    * */
    @Override
    public void getNewTradWSData(String symbol) {
        WsManager.getInstance().getNewTrade(symbol);

    }

    /*
    * 取消最新成交的WS数据
    * */
    @Override
    public void cancelGetNewTradWSData(String symbol) {
        // Cancelling uses the same symbol that was passed to getNewTradWSData.
        WsManager.getInstance().cancelGetNewTrade(symbol);
    }

    /*
    * 深度合并WS数据
    * */
    @Override
    public void getDephPriceWsData(String symbol) {
        WsManager.getInstance().getDephPrice(symbol);
    }

    /*
    * 深度WS数据
    * */
    @Override
    public void getDephWsData(MarketBean maket) {
        // Unlike the merged-depth call, which takes a symbol, full depth is requested and
        // cancelled with a MarketBean; the cancel should get the same market.
        WsManager.getInstance().getDeph(maket);
    }

    /*
    * 取消深度WS数据
    * */
    @Override
    public void cancelGetDephWsData(MarketBean maket) {
        WsManager.getInstance().cancelGetDeph(maket);
    }


}
