/*
 * Shows one trading pair in detail: a chart page in an embedded web view, live ticker figures, a
 * depth chart, a recent-trades list and the coin's introduction. The presenter first loads the
 * market list, and getTradingOnDataFinish picks the entry whose pair matches the intent extra.
 * selectMarket then unsubscribes the old pair, resets every view to placeholders, and asks the
 * presenter for coin info and socket subscriptions for the new pair. Socket frames reach
 * resetWsData through a listener registered with the WsManager singleton. Chart changes go to the
 * page as JavaScript calls once both load flags are true; until then the page is reloaded from a
 * URL.
 */
package com.obbero.rex.ui.kline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.CoinInfoBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.http.HttpMethods;
import com.obbero.rex.socket.WSResultBean;
import com.obbero.rex.socket.WsManager;
import com.obbero.rex.socket.WsMessageListener;
import com.obbero.rex.ui.exchange.NewExchangeAdapter;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.kline.bigscreen.KlineBigScreenActivity;
import com.obbero.rex.ui.web.WebActivity;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.CalendarUtil;
import com.obbero.rex.utils.Contacts;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.GlideUtil;
import com.obbero.rex.utils.GsonUtil;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.WebViewUtils;
import com.obbero.rex.widget.KlineTabView;
import com.obbero.rex.widget.LinItemDecoration;
import com.obbero.rex.widget.MyLinearLayoutManager;
import com.obbero.rex.widget.MyToolBar;
import com.obbero.rex.widget.depthview.DepthDataBean;
import com.obbero.rex.widget.depthview.DepthMapView;
import com.obbero.rex.widget.selectpop.KlineMorePop;
import com.obbero.rex.widget.selectpop.SelectMarketPopupwindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :币币详情 走势图
 */

public class KlineDetailActivity extends BaseActivity<KlineContract.KlineView, KlinePresenter>
        implements KlineContract.KlineView {

    /**
     * Toolbar from the layout; the title, left and right icons are wired in initView and
     * initTitleListener.
     */
    @BindView(R.id.view_title)
    MyToolBar viewTitle;
    /**
     * Chart interval tabs; their positions are mapped to resolution and chart type in
     * initKlineTabListener.
     */
    @BindView(R.id.tabLayout_chart)
    KlineTabView tabLayoutChart;
    //交易数据Tab
    @BindView(R.id.tabLayout_data)
    TabLayout tabLayoutData;
    /**
     * Depth chart, fed from buyList and askList by selectMarket (empty) and by depth frames in
     * resetWsData.
     */
    @BindView(R.id.depth_view)
    DepthMapView depthView;
    /**
     * List of recent trades, backed by newExchangeList through newExchangeAdapter.
     */
    @BindView(R.id.recyler)
    RecyclerView recylerNewExchange;

    /**
     * The next three containers are the panels for data tabs 0, 1 and 2; setDataView shows exactly
     * one of them.
     */
    @BindView(R.id.layout_depth_map)
    ConstraintLayout layoutDepthMap;
    @BindView(R.id.layout_new_exchange)
    LinearLayout layoutNewExchange;
    @BindView(R.id.layout_coin_detail)
    LinearLayout layoutCoinDetail;
    /**
     * Ticker views from here to tv24hour show placeholders after selectMarket and are filled by
     * ticker frames.
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_market)
    TextView tvMarket;
    @BindView(R.id.tv_hight)
    TextView tvHight;
    @BindView(R.id.tv_low)
    TextView tvLow;
    @BindView(R.id.tv_24hour)
    TextView tv24hour;
    /**
     * Views from here to tvContent show the coin introduction and are filled by
     * getCoinInfoDataFinish.
     */
    @BindView(R.id.iv_coin)
    ImageView ivCoin;
    @BindView(R.id.tv_coin_name)
    TextView tvCoinName;
    @BindView(R.id.tv_issued_data)
    TextView tvIssuedData;
    @BindView(R.id.tv_issue_total)
    TextView tvIssueTotal;
    @BindView(R.id.tv_circulation_total)
    TextView tvCirculationTotal;
    /**
     * This and the next two texts are also click targets handled in onViewClicked.
     */
    @BindView(R.id.tv_white_book)
    TextView tvWhiteBook;
    @BindView(R.id.tv_official_website)
    TextView tvOfficialWebsite;
    @BindView(R.id.tv_query_block)
    TextView tvQueryBlock;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Column headers of the trades list, re-set on each market switch.
     */
    @BindView(R.id.tv_title_price)
    TextView tvTitlePrice;
    @BindView(R.id.tv_title_volume)
    TextView tvTitleVolume;

    /**
     * Container into which initWebViewData places the web view on first use.
     */
    @BindView(R.id.layout_webview)
    LinearLayout layoutWebview;

    /**
     * Pair shown on screen; null until the first selection. Socket handlers, click handlers and
     * finishThis all read it, and ticker frames write price fields into it.
     */
    private MarketBean currentMarketBean;
    /**
     * Market passed in the intent; used only to find the matching entry when the market list
     * arrives.
     */
    private MarketBean intentMarketBean;
    /**
     * Last coin info received; link clicks require it to be non-null.
     */
    private CoinInfoBean currentCoinInfoBean;
    private NewExchangeAdapter newExchangeAdapter;
    /**
     * Backs the market popup; popup click positions index into this list, so it must stay the list
     * the popup was built from.
     */
    private List<MarketBean> marketPopList = new ArrayList<>();
    /**
     * Shared with newExchangeAdapter from initData on, so it is always mutated in place and never
     * replaced.
     */
    private List<WSResultBean.NewTradeDataBean> newExchangeList = new ArrayList<>();
    /**
     * This and askList are the lists handed to depthView.setData; depth frames clear and refill
     * them.
     */
    private List<DepthDataBean> buyList = new ArrayList<>();
    private List<DepthDataBean> askList = new ArrayList<>();
    private SelectMarketPopupwindow selectMarketPop;
    private KlineMorePop klineMorePop;
    /**
     * Current chart interval and chart type; both go into the page URL in initWebViewData and into
     * JavaScript calls.
     */
    private String resolution = "1D";
    private int chartType = 1;
    /**
     * Position 4 is the tab whose handler selects KLINE_TIME_TYPE_1D, matching the initial
     * resolution field.
     */
    int defaultSelectChatPositon = 4;//默认选择日K

    /**
     * Kept so onDestroy can remove the same instance from the WsManager singleton.
     */
    private WsMessageListener wsMessageListener;

    /**
     * Created lazily by the first initWebViewData call; null before a market is selected.
     */
    private AgentWeb mAgentWeb;
    /**
     * Set from the chrome client (progress 100) and the view client (page finished); both must be
     * true before JavaScript calls are made.
     */
    private boolean webChormClientLoadFinish = false;
    private boolean webViewClientLoadFinish = false;

    @Override
    public KlinePresenter initPresenter() {
        // The presenter reports results back to this activity through the KlineView callbacks.
        return new KlinePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Title starts empty and is filled with the market name in selectMarket; the right icon
        // opens the full-screen chart.
        titleBar.setToolBar("", true, R.drawable.ic_finish,
                false, "", true, R.drawable.ic_full_screen, false, "");
        titleBar.setBottomLineVisibile(true);
        // Arrow beside the title marks it as the trigger for the market popup wired in
        // initTitleListener.
        titleBar.setTitleRightDrawable(R.drawable.ic_arrow_bottom, 10);
        initTabDataView();
    }

    /**
     * Adds the three data tabs in a fixed order; positions 0, 1 and 2 must stay in step with the
     * cases in setDataView (depth, trades, introduction).
     */
    private void initTabDataView() {
        /**
         * mode fixed其中TabLayout大小相同
         * mode scrollable中TabLayout大小由标题长度决定，可以滑动
         * */
        tabLayoutData.setTabMode(TabLayout.MODE_FIXED);
        // 设置平常状态字体颜色，选中状态字体颜色
        tabLayoutData.setTabTextColors(ResourceUtil.getColor(mContext, R.color.gray666666),
                ResourceUtil.getColor(mContext, R.color.color_333333));
        tabLayoutData.setBackgroundColor(ResourceUtil.getColor(mContext, R.color.white));
        tabLayoutData.setSelectedTabIndicatorColor(ResourceUtil.getColor(mContext, R.color.color_00a2e6));

        tabLayoutData.addTab(tabLayoutData.newTab().setText(ResourceUtil.getContent(mContext, R.string.eepth)));
        tabLayoutData.addTab(tabLayoutData.newTab().setText(ResourceUtil.getContent(mContext, R.string.market_trades)));
        tabLayoutData.addTab(tabLayoutData.newTab().setText(ResourceUtil.getContent(mContext, R.string.introduction)));

        // Highlights the default chart tab so the tab bar agrees with the initial resolution and
        // chartType.
        tabLayoutChart.setSelectPositionTheme(defaultSelectChatPositon);
    }

    @SuppressLint("SetTextI18n")
    private void selectMarket(MarketBean marketBean) {
        if (marketBean == null) {
            return;
        }
        // On the first selection there is no previous pair and nothing to cancel.
        if (currentMarketBean != null) {
            if (currentMarketBean.getSelectDepths() != null) {
                // Depth is only cancelled when a depth level was chosen, mirroring the guarded
                // subscription at the end of this method.
                presenter.cancelGetDephWsData(currentMarketBean);
            }
            presenter.cancelGetNewTradWSData(currentMarketBean.getPair());
        }
        this.currentMarketBean = marketBean;
        // Runs before selectDepths is set; it only needs the pair, name, price scale and
        // chartType.
        webChangeMarket();

        // Defaults to the first depth level; with a null or empty list the bean keeps whatever
        // selectDepths it already had, and if that is null no depth subscription is made.
        if (currentMarketBean.getDepths() != null && currentMarketBean.getDepths().size() > 0) {
            currentMarketBean.setSelectDepths(currentMarketBean.getDepths().get(0));
        }

        titleBar.setTitle(currentMarketBean.getMarketName());
        // Trades of the previous pair are dropped at once; the adapter shares this list, so
        // notifying afterwards redraws it empty.
        newExchangeList.clear();
        newExchangeAdapter.setCurrentMarketBean(currentMarketBean);
        newExchangeAdapter.notifyDataSetChanged();

        // Placeholders stay until the first ticker frame for the new pair arrives.
        tvPrice.setText(ResourceUtil.getContent(mContext, R.string.default_str_horizontal_bar));
        tvMoney.setText(String.format("%s %s", ResourceUtil.getContent(mContext, R.string.default_str_approximate_zero), currentMarketBean.getExchangeSymbol()));
        tvMarket.setText(ResourceUtil.getContent(mContext, R.string.default_str_zero_present));
        tvMarket.setTextColor(ResourceUtil.getColor(mContext, R.color.black_text));
        tvHight.setText(ResourceUtil.getContent(mContext, R.string.default_str_horizontal_bar));
        tvLow.setText(ResourceUtil.getContent(mContext, R.string.default_str_horizontal_bar));
        tv24hour.setText(ResourceUtil.getContent(mContext, R.string.default_str_horizontal_bar));

        // Introduction fields are blanked until getCoinInfoDataFinish delivers the new coin's
        // data.
        tvCoinName.setText("");
        tvIssuedData.setText("");
        tvIssueTotal.setText("");
        tvCirculationTotal.setText("");
        tvWhiteBook.setText("");
        tvOfficialWebsite.setText("");
        tvQueryBlock.setText("");
        tvContent.setText("");

        buyList.clear();
        askList.clear();
        // Empty lists draw an empty depth chart until the first depth frame.
        depthView.setData(currentMarketBean, buyList, askList);

        tvTitlePrice.setText(ResourceUtil.getContent(mContext, R.string.price));
        tvTitleVolume.setText(ResourceUtil.getContent(mContext, R.string.volume));

        // Coin info returns through getCoinInfoDataFinish; the socket requests return as frames
        // routed through resetWsData.
        presenter.getCoinInfoData(currentMarketBean.getBaseCoin());
        presenter.getNewTradWSReqData(currentMarketBean.getPair());
        presenter.getNewTradWSData(currentMarketBean.getPair());
        presenter.getDephPriceWsData(currentMarketBean.getPair());
        if (currentMarketBean.getSelectDepths() != null) {
            presenter.getDephWsData(currentMarketBean);
        }
    }

    /**
     * Shows only the panel for the chosen data tab; a position outside 0–2 leaves visibility
     * unchanged.
     */
    private void setDataView(int selectPosition) {
        switch (selectPosition) {
            case 0:
                layoutDepthMap.setVisibility(View.VISIBLE);
                layoutNewExchange.setVisibility(View.GONE);
                layoutCoinDetail.setVisibility(View.GONE);
                break;
            case 1:
                layoutDepthMap.setVisibility(View.GONE);
                layoutNewExchange.setVisibility(View.VISIBLE);
                layoutCoinDetail.setVisibility(View.GONE);
                break;
            case 2:
                layoutDepthMap.setVisibility(View.GONE);
                layoutNewExchange.setVisibility(View.GONE);
                layoutCoinDetail.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        initTitleListener();
        initTabLayoutDataListener();
        initWsListener();
        initKlineTabListener();
    }

    @Override
    protected void initData() {
        super.initData();

        newExchangeAdapter = new NewExchangeAdapter(R.layout.item_fragment_exchange, newExchangeList);
        recylerNewExchange.setLayoutManager(new MyLinearLayoutManager(mContext));
        // Guard keeps a second decoration from being stacked on the same RecyclerView, which would
        // double the spacing.
        if (recylerNewExchange.getItemDecorationCount() == 0) {
            recylerNewExchange.addItemDecoration(new LinItemDecoration(SizeUtils.dp2px(10), true));
        }
        recylerNewExchange.setAdapter(newExchangeAdapter);

        // The reply arrives through getTradingOnDataFinish.
        presenter.getTradingOnData();
        if (getIntent().hasExtra("currentCoin")) {
            intentMarketBean = (MarketBean) getIntent().getSerializableExtra("currentCoin");
        }

    }

    @Override
    public void getTradingOnDataFinish(List<MarketBean> list) {
        if (list != null && list.size() > 0) {
            marketPopList.clear();
            marketPopList.addAll(list);
            if (intentMarketBean != null) {
                for (int i = 0; i < marketPopList.size(); i++) {
                    // The loop does not stop at a match; each entry with an equal pair triggers
                    // selectMarket.
                    if (marketPopList.get(i).getPair().equals(intentMarketBean.getPair())) {
                        selectMarket(marketPopList.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void getCoinInfoDataFinish(CoinInfoBean coinInfoBean) {
        if (coinInfoBean != null) {
            currentCoinInfoBean = coinInfoBean;
            GlideUtil.loadImage(ivCoin, currentCoinInfoBean.getIconUrl());
            tvCoinName.setText(currentCoinInfoBean.getCoinName());
            // Issue date is formatted by CalendarUtil with format code 6.
            tvIssuedData.setText(CalendarUtil.getTime(currentCoinInfoBean.getIssueDate(), 6));
            tvIssueTotal.setText(BigDecimalUtils.formatToString(currentCoinInfoBean.getTotalAmount()));
            tvCirculationTotal.setText(BigDecimalUtils.formatToString(currentCoinInfoBean.getCirculation()));
            tvWhiteBook.setText(currentCoinInfoBean.getWaitePage());
            tvOfficialWebsite.setText(currentCoinInfoBean.getHomePage());
            tvQueryBlock.setText(currentCoinInfoBean.getExplore());
            tvContent.setText(currentCoinInfoBean.getIntroduction());
        } else {
            tvCoinName.setText("");
            tvIssuedData.setText("");
            tvIssueTotal.setText("");
            tvCirculationTotal.setText("");
            tvWhiteBook.setText("");
            tvOfficialWebsite.setText("");
            tvQueryBlock.setText("");
            tvContent.setText("");
        }


    }

    @OnClick({R.id.layout_buy, R.id.layout_sell, R.id.tv_official_website, R.id.tv_query_block, R.id.tv_white_book})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_buy:
                // Posts the current market, which is null if no market was ever selected.
                EventBus.getDefault().post(new EventModel<>(20, 1));
                EventBus.getDefault().post(new EventModel<>(21, currentMarketBean, 1));
                Home2Activity.startMainActivity(mContext);
                break;
            case R.id.layout_sell:
                EventBus.getDefault().post(new EventModel<>(20, 1));
                EventBus.getDefault().post(new EventModel<>(21, currentMarketBean, 2));
                Home2Activity.startMainActivity(mContext);
                break;
            case R.id.tv_white_book:
                if (currentCoinInfoBean != null && !TextUtils.isEmpty(currentCoinInfoBean.getWaitePage())) {
                    WebViewUtils.toWeb(mContext, currentCoinInfoBean.getWaitePage());
                }
                break;
            case R.id.tv_query_block:
                if (currentCoinInfoBean != null && !TextUtils.isEmpty(currentCoinInfoBean.getExplore())) {
                    WebActivity.startWebActivity(mContext, currentCoinInfoBean.getExplore(), ResourceUtil.getContent(mContext, R.string.query_block));
                }
                break;
            case R.id.tv_official_website:
                if (currentCoinInfoBean != null && !TextUtils.isEmpty(currentCoinInfoBean.getHomePage())) {
                    WebActivity.startWebActivity(mContext, currentCoinInfoBean.getHomePage(), ResourceUtil.getContent(mContext, R.string.kline_official_website));
                }
                break;
        }
    }

    /**
     * Title opens the market popup, the right icon opens the full-screen chart only once a market
     * is chosen, and the left icon leaves through finishThis.
     */
    private void initTitleListener() {
        titleBar.setTitleClickListener(v -> {
            showTradingOnPop();
        });
        titleBar.setIvRight1ClickListener(view -> {
            if (currentMarketBean != null) {
                KlineBigScreenActivity.startKlineBigScreenActivity(mContext, currentMarketBean);
            }
        });
        titleBar.setIvLeft1ClickListener(view -> {
            finishThis();
        });
    }

    /**
     * Only selection changes the panel; reselecting a tab needs no action because its panel is
     * already visible.
     */
    private void initTabLayoutDataListener() {
        tabLayoutData.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setDataView(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initWsListener() {
        // Frames are passed straight to resetWsData, which does its own thread handling.
        wsMessageListener = new WsMessageListener() {
            @Override
            public void onTextMessage(String msg) {
                resetWsData(msg);
            }

            @Override
            public void onConnect() {
                try {
                    KlineDetailActivity.this.runOnUiThread(() -> {
                        if (currentMarketBean != null && presenter != null) {
                            presenter.getNewTradWSReqData(currentMarketBean.getPair());
                            presenter.getNewTradWSData(currentMarketBean.getPair());
                            presenter.getDephPriceWsData(currentMarketBean.getPair());
                            if (currentMarketBean.getSelectDepths() != null) {
                                presenter.getDephWsData(currentMarketBean);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        WsManager.getInstance().addMessageListener(wsMessageListener);
    }

    private void initKlineTabListener() {
        // Positions 0 and any unknown position use KLINE_TIME_TYPE_NORMAL with
        // KLINE_CHART_TYPE_FENSHI; positions 1 to 4 use 15, 30, 60 and 1D intervals with the
        // normal chart type. The fields are set before webChangeTime because a page reload reads
        // them.
        tabLayoutChart.setKlineTabSelectListener(new KlineTabView.KlineTabSelectListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0:
                        resolution = Contacts.KLINE_TIME_TYPE_NORMAL;
                        chartType = Contacts.KLINE_CHART_TYPE_FENSHI;
                        break;
                    case 1:
                        resolution = Contacts.KLINE_TIME_TYPE_15;
                        chartType = Contacts.KLINE_CHART_TYPE_NORMAL;
                        break;
                    case 2:
                        resolution = Contacts.KLINE_TIME_TYPE_30;
                        chartType = Contacts.KLINE_CHART_TYPE_NORMAL;
                        break;
                    case 3:
                        resolution = Contacts.KLINE_TIME_TYPE_60;
                        chartType = Contacts.KLINE_CHART_TYPE_NORMAL;
                        break;
                    case 4:
                        resolution = Contacts.KLINE_TIME_TYPE_1D;
                        chartType = Contacts.KLINE_CHART_TYPE_NORMAL;
                        break;
                    default:
                        resolution = Contacts.KLINE_TIME_TYPE_NORMAL;
                        chartType = Contacts.KLINE_CHART_TYPE_FENSHI;
                        break;
                }
                webChangeTime(resolution, chartType);
            }

            @Override
            public void selectMore() {
                showKlineMoreDialog();
            }
        });
    }

    /**
     * The popup is created once, but its listeners are set again on every open. Choices map 0→1,
     * 1→5, 2→1W and 3→1M intervals, and any other type falls back to 1. The tab view is told when
     * the popup opens and closes so it can show that state.
     */
    private void showKlineMoreDialog() {
        if (klineMorePop == null) {
            klineMorePop = new KlineMorePop(this);
        }
        klineMorePop.setKlineDialogMoreClickListener((type, time) -> {
            // Shows the chosen interval label on the tab bar's extra slot.
            tabLayoutChart.setMoreViewSelect(time);
            switch (type) {
                case 0:
                    resolution = Contacts.KLINE_TIME_TYPE_1;
                    chartType = Contacts.KLINE_CHART_TYPE_NORMAL;
                    break;
                case 1:
                    resolution = Contacts.KLINE_TIME_TYPE_5;
                    chartType = Contacts.KLINE_CHART_TYPE_NORMAL;
                    break;
                case 2:
                    resolution = Contacts.KLINE_TIME_TYPE_1W;
                    chartType = Contacts.KLINE_CHART_TYPE_NORMAL;
                    break;
                case 3:
                    resolution = Contacts.KLINE_TIME_TYPE_1M;
                    chartType = Contacts.KLINE_CHART_TYPE_NORMAL;
                    break;
                default:
                    resolution = Contacts.KLINE_TIME_TYPE_1;
                    chartType = Contacts.KLINE_CHART_TYPE_NORMAL;
                    break;
            }
            webChangeTime(resolution, chartType);
        });
        klineMorePop.setOnDismissListener(() -> {
            if (tabLayoutChart != null) {
                tabLayoutChart.showOrClosePop(false);
            }
        });
        if (tabLayoutChart != null) {
            tabLayoutChart.showOrClosePop(true);
            // Dropped 5 pixels below the tab bar; skipped when the view is gone.
            klineMorePop.showAsDropDown(tabLayoutChart, 0, 5);
        }
    }

    @SuppressLint("DefaultLocale")
    private void selectKlineTime(String resolution, int chartType) {
        if (mAgentWeb != null) {
            String selecumet = String.format("setResolution('%s',%s)", resolution, String.valueOf(chartType));
            if (mAgentWeb.getJsAccessEntrace() != null) {
                mAgentWeb.getJsAccessEntrace().quickCallJs(selecumet);
            }
        }
    }

    /**
     * Tells the loaded page to show another pair, e.g.
     * changeSymbol('lang','pair','name',level,type), with the three strings quoted and the two
     * numbers bare. webChangeMarket passes the market's price scale as level.
     */
    private void kLineChangeSymbol(String lang, String pair, String marketName, int level, int type) {
        if (mAgentWeb != null) {
            String changeMarket = String.format("changeSymbol('%s','%s','%s',%s,%s)", lang, pair, marketName, level, type);
            if (mAgentWeb.getJsAccessEntrace() != null) {
                mAgentWeb.getJsAccessEntrace().quickCallJs(changeMarket);
            }
        }
    }

    /**
     * When the page is ready, switches the pair by script. Otherwise it loads the page again; that
     * URL already holds the new pair, so the chart still ends on the right market.
     */
    private void webChangeMarket() {
        if (currentMarketBean != null) {
            if (getWebViewLoadingFinish()) {
                kLineChangeSymbol(LanguageUtils.getCurrentLanguageType(), currentMarketBean.getPair(), currentMarketBean.getMarketName(), currentMarketBean.getScale().getPrice(), chartType);
            } else {
                initWebViewData();
            }
        }
    }

    /**
     * On the reload path the arguments are not used; initWebViewData reads the fields, which every
     * caller sets to the same values first.
     */
    private void webChangeTime(String resolution, int chartType) {
        if (currentMarketBean != null) {
            if (getWebViewLoadingFinish()) {
                selectKlineTime(resolution, chartType);
            } else
                initWebViewData();
        }
    }

    /**
     * The first call builds the AgentWeb inside layoutWebview with two clients that keep the load
     * flags; later calls just load the new URL. The URL contains resolution, chartType and pair,
     * but no language, unlike changeSymbol.
     */
    private void initWebViewData() {
        if (currentMarketBean != null) {
            String klineUrl = HttpMethods.getKlineUrl(resolution, String.valueOf(chartType),
                    currentMarketBean.getPair());
            if (mAgentWeb == null) {
                mAgentWeb = WebViewUtils.createWebView(layoutWebview, this, klineUrl, new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // Any progress below 100 clears the flag, so a reload counts as not ready
                        // even before onPageStarted fires.
                        if (newProgress == 100) {
                            webChormClientLoadFinish = true;
                        } else {
                            webChormClientLoadFinish = false;
                        }
                    }
                }, new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        webViewClientLoadFinish = true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // A new page load clears readiness so changes made during loading reload
                        // the URL instead of calling a script on a half-loaded page.
                        webViewClientLoadFinish = false;
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // After an error the flag stays false, so the next market or interval
                        // change reloads the page.
                        webViewClientLoadFinish = false;
                    }
                });
            } else {
                mAgentWeb.getUrlLoader().loadUrl(klineUrl);
            }
        }
    }

    /**
     * Both clients report independently, and the page counts as ready only when both have reported
     * completion.
     */
    private boolean getWebViewLoadingFinish() {
        return webChormClientLoadFinish && webViewClientLoadFinish;
    }


    /**
     * The popup is built lazily, and only once the market list is non-empty, so clicks before that
     * do nothing. Later opens mark the current market by name. Any exception here is printed and
     * the popup is not shown.
     */
    private void showTradingOnPop() {
        try {
            if (selectMarketPop == null) {
                if (marketPopList != null && marketPopList.size() > 0) {
                    selectMarketPop = DialogUtil.getTradingOnPop(this, marketPopList, currentMarketBean);
                }
            } else {
                selectMarketPop.setCurrentMarketPair(currentMarketBean.getMarketName());
            }
            if (selectMarketPop != null && titleBar != null && !isFinishing()) {
                selectMarketPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
                // Set on each show; the position indexes marketPopList, the list the popup was
                // built from.
                selectMarketPop.setItemClickListener(position -> {
                    selectMarket(marketPopList.get(position));
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes one socket frame to whichever of four channels it matches for the current pair: full
     * trade snapshot, incremental trades, ticker, or depth. It runs on the socket thread, so depth
     * list contents are replaced here, while trade list changes and view refreshes hop to the UI
     * thread.
     */
    private void resetWsData(String msg) {
        // Full trade snapshot for this pair: replaces the whole list.
        if (currentMarketBean != null) {
            // WsManager decides whether the frame belongs to this channel and pair; only then is
            // it parsed.
            if (WsManager.parsingExchangeNewReqData(currentMarketBean.getPair(), msg)) {
                WSResultBean wsResultBean = GsonUtil.gsonToBean(msg, WSResultBean.class);
                if (wsResultBean != null) {
                    // An empty snapshot is ignored, so the list keeps its old rows.
                    if (wsResultBean.getData() != null && wsResultBean.getData().size() > 0) {
                        List<WSResultBean.NewTradeDataBean> reqData = wsResultBean.getData();
                        try {
                            // The list is touched only on the UI thread because the adapter reads
                            // it there.
                            this.runOnUiThread(() -> {
                                newExchangeList.clear();
                                newExchangeList.addAll(reqData);
                                if (newExchangeAdapter != null) {
                                    newExchangeAdapter.notifyDataSetChanged();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        if (currentMarketBean != null) {
            // Incremental trades: new rows go in front of the held rows and the result is cut to
            // 20. Example: 3 new and 20 held give 23, so the 3 new and the 17 newest old rows
            // stay.
            if (WsManager.parsingExchangeNewSubData(currentMarketBean.getPair(), msg)) {
                WSResultBean wsResultBean = GsonUtil.gsonToBean(msg, WSResultBean.class);
                if (wsResultBean != null && wsResultBean.getTick() != null) {
                    if (wsResultBean.getTick().getData() != null && wsResultBean.getTick().getData().size() > 0) {
                        List<WSResultBean.NewTradeDataBean> tickData = wsResultBean.getTick().getData();
                        try {
                            this.runOnUiThread(() -> {
                                // A fresh list is built first, so clearing newExchangeList below
                                // does not lose the rows being re-added.
                                List<WSResultBean.NewTradeDataBean> newData = new ArrayList<>();
                                newData.addAll(tickData);
                                newData.addAll(newExchangeList);
                                if (newData.size() > 20) {
                                    newData = newData.subList(0, 20);
                                }
                                newExchangeList.clear();
                                newExchangeList.addAll(newData);
                                if (newExchangeAdapter != null) {
                                    newExchangeAdapter.notifyDataSetChanged();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        if (currentMarketBean != null) {
            // Ticker frames: after the WsManager check, the channel must also equal
            // market_<pair>_ticker. Prices are stored in the shared bean on the receiving thread,
            // then the UI thread reads them back.
            if (WsManager.parsingExchangPriceData(currentMarketBean.getPair(), msg)) {
                WSResultBean wsResultBean = GsonUtil.gsonToBean(msg, WSResultBean.class);
                if (wsResultBean != null && wsResultBean.getTick() != null) {
                    if (wsResultBean.getChannel().equals(String.format("market_%s_ticker", currentMarketBean.getPair()))) {
                        currentMarketBean.setClose(wsResultBean.getTick().getClose());
                        currentMarketBean.setRose(wsResultBean.getTick().getRose());
                        currentMarketBean.setHigh(wsResultBean.getTick().getHigh());
                        currentMarketBean.setLow(wsResultBean.getTick().getLow());
                        currentMarketBean.setAmount(wsResultBean.getTick().getAmount());
                        currentMarketBean.setVol(wsResultBean.getTick().getVol());
                        try {
                            this.runOnUiThread(() -> {
                                // Each view changes only when its value is non-empty, so a missing
                                // field leaves the previous text or placeholder.
                                if (tvPrice != null && !TextUtils.isEmpty(currentMarketBean.getClose())) {
                                    tvPrice.setText(BigDecimalUtils.formatDownConsZero(currentMarketBean.getClose(),
                                            currentMarketBean.getScale().getPrice()));
                                }

                                if (tvMoney != null && !TextUtils.isEmpty(currentMarketBean.getClose())
                                        && !TextUtils.isEmpty(currentMarketBean.getExchangeRate())) {
                                    // Local-currency estimate is close × exchangeRate at
                                    // exchangeScales places; close 2.5 and rate 6.8 give 17, shown
                                    // after ≈ with the exchange symbol.
                                    String money = BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(
                                            currentMarketBean.getClose(), currentMarketBean.getExchangeRate(),
                                            currentMarketBean.getExchangeScales());
                                    tvMoney.setText(String.format("≈%s %s", money, currentMarketBean.getExchangeSymbol()));
                                }

                                if (tvMarket != null && !TextUtils.isEmpty(currentMarketBean.getRose())) {
                                    // Rose is a fraction scaled by 100 to two places: 0.0123 shows
                                    // as +1.23% in green. Negatives carry their own minus sign and
                                    // are red; zero uses the neutral color.
                                    if (BigDecimalUtils.compare(currentMarketBean.getRose(), "0") > 0) {
                                        tvMarket.setTextColor(ResourceUtil.getColor(mContext, R.color.green15e695));
                                        tvMarket.setText(String.format("+%s%%", BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(currentMarketBean.getRose(), "100", 2)));
                                    } else if (BigDecimalUtils.compare(currentMarketBean.getRose(), "0") < 0) {
                                        tvMarket.setTextColor(ResourceUtil.getColor(mContext, R.color.redff3232));
                                        tvMarket.setText(String.format("%s%%", BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(currentMarketBean.getRose(), "100", 2)));
                                    } else {
                                        tvMarket.setTextColor(ResourceUtil.getColor(mContext, R.color.black_text));
                                        tvMarket.setText(String.format("%s%%", BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(currentMarketBean.getRose(), "100", 2)));
                                    }
                                }

                                // High and low use the market's price scale, like the last price.
                                if (tvHight != null && !TextUtils.isEmpty(currentMarketBean.getHigh())) {
                                    tvHight.setText(BigDecimalUtils.formatDownConsZero(currentMarketBean.getHigh(),
                                            currentMarketBean.getScale().getPrice()));
                                }

                                if (tvLow != null && !TextUtils.isEmpty(currentMarketBean.getLow())) {
                                    tvLow.setText(BigDecimalUtils.formatDownConsZero(currentMarketBean.getLow(),
                                            currentMarketBean.getScale().getPrice()));
                                }

                                if (tv24hour != null && !TextUtils.isEmpty(currentMarketBean.getVol())) {
                                    // Volume uses the market's volume scale rather than the price
                                    // scale.
                                    tv24hour.setText(BigDecimalUtils.formatDown(currentMarketBean.getVol(),
                                            currentMarketBean.getScale().getVolume()));
                                }

                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        if (currentMarketBean != null) {
            // Depth frames: WsManager checks against the whole bean, which includes the chosen
            // depth level. Both sides are required; otherwise the frame is ignored and the chart
            // keeps its last data.
            if (WsManager.parsingExchangeDepthData(currentMarketBean, msg)) {
                WSResultBean wsResultBean = GsonUtil.gsonToBean(msg, WSResultBean.class);
                if (wsResultBean != null && wsResultBean.getTick() != null) {
                    if (wsResultBean.getTick().getBuys() != null && wsResultBean.getTick().getAsks() != null) {
                        buyList.clear();
                        askList.clear();
                        // Rows are built in temporary lists first, so the shared lists stay empty
                        // only between clear and addAll.
                        List<DepthDataBean> buyDatas = new ArrayList<>();
                        List<DepthDataBean> askDatas = new ArrayList<>();
                        for (int x = 0; x < wsResultBean.getTick().getBuys().size(); x++) {
                            // Each level is a list of strings; its first two entries are converted
                            // to floats and passed to DepthDataBean in that order.
                            List<String> buysList = wsResultBean.getTick().getBuys().get(x);
                            buyDatas.add(new DepthDataBean(BigDecimalUtils.formatToFloat(buysList.get(0)),
                                    BigDecimalUtils.formatToFloat(buysList.get(1))));
                        }
                        for (int x = 0; x < wsResultBean.getTick().getAsks().size(); x++) {
                            List<String> asksList = wsResultBean.getTick().getAsks().get(x);
                            askDatas.add(new DepthDataBean(BigDecimalUtils.formatToFloat(asksList.get(0)),
                                    BigDecimalUtils.formatToFloat(asksList.get(1))));
                        }
                        // Both sides are sorted with the depth view's price comparator; a side
                        // with zero or one level needs no sort.
                        if (buyDatas.size() > 1) {
                            Collections.sort(buyDatas, new DepthMapView.comparePrice());
                        }
                        if (askDatas.size() > 1) {
                            Collections.sort(askDatas, new DepthMapView.comparePrice());
                        }

                        buyList.addAll(buyDatas);
                        askList.addAll(askDatas);
                        try {
                            this.runOnUiThread(() -> {
                                if (depthView != null && buyList != null
                                        && askList != null && currentMarketBean != null) {
                                    depthView.setData(currentMarketBean, buyList, askList);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishThis();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the last shown market, which may be null, before the activity finishes.
     */
    private void finishThis() {
        EventBus.getDefault().post(new EventModel<>(22, currentMarketBean));
        finish();
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.white;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kline_detail;
    }

    @Override
    public void showProgress() {
        // hudLoader comes from BaseActivity; the presenter drives it through the view contract.
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }


    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
        if (wsMessageListener != null) {
            WsManager.getInstance().removeMessageListener(wsMessageListener);
        }
    }

    /**
     * Starts the screen for a market; the bean travels as the serializable extra "currentCoin"
     * read in initData, and only its pair is used to find the live entry.
     */
    public static void startKlineDetailActivity(Context mContext, MarketBean marketBean) {
        Intent intent = new Intent(mContext, KlineDetailActivity.class);
        intent.putExtra("currentCoin", marketBean);
        mContext.startActivity(intent);
    }


}
