/*
 * Defines the calls between the trading screen and its presenter. HTTP requests return their
 * results through the view's Finish and Success callbacks, and the WebSocket subscriptions mostly
 * come in start and cancel pairs.
 */
package com.obbero.rex.ui.exchange;

import com.obbero.rex.bean.AssetsStatesBean;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.MarketBean;

import java.util.List;

/**
 * 描述:新交易页面
 */
public interface ExchangeContract {
    interface ExchangePresenter {

        void getTradingOnData();

        void getNewTradWSReqData(String symbol);

        void getNewTradWSData(String symbol);

        void cancelGetNewTradWSData(String symbol);

        void getDephWsData(MarketBean bean);

        void cancelGetDephWsData(MarketBean bean);

        void getDephPriceWsData(String symbol);

        void getAsset();

        void createOrder(String price, String acPrice, String acTotalPrice, String symbol, String orderType, String timeInForce, Boolean kongAsc);
        void getUserInfo();

        /**
         * requestType is handed back unchanged in assetsStateFinish together with the symbol, so
         * the view can tell which request an answer belongs to.
         */
        void assetsState(int requestType, String symbol);
    }

    interface ExchangeView {
        void showProgress();

        void hideProgress();

        void getTradingOnDataFinish(List<MarketBean> beans);

        void getAssetDataFinish(BalancesBean bean);

        void getCreateOrderFinish(Object o);

        void getUserInfoSuccess(LoginBean loginBean);

        void assetsStateFinish(int requestType, AssetsStatesBean assetsStatesBean, String str);

    }
}
