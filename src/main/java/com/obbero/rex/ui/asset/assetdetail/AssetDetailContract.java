/*
 * Pairs the asset-detail screen with its presenter: one interface lists the requests, the other
 * the callbacks that answer them. getMarketData is answered by getMarketDataFinish, assetsState by
 * assetsStateFinish or assetsStateError carrying the same type string, and getUserInfo by
 * getUserInfoFinish or getUserInfoError. The two WebSocket requests have no callback here; their
 * results reach the screen through its WebSocket listener. showProgress and hideProgress bracket
 * some of the HTTP calls.
 */
package com.obbero.rex.ui.asset.assetdetail;

import com.obbero.rex.bean.AssetsStatesBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.MarketBean;

import java.util.List;

public interface AssetDetailContract {
    interface AssetDetailView {

        /**
         * 获取首页行情回调
         *
         * @param list
         */
        void getMarketDataFinish(List<MarketBean> list);

        /**
         * 获取用户信息完成
         */
        void getUserInfoFinish(LoginBean loginBean);

        /**
         * 获取资产充提状态完成
         */
        void assetsStateFinish(AssetsStatesBean assetsStatesBean, String type);

        /**
         * 资产充提状态失败
         */
        void assetsStateError(String type);

        /**
         * 获取用户信息失败
         */
        void getUserInfoError();

        void showProgress();

        void hideProgress();
    }

    interface AssetDetailPresenter {

        /**
         * 首页行情数据
         *
         * @param name 可为空
         */
        void getMarketData(String name);

        /**
         * 获取首页推荐币种行情ws数据
         *
         * @param list
         */
        void getMarketWsData(List<MarketBean> list);

        /**
         * 获取推荐币种分时ws
         *
         * @param list
         */
        void getRecommendedMarketLineWsData(List<MarketBean> list);

        /**
         * 获取资产充提状态
         *
         * @param type 充币或提币类型
         */
        void assetsState(String type);

        /**
         * 获取用户信息
         */
        void getUserInfo();

    }
}
