/*
 * Shows one trading pair full-screen: a web page draws the candle chart, and socket ticker
 * messages refresh the price, change, fiat, high, low and volume labels above it. The pair arrives
 * as a serializable MarketBean extra and is stored in currentMarketBean, which keys both the chart
 * URL and the socket channel check. Selecting an interval tab rewrites resolution and chartType,
 * then either calls the loaded page's setResolution script or reloads the page if it has not
 * finished loading. The socket listener is added in initListener and removed in onDestroy, and the
 * activity's lifecycle calls are forwarded to the web view.
 */
package com.obbero.rex.ui.kline.bigscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.BarHide;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.http.HttpMethods;
import com.obbero.rex.socket.WSResultBean;
import com.obbero.rex.socket.WsManager;
import com.obbero.rex.socket.WsMessageListener;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.GsonUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.WebViewUtils;

import static com.obbero.rex.utils.Contacts.*;

/**
 * K线图大屏
 */
public class KlineBigScreenActivity extends BaseActivity<KlineBigScreenContract.KlineBigScreenView, KlineBigScreenPresenter>
        implements KlineBigScreenContract.KlineBigScreenView {

    @BindView(R.id.tv_pair_name)
    TextView tvPairName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_present)
    TextView tvPresent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_24hour_value)
    TextView tv24hourValue;
    @BindView(R.id.tv_low_value)
    TextView tvLowValue;
    @BindView(R.id.tv_hight_value)
    TextView tvHightValue;
    @BindView(R.id.tabLayout_chart)
    TabLayout tabLayoutChart;
    @BindView(R.id.layout_webview)
    LinearLayout layoutWebview;

    /**
     * Created by the first initWebViewData call and reused afterwards; it stays null until a pair
     * has been received, so every use checks it first.
     */
    private AgentWeb mAgentWeb;

    /**
     * Chart interval and chart kind that initWebViewData puts into the URL and selectKlineTime
     * passes to the page; they keep these starting values until the tab listener overwrites them.
     */
    String resolution = "1D";// the bar length
    int chartType = 1;
    /**
     * Null until initData reads the extra, and every update path returns early or skips while it
     * is null; socket ticks overwrite its price fields in place.
     */
    private MarketBean currentMarketBean; //当前交易对币种
    /**
     * Kept so onDestroy can remove this same instance from the shared WsManager.
     */
    private WsMessageListener wsMessageListener;

    /**
     * The MarketBean travels as a Serializable extra under "currentCoin", the key initData reads
     * back; renaming one side alone leaves the screen without a pair.
     */
    public static void startKlineBigScreenActivity(Context context, MarketBean currentCoin) {
        Intent intent = new Intent(context, KlineBigScreenActivity.class);
        intent.putExtra("currentCoin", currentCoin);
        context.startActivity(intent);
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
    protected boolean isSetStatusBarAlpha() {
        return true;
    }

    @Override
    public KlineBigScreenPresenter initPresenter() {
        return new KlineBigScreenPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kline_bigscreen;
    }

    /**
     * Hides the status bar for a full-screen chart, then adds nine interval tabs whose order fixes
     * the positions mapped in initKlineTabListener: 0 time-share, 1 to 5 the minute and hour bars,
     * 6 day, 7 week, 8 month.
     */
    @Override
    protected void initView() {
        super.initView();
        if (null != immersionBar) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        }
        tabLayoutChart.setTabMode(TabLayout.MODE_FIXED);
        tabLayoutChart.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayoutChart.setTabTextColors(ResourceUtil.getColor(mContext, R.color.gray666666),
                ResourceUtil.getColor(mContext, R.color.color_333333));
        tabLayoutChart.setBackgroundColor(ResourceUtil.getColor(mContext, R.color.gray_f5f5f9));
        tabLayoutChart.setSelectedTabIndicatorColor(ResourceUtil.getColor(mContext, R.color.color_00a2e6));
        tabLayoutChart.addTab(tabLayoutChart.newTab().setText(ResourceUtil.getContent(mContext, R.string.time_shar)));
        tabLayoutChart.addTab(tabLayoutChart.newTab().setText(ResourceUtil.getContent(mContext, R.string.minutes_1)));
        tabLayoutChart.addTab(tabLayoutChart.newTab().setText(ResourceUtil.getContent(mContext, R.string.minutes_5)));
        tabLayoutChart.addTab(tabLayoutChart.newTab().setText(ResourceUtil.getContent(mContext, R.string.minutes_15)));
        tabLayoutChart.addTab(tabLayoutChart.newTab().setText(ResourceUtil.getContent(mContext, R.string.minutes_30)));
        tabLayoutChart.addTab(tabLayoutChart.newTab().setText(ResourceUtil.getContent(mContext, R.string.hour_1)));
        // Passing true makes the day tab the selected one.
        tabLayoutChart.addTab(tabLayoutChart.newTab().setText(ResourceUtil.getContent(mContext, R.string.day_line)), true);
        tabLayoutChart.addTab(tabLayoutChart.newTab().setText(ResourceUtil.getContent(mContext, R.string.week_line)));
        tabLayoutChart.addTab(tabLayoutChart.newTab().setText(ResourceUtil.getContent(mContext, R.string.month_line)));
    }

    @Override
    protected void initListener() {
        super.initListener();
        initWsListener();
        initKlineTabListener();
    }

    @OnClick(R.id.iv_finish)
    public void onViewClicked() {
        finish();
    }

    /**
     * Only a present, non-null extra sets the pair, shows its name and loads the chart; otherwise
     * the screen stays empty and the later socket and tab handlers do nothing.
     */
    @Override
    protected void initData() {
        super.initData();
        if (getIntent().hasExtra("currentCoin")) {
            MarketBean market = (MarketBean) getIntent().getSerializableExtra("currentCoin");
            if (market != null) {
                currentMarketBean = market;
                tvPairName.setText(currentMarketBean.getMarketName());
                initWebViewData();
            }
        }
    }


    /**
     * 初始化webView
     */
    private void initWebViewData() {
        if (currentMarketBean != null) {
            // The URL is built from the fields rather than from parameters, so callers must update
            // resolution and chartType before calling.
            String klineUrl = HttpMethods.getKlineUrl(resolution, String.valueOf(chartType), currentMarketBean.getPair());
            if (mAgentWeb == null) {
                // On the first call the web view is created inside layoutWebview with clients that
                // track loading; both flags they set feed getWebViewLoadingFinish.
                mAgentWeb = WebViewUtils.createWebView(layoutWebview, this, klineUrl, new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // Goes back to false whenever progress is below 100, for example while a
                        // new URL is loading.
                        webChormClientLoadFinish = newProgress == 100;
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
                        // Cleared at the start of each load and on any resource error, so a page
                        // that is mid-load or has failed counts as not finished.
                        webViewClientLoadFinish = false;
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        webViewClientLoadFinish = false;
                    }
                });
            } else {
                // Later calls reuse the existing web view and only load the new URL, which
                // restarts both loading flags.
                mAgentWeb.getUrlLoader().loadUrl(klineUrl);
            }
        }
    }

    private boolean webChormClientLoadFinish = false;
    private boolean webViewClientLoadFinish = false;

    /**
     * True only when progress reached 100 and the page-finished callback fired with no start or
     * error since; only then does webChangeTime call the page's script instead of reloading.
     */
    private boolean getWebViewLoadingFinish() {
        return webChormClientLoadFinish && webViewClientLoadFinish;
    }

    /**
     * 重新设置数据（ws）
     */
    private void resetWsData(String msg) {
        // Each socket text message lands here; it must pass WsManager.parsingExchangPriceData for
        // this pair, and its channel must equal "market_<pair>_ticker" (for pair btcusdt,
        // "market_btcusdt_ticker") before anything changes.
        if (currentMarketBean == null) return;
        if (WsManager.parsingExchangPriceData(currentMarketBean.getPair(), msg)) {
            WSResultBean wsResultBean = GsonUtil.gsonToBean(msg, WSResultBean.class);
            if (null != wsResultBean && null != wsResultBean.getTick() &&
                    wsResultBean.getChannel().equals(String.format("market_%s_ticker",
                            currentMarketBean.getPair()))) {
                // The tick's values are copied into the shared MarketBean on the calling thread;
                // only the view updates below are posted to the UI thread.
                currentMarketBean.setClose(wsResultBean.getTick().getClose());
                currentMarketBean.setRose(wsResultBean.getTick().getRose());
                currentMarketBean.setHigh(wsResultBean.getTick().getHigh());
                currentMarketBean.setLow(wsResultBean.getTick().getLow());
                currentMarketBean.setAmount(wsResultBean.getTick().getAmount());
                currentMarketBean.setVol(wsResultBean.getTick().getVol());

                try {
                    // Each view is null-checked because the view binding's unbind sets these
                    // fields to null, and a posted update can run after that.
                    runOnUiThread(() -> {
                        //当前价格
                        if (null != tvPrice && null != currentMarketBean && null != currentMarketBean.getScale()
                                && !TextUtils.isEmpty(currentMarketBean.getClose())) {
                            // Price, high and low are formatted with the pair's price scale, so a
                            // pair without scale info shows none of them.
                            tvPrice.setText(BigDecimalUtils.formatDownConsZero(currentMarketBean.getClose()
                                    , currentMarketBean.getScale().getPrice()));
                        }
                        //法币单位
                        if (null != tvMoney && null != currentMarketBean && !TextUtils.isEmpty(currentMarketBean.getClose())
                                && !TextUtils.isEmpty(currentMarketBean.getExchangeRate())) {
                            // The fiat estimate is close times exchange rate, formatted with
                            // getExchangeScales and shown after "≈" with the symbol after a space;
                            // close 2 and rate 7 give a product of 14.
                            String moneyText = BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(currentMarketBean.getClose(), currentMarketBean.getExchangeRate(), currentMarketBean.getExchangeScales());
                            tvMoney.setText(String.format("≈%s %s",
                                    moneyText, currentMarketBean.getExchangeSymbol()));
                        }
                        //涨幅
                        if (null != tvPresent) {
                            // Rose is a fraction, multiplied by 100 at scale 2 and shown with %. A
                            // positive value such as 0.05 gets an explicit + and green text, a
                            // negative one keeps its own minus sign and turns red, and exactly
                            // zero uses the default text color.
                            if (null != currentMarketBean && !TextUtils.isEmpty(currentMarketBean.getRose())) {
                                // 涨幅
                                if (BigDecimalUtils.compare(currentMarketBean.getRose(), "0") > 0) {
                                    tvPresent.setTextColor(ResourceUtil.getColor(mContext, R.color.green15e695));
                                    tvPresent.setText(String.format("%s%s%%",
                                            "+", BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(currentMarketBean.getRose(), "100", 2)));

                                } else if (BigDecimalUtils.compare(currentMarketBean.getRose(), "0") < 0) {
                                    tvPresent.setTextColor(ResourceUtil.getColor(mContext, R.color.redff3232));
                                    tvPresent.setText(String.format("%s%%",
                                            BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(currentMarketBean.getRose(), "100", 2)));
                                }
                                // This pair did not have any trans
                                else {
                                    tvPresent.setTextColor(ResourceUtil.getColor(mContext, R.color.black_text));
                                    tvPresent.setText(String.format("%s%%",
                                            BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(currentMarketBean.getRose(), "100", 2)));
                                }

                            } else {
                                // With no rose at all, the label falls back to the zero string
                                // resource followed by %.
                                tvPresent.setText(String.format("%s%%",ResourceUtil.getContent(mContext,R.string.zero)));
                                tvPresent.setTextColor(ResourceUtil.getColor(mContext, R.color.black_text));
                            }
                        }
                        if (null != tvHightValue && null != currentMarketBean && null != currentMarketBean.getScale()
                                && !TextUtils.isEmpty(currentMarketBean.getHigh())) {
                            tvHightValue.setText(BigDecimalUtils.formatDownConsZero(currentMarketBean.getHigh()
                                    , currentMarketBean.getScale().getPrice()));
                        }
                        if (null != tvLowValue && null != currentMarketBean && null != currentMarketBean.getScale()
                                && !TextUtils.isEmpty(currentMarketBean.getLow())) {
                            tvLowValue.setText(BigDecimalUtils.formatDownConsZero(currentMarketBean.getLow()
                                    , currentMarketBean.getScale().getPrice()));
                        }
                        // Shows the volume, cut down to the pair's volume scale, only when the
                        // amount and the scale are present.
                        if (null != tv24hourValue && null != currentMarketBean && null != currentMarketBean.getScale()
                                && !TextUtils.isEmpty(currentMarketBean.getAmount())) {
                            tv24hourValue.setText(BigDecimalUtils.formatDown(currentMarketBean.getVol(),
                                    currentMarketBean.getScale().getVolume()));
                        }
                    });
                } catch (Exception e) {
                    // Only exceptions thrown while posting the update are caught here; any thrown
                    // inside the posted code run later on the UI thread, outside this block.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * ws addMessageListener
     */
    private void initWsListener() {
        wsMessageListener = new WsMessageListener() {
            @Override
            public void onTextMessage(String text) {
                resetWsData(text);
            }

            // On each connect, the subscription for the current pair is requested again through
            // the presenter, posted to the UI thread.
            @Override
            public void onConnect() {
                try {
                    runOnUiThread(() -> {
                        if (currentMarketBean != null
                                && presenter != null) {
                            presenter.getDephPriceWsData(currentMarketBean.getPair());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        WsManager.getInstance().addMessageListener(wsMessageListener);
        // Subscribed only now that the listener is in, so the first tick cannot arrive unheard.
        if (currentMarketBean != null) {
            presenter.getDephPriceWsData(currentMarketBean.getPair());
        }
    }

    /**
     * Maps a tab position to a resolution constant and a chart type, stores both in the fields and
     * then switches the chart; positions follow the tab order set up in initView.
     */
    private void initKlineTabListener() {
        tabLayoutChart.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    //分时
                    case 0:
                        // Only position 0 uses the time-share chart type; every other listed
                        // position uses the normal candle type.
                        resolution = KLINE_TIME_TYPE_NORMAL;
                        chartType = KLINE_CHART_TYPE_FENSHI;
                        break;

                    case 1:
                        resolution = KLINE_TIME_TYPE_1;
                        chartType = KLINE_CHART_TYPE_NORMAL;
                        break;

                    case 2:
                        resolution = KLINE_TIME_TYPE_5;
                        chartType = KLINE_CHART_TYPE_NORMAL;
                        break;

                    case 3:
                        resolution = KLINE_TIME_TYPE_15;
                        chartType = KLINE_CHART_TYPE_NORMAL;
                        break;

                    case 4:
                        resolution = KLINE_TIME_TYPE_30;
                        chartType = KLINE_CHART_TYPE_NORMAL;
                        break;

                    case 5:
                        resolution = KLINE_TIME_TYPE_60;
                        chartType = KLINE_CHART_TYPE_NORMAL;
                        break;

                    case 6:
                        resolution = KLINE_TIME_TYPE_1D;
                        chartType = KLINE_CHART_TYPE_NORMAL;
                        break;

                    case 7:
                        resolution = KLINE_TIME_TYPE_1W;
                        chartType = KLINE_CHART_TYPE_NORMAL;
                        break;

                    case 8:
                        resolution = KLINE_TIME_TYPE_1M;
                        chartType = KLINE_CHART_TYPE_NORMAL;
                        break;

                    // Any unexpected position falls back to the time-share settings of position 0.
                    default:
                        resolution = KLINE_TIME_TYPE_NORMAL;
                        chartType = KLINE_CHART_TYPE_FENSHI;
                        break;
                }
                // The fields are set before this call because initWebViewData, used when the page
                // is not ready, reads the fields rather than these arguments.
                webChangeTime(resolution, chartType);
            }

            // Unselect and reselect do nothing, so tapping the current tab never reloads the
            // chart.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 切换k线频率
     */
    private void selectKlineTime(String resolution, int chartType) {
        // Builds a script call from the two values; with the starting values "1D" and 1 it is
        // setResolution('1D',1), with the resolution quoted and chartType passed as a bare number.
        String methodName = String.format("setResolution('%s',%s)", resolution, String.valueOf(chartType));
        // Skipped while the web view does not exist yet.
        if (mAgentWeb != null && mAgentWeb.getJsAccessEntrace() != null) {
            mAgentWeb.getJsAccessEntrace().quickCallJs(methodName);
        }
    }

    /**
     * 切换时间（web）
     */
    private void webChangeTime(String resolution, int chartType) {
        // Without a pair there is no URL to build, so nothing happens.
        if (currentMarketBean == null) return;
        boolean loadFinish = getWebViewLoadingFinish();
        // A loaded page switches interval in place through its script; a page that is unloaded or
        // has failed is reloaded from scratch with a URL that carries the new settings.
        if (loadFinish) {
            selectKlineTime(resolution, chartType);
        } else {
            initWebViewData();
        }
    }

    /**
     * 重新回到页面时，若不是横屏则重建
     */
    @Override
    protected void onRestart() {
        // Returning to the activity while the screen is not in landscape rebuilds it through
        // recreate.
        super.onRestart();
        if (!ScreenUtils.isLandscape()) {
            recreate();
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause handling, and resumed before its
        // resume handling below.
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
        // The listener is removed only after super.onDestroy; until then the shared WsManager can
        // still deliver ticks to this activity.
        if (wsMessageListener != null) {
            WsManager.getInstance().removeMessageListener(wsMessageListener);
        }
    }

    @Override
    public void showProgress() {
        // Progress uses the inherited hudLoader dialog.
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }
}
