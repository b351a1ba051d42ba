/*
 * Fetches banner, notice and recommended-market lists over HTTP and forwards socket subscriptions
 * for a market list to WsManager. Each fetch shows the view's progress, then subscribes a
 * BaseSubscriber whose disposable goes through addDisposable. On success the list is written to
 * CacheFileUtils, the cache FragmentMain reads at startup, then progress is hidden and the list is
 * handed to the view. On failure, and at start when the device is offline, only progress is
 * hidden.
 */
package com.obbero.rex.ui.main;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.BannerBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.bean.NewsBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;
import com.obbero.rex.socket.WsManager;
import com.obbero.rex.utils.CacheFileUtils;

import java.util.List;

public class FragmentMainPresenter extends BasePresenter<FragmentMainContract.FragmentMainView>
        implements FragmentMainContract.FragmentMainPresenter {

    FragmentMainPresenter(FragmentMainContract.FragmentMainView fragmentMainView) {
        super(fragmentMainView);
    }

    @Override
    public void getBannerData() {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().getMainBanner().subscribeWith(
                new BaseSubscriber<List<BannerBean>>() {
                    @Override
                    protected void onStart() {
                        // When offline the loader is hidden at once rather than waiting for a
                        // network callback. super.onStart still runs in both cases.
                        if (!NetworkUtils.isConnected()) {
                            getView().hideProgress();
                        }
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<BannerBean> data) {
                        super.onNext(data);
                        // The cache is written before the view is called, so it stores the same
                        // list the view gets. An empty list is still cached, though the view
                        // ignores it.
                        CacheFileUtils.putBanner(data);
                        getView().hideProgress();
                        getView().getBannerDataFinish(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                    }
                }));
    }

    @Override
    public void getNotifyData() {
        getView().showProgress();
        // The two arguments are passed as the strings "1" and "10".
        addDisposable(HttpMethods.getInstance().getNews(
                String.valueOf(1),
                String.valueOf(10)).subscribeWith(
                new BaseSubscriber<List<NewsBean>>() {
                    @Override
                    protected void onStart() {
                        if (!NetworkUtils.isConnected()) {
                            getView().hideProgress();
                        }
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<NewsBean> data) {
                        super.onNext(data);
                        // The notice cache follows the same write-first rule as the banner cache.
                        CacheFileUtils.putNotice(data);
                        getView().hideProgress();
                        getView().getNotifyDataFinish(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                    }
                }));
    }

    @Override
    public void getRecommendedMarketData() {
        getView().showProgress();
        // The arguments are an empty string and the string "true".
        addDisposable(HttpMethods.getInstance().getMainSymbolPair(
                "",
                String.valueOf(true)
        ).subscribeWith(
                new BaseSubscriber<List<MarketBean>>() {
                    @Override
                    protected void onStart() {
                        if (!NetworkUtils.isConnected()) {
                            getView().hideProgress();
                        }
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<MarketBean> data) {
                        super.onNext(data);
                        // The market list is cached first. The view then copies it and subscribes
                        // its socket channels.
                        CacheFileUtils.putMarkets(data);
                        getView().hideProgress();
                        getView().getRecommendedMarketDataFinish(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                    }
                }));
    }

    @Override
    public void getRecommendedMarketWsData(List<MarketBean> marketList) {
        // There is no check for an empty list. FragmentMain calls both socket methods only with a
        // non-empty market list.
        WsManager.getInstance().getRecommendedMarket(WsManager.marketBeanListToStringList(marketList));
    }

    @Override
    public void getRecommendedMarketLineWsData(List<MarketBean> marketList) {
        // Converts the markets through the same helper as the ticker subscription, so both
        // subscriptions cover the same market set.
        WsManager.getInstance().getRecommendedMarketLine(WsManager.marketBeanListToStringList(marketList));
    }
}
