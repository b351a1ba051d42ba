/*
 * Home screen showing an image banner, a scrolling notice strip and a two-column grid of
 * recommended markets. initData builds the grid adapter and fills all three sections from cached
 * lists. onLazyLoad and pull-to-refresh then ask the presenter for fresh data, whose callbacks
 * replace the lists and, for markets, subscribe to socket channels. A socket listener posts each
 * text message to the UI thread, where resetWsData updates the matching market's price and change
 * or its hourly chart points. Banner and notice animation start and stop with visibility and
 * lifecycle, and the listener is removed in onDestroy.
 */
package com.obbero.rex.ui.main;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obbero.rex.R;
import com.obbero.rex.base.LazyFragment;
import com.obbero.rex.bean.BannerBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.bean.NewsBean;
import com.obbero.rex.socket.WSResultBean;
import com.obbero.rex.socket.WsManager;
import com.obbero.rex.socket.WsMessageListener;
import com.obbero.rex.ui.kline.KlineDetailActivity;
import com.obbero.rex.ui.notice.NoticeActivity;
import com.obbero.rex.ui.web.WebActivity;
import com.obbero.rex.utils.CacheFileUtils;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.GsonUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.widget.CustomCurveChart;
import com.obbero.rex.widget.FragmentMainItemDecoration;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.superluo.textbannerlibrary.TextBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次页面
 */

public class FragmentMain extends LazyFragment<FragmentMainContract.FragmentMainView, FragmentMainPresenter>
        implements FragmentMainContract.FragmentMainView {

    /**
     * Set by FragmentMain_ViewBinding from the inflated layout and nulled on unbind, which is why
     * many callbacks check these views for null.
     */
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.layout_notice)
    LinearLayout layoutNotice;
    @BindView(R.id.layout_notice_text)
    LinearLayout layoutNoticeText;

    //BANNER
    private List<BannerBean> bannerList = new ArrayList<>();
    //公告
    private List<NewsBean> notifyList = new ArrayList<>();
    /**
     * Titles of notifyList in the same order, used as the text banner's items.
     */
    private List<String> notifyStringList = new ArrayList<>();
    /**
     * Latest notice view from getNoticeView. It stays null until a non-empty notice list arrives,
     * so every lifecycle method checks it.
     */
    TextBannerView tvNotice;
    //数据
    private List<MarketBean> marketList = new ArrayList<>();
    /**
     * Created in initData over marketList itself, so the grid shows whatever marketList holds
     * after a notify call.
     */
    private MainDataAdapter mainDataAdapter;

    /**
     * Kept so onDestroy can unregister this same instance from WsManager.
     */
    private WsMessageListener wsMessageListener;

    @Override
    public FragmentMainPresenter initPresenter() {
        return new FragmentMainPresenter(this);
    }

    public static FragmentMain newInstance() {
        return new FragmentMain();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    @Override
    protected int getDefaultBgImg() {
        return R.drawable.bg_main_default;
    }

    @Override
    protected boolean isSetDefaultBgImg() {
        return true;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public boolean isKeyboardEnable() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.main_title),
                false,
                -1,
                false,
                "",
                false,
                -1,
                false,
                "");

        // Only pull-to-refresh is enabled and load-more is off. After this block the banner height
        // is set to 35% of the screen width, truncated to int, e.g. 1080 px gives 378 px.
        if (null != smartRefreshLayout) {
            smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
            smartRefreshLayout.setEnableAutoLoadMore(false);
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableRefresh(true);
        }

        //重新设置bannerHeight
        banner.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth() * 0.35);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pull-to-refresh reruns all three requests, and hideProgress ends the refresh spinner.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> getData());
        // mainDataAdapter must already exist here. The position indexes marketList directly
        // because the adapter wraps that list. Only a bean with a non-empty market name and status
        // 1 opens the K-line screen.
        mainDataAdapter.setOnItemClickListener((adapter, view, position) -> {
            MarketBean marketBean = marketList.get(position);
            if (null != marketBean && !TextUtils.isEmpty(marketBean.getMarketName()) &&
                    marketBean.getStatus() == 1) {
                KlineDetailActivity.startKlineDetailActivity(mContext, marketBean);
            }
        });
        // Socket callbacks may arrive off the UI thread, so each one posts its work to the
        // activity's UI thread. Each is skipped once the fragment has no activity.
        wsMessageListener = new WsMessageListener() {
            @Override
            public void onTextMessage(String text) {
                if (getActivity() != null) {
                    try {
                        getActivity().runOnUiThread(() -> resetWsData(text));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onConnect() {
                if (getActivity() != null) {
                    try {
                        getActivity().runOnUiThread(() -> {
                            // With no markets loaded, it fetches everything over HTTP, and that
                            // result subscribes later. Otherwise it subscribes the current
                            // markets' ticker and line channels at once.
                            if (null == marketList || marketList.size() == 0) {
                                getData();
                            } else {
                                if (null != presenter) {
                                    presenter.getRecommendedMarketWsData(marketList);
                                    presenter.getRecommendedMarketLineWsData(marketList);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Stays registered until onDestroy removes it.
        WsManager.getInstance().addMessageListener(wsMessageListener);
    }

    @Override
    protected void initData() {
        super.initData();
        // Two grid columns with item spacing given in dp and converted to pixels. The adapter is
        // attached before the cache is read, so cached markets appear at once.
        mainDataAdapter = new MainDataAdapter(marketList);
        recyler.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyler.addItemDecoration(new FragmentMainItemDecoration(SizeUtils.dp2px(20), SizeUtils.dp2px(20), SizeUtils.dp2px(5), SizeUtils.dp2px(10)));
        recyler.setAdapter(mainDataAdapter);
        initCacheDate();
    }

    /**
     * Feeds cached lists through the same callbacks as network results. Null or empty lists leave
     * the banner and grid as they are, but an empty notice list hides the notice row. Cached
     * markets also trigger socket subscriptions, so presenter must already exist.
     */
    private void initCacheDate() {
        getBannerDataFinish(CacheFileUtils.getBanner());
        getNotifyDataFinish(CacheFileUtils.getNotice());
        getRecommendedMarketDataFinish(CacheFileUtils.getMarkets());
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Loads all three sections from the network.
        getData();
    }

    /**
     * Each request shows the loader itself and hides it when it succeeds or fails.
     */
    private void getData() {
        presenter.getRecommendedMarketData();
        presenter.getNotifyData();
        presenter.getBannerData();
    }

    /**
     * Null or empty data keeps the current banner. Otherwise it replaces bannerList and restarts
     * the banner with a 5000 ms delay. A click reads the jump URL and title at that position in
     * bannerList and opens them in the web screen.
     */
    @Override
    public void getBannerDataFinish(List<BannerBean> data) {
        if (data != null && data.size() > 0) {
            hideDefaultBgImg();
            bannerList.clear();
            bannerList.addAll(data);
            if (null != banner) {
                banner.setAutoPlay(true)
                        .setPages(bannerList, new BannerCustomViewHolder((datas, position) ->
                                WebActivity.startWebActivity(mContext, bannerList.get(position).
                                        getJumpUrl(), bannerList.get(position).getTitle()), bannerList))
                        .setBannerStyle(6)
                        .setBannerAnimation(Transformer.Scale)
                        .setDelayTime(5000)
                        .setIndicatorRes(R.drawable.ic_banner_point_press, R.drawable.ic_banner_point)
                        .start();
            }
        }
    }

    /**
     * Each non-empty list rebuilds the titles and replaces the notice view with a new one. An
     * empty or null list makes the row INVISIBLE, so it still takes up its space.
     */
    @Override
    public void getNotifyDataFinish(List<NewsBean> data) {
        if (data != null && data.size() > 0) {
            hideDefaultBgImg();
            if (null != layoutNotice) {
                layoutNotice.setVisibility(View.VISIBLE);
            }
            notifyList.clear();
            notifyStringList.clear();
            notifyList.addAll(data);
            for (NewsBean newsBean : notifyList) {
                notifyStringList.add(newsBean.getTitle());
            }
            if (null != layoutNoticeText) {
                layoutNoticeText.removeAllViews();
                tvNotice = getNoticeView(notifyStringList);
                layoutNoticeText.addView(tvNotice);
            }
        } else {
            if (null != layoutNotice) {
                layoutNotice.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Copies the data into the adapter's own list, then subscribes the ticker and hourly line
     * channels for exactly these markets. An empty or null list keeps the previous markets and
     * subscriptions.
     */
    @Override
    public void getRecommendedMarketDataFinish(List<MarketBean> data) {
        if (data != null && data.size() > 0) {
            hideDefaultBgImg();
            marketList.clear();
            marketList.addAll(data);
            if (null != mainDataAdapter) {
                mainDataAdapter.notifyDataSetChanged();
            }
            presenter.getRecommendedMarketWsData(marketList);
            presenter.getRecommendedMarketLineWsData(marketList);
        }
    }

    /**
     * Runs on the UI thread, posted from the socket listener, so marketList is edited on the same
     * thread that binds the cells.
     */
    private void resetWsData(String message) {
        // One message is tested against both channel kinds in turn. With no markets nothing is
        // matched.
        if (null != marketList && marketList.size() > 0) {
            // 24 小时行情：更新收盘价和涨跌幅
            if (WsManager.parsingMainData(WsManager.marketBeanListToStringList(marketList), message)) {
                // The message belongs to a 24-hour channel of these markets. The first market
                // whose 24-hour channel equals the message channel gets its close and rose, and
                // the break stops at that one market.
                WSResultBean wsResultBean = GsonUtil.gsonToBean(message, WSResultBean.class);
                for (int i = 0; i < marketList.size(); i++) {
                    if (marketList.get(i).getChannel24Hour().equals(wsResultBean.getChannel())) {
                        marketList.get(i).setClose(wsResultBean.getTick().getClose());
                        marketList.get(i).setRose(wsResultBean.getTick().getRose());
                        if (getActivity() != null) {
                            try {
                                // This already runs on the UI thread, so runOnUiThread runs the
                                // refresh straight away rather than queueing it.
                                getActivity().runOnUiThread(() -> {
                                    if (null != mainDataAdapter) {
                                        mainDataAdapter.notifyDataSetChanged();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                }
            }

            // 60 分钟 K 线：最多保留 60 条
            if (WsManager.parsingMainLineData(WsManager.marketBeanListToStringList(marketList), message)) {
                // The same first-match rule applies to the 60-minute channel. The whole chart for
                // that market is replaced, not appended to.
                WSResultBean wsResultBean = GsonUtil.gsonToBean(message, WSResultBean.class);
                for (int i = 0; i < marketList.size(); i++) {
                    if (marketList.get(i).getChannel60Min().equals(wsResultBean.getChannel())) {
                        // Keeps the first 60 points in received order, e.g. 75 points become
                        // indexes 0 to 59. addAll copies them out of the subList view.
                        if (wsResultBean.getData().size() > 60) {
                            wsResultBean.setData(wsResultBean.getData().subList(0, 60));
                        }
                        marketList.get(i).getData().clear();
                        marketList.get(i).getData().addAll(wsResultBean.getData());
                        // Max and min are recomputed from the kept points so the chart's scale
                        // matches them.
                        marketList.get(i).setKlineMax(CustomCurveChart.getMax(marketList.get(i).getData()));
                        marketList.get(i).setKlineMin(CustomCurveChart.getMin(marketList.get(i).getData()));
                        if (getActivity() != null) {
                            // A copy of i that the lambda can capture. Only that one cell is
                            // redrawn.
                            final int finalIndex = i;
                            try {
                                getActivity().runOnUiThread(() -> {
                                    if (null != mainDataAdapter) {
                                        mainDataAdapter.notifyItemChanged(finalIndex);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes animation only when the page is user-visible, so a hidden page in a pager stays
        // still.
        if (banner != null && getUserVisibleHint()) {
            banner.startAutoPlay();
        }
        if (tvNotice != null && getUserVisibleHint()) {
            tvNotice.startViewAnimator();
        }
    }

    /**
     * Both animations stop whenever the fragment pauses, whatever its visibility.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (tvNotice != null) {
            tvNotice.stopViewAnimator();
        }
    }

    /**
     * Unregistering here stops socket messages from reaching this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != wsMessageListener) {
            WsManager.getInstance().removeMessageListener(wsMessageListener);
        }
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (tvNotice != null) {
            tvNotice.stopViewAnimator();
        }
    }

    /**
     * Releases the banner on stop, while onPause only stops its autoplay.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.releaseBanner();
        }
        if (tvNotice != null) {
            tvNotice.stopViewAnimator();
        }
    }

    /**
     * Animation is toggled before super is called. The views may still be null if this runs before
     * binding, hence the checks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (banner != null) {
                banner.startAutoPlay();
            }
            if (tvNotice != null) {
                tvNotice.startViewAnimator();
            }
        } else {
            if (banner != null) {
                banner.stopAutoPlay();
            }
            if (tvNotice != null) {
                tvNotice.stopViewAnimator();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showProgress() {
        hudLoader.show();
    }

    /**
     * Every presenter callback calls this, including onStart when offline. It ends the refresh
     * spinner only if one is running, then dismisses the loader.
     */
    @Override
    public void hideProgress() {
        if (null != smartRefreshLayout && smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh();
        }
        hudLoader.dismiss();
    }

    /**
     * Inflated with no parent, which is why the lint warning is suppressed. A tap on any title
     * opens the notice list screen, not that notice, and only while notifyList has entries.
     */
    @SuppressLint("InflateParams")
    private TextBannerView getNoticeView(List<String> texts) {
        TextBannerView textBanner = (TextBannerView) getLayoutInflater().inflate(R.layout.main_notice_tv, null);
        textBanner.setDatas(texts);
        textBanner.setItemOnClickListener((data, position) -> {
            if (null != notifyList && notifyList.size() > 0) {
                NoticeActivity.startNoticeActivity(mContext);
            }
        });
        return textBanner;
    }

    @Override
    protected void getEvent(Object message) {
        // Only EventModel messages of type 23 cause a refetch, and only of the market list. Banner
        // and notices stay as they are.
        if (message instanceof EventModel) {
            EventModel eventModel = (EventModel) message;
            if (eventModel.getMessageType() == 23) {
                //获取推荐交易对数据
                presenter.getRecommendedMarketData();
            }
        }
    }
}
