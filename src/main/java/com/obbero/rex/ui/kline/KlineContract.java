/*
 * Presenter and view contract for the kline screen: the presenter starts HTTP loads and WebSocket
 * subscriptions, and the view gets progress toggles plus the loaded trading pairs and coin
 * details.
 */
package com.obbero.rex.ui.kline;

import com.obbero.rex.bean.CoinInfoBean;
import com.obbero.rex.bean.MarketBean;

import java.util.List;

public interface KlineContract {

    interface KlinePresenter {
        void getTradingOnData();               //获取交易对

        void getCoinInfoData(String symbol);   //币种详情(通过symbol)

        void getNewTradWSReqData(String symbol);//请求最新成交的WS数据

        void getNewTradWSData(String symbol);   //最新成交的WS数据

        void cancelGetNewTradWSData(String symbol); //取消最新成交的WS数据

        void getDephPriceWsData(String symbol);   //深度合并WS数据

        void getDephWsData(MarketBean maket);  //深度WS数据

        void cancelGetDephWsData(MarketBean maket);   //取消深度WS数据

    }

    /**
     * hideProgress can come before any result, when the device is offline at the start of a load.
     */
    interface KlineView {
        void showProgress();

        void hideProgress();

        void getCoinInfoDataFinish(CoinInfoBean coinInfoBean);    //获取币种详情结束返回数据

        void getTradingOnDataFinish(List<MarketBean> data);   //获取交易对结束返回数据

    }

}
