/*
 * Defines both sides of the home screen's view-presenter pairing. The presenter fetches banner,
 * notice and market lists and subscribes socket channels for a market list. The view receives each
 * fetched list and shows or hides progress.
 */
package com.obbero.rex.ui.main;

import com.obbero.rex.bean.BannerBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.bean.NewsBean;

import java.util.List;

public interface FragmentMainContract {

    interface FragmentMainView {

        void getBannerDataFinish(List<BannerBean> data);

        void getNotifyDataFinish(List<NewsBean> data);

        void getRecommendedMarketDataFinish(List<MarketBean> data);

        void showProgress();

        void hideProgress();
    }

    interface FragmentMainPresenter {

        void getBannerData();

        void getNotifyData();

        void getRecommendedMarketData();

        void getRecommendedMarketWsData(List<MarketBean> marketList);

        void getRecommendedMarketLineWsData(List<MarketBean> marketList);
    }
}
