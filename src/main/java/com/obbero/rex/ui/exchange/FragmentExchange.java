/*
 * Drives the spot trading screen. It loads the market list through the presenter, selects one
 * market, and subscribes through the WsManager singleton to that market's trades, order-book depth
 * and ticker, then shows them in three lists and the price header. Socket text is posted to the UI
 * thread and routed by resetWsData, which refills the depth lists (fixed row counts) and the trade
 * list (capped) in place, so the adapters bound to those lists see each change. Placing an order
 * runs local checks in toBuyOrSellStep1, fetches user info, and finishes in toBuyOrSellStep2,
 * which decides whether a capital password is needed before createOrder calls the presenter. The
 * selected market lives in a static field that the methods here share and that onDestroy clears,
 * and numbered EventBus messages refresh balances, switch markets or resume an action after a
 * fingerprint check.
 */
package com.obbero.rex.ui.exchange;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.obbero.rex.R;
import com.obbero.rex.base.LazyFragment;
import com.obbero.rex.bean.AssetsStatesBean;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.socket.WSResultBean;
import com.obbero.rex.socket.WsManager;
import com.obbero.rex.socket.WsMessageListener;
import com.obbero.rex.ui.asset.chargecoin.ChargeCoinActivity;
import com.obbero.rex.ui.exchange.entrust.EntrustActivity;
import com.obbero.rex.ui.kline.KlineDetailActivity;
import com.obbero.rex.ui.mine.bindphone.BindPhoneActivity;
import com.obbero.rex.ui.mine.google.opengoogle.OpenGoogleActivity;
import com.obbero.rex.ui.mine.moneypwd.MoneyPwdActivity;
import com.obbero.rex.ui.mine.touch.TouchActivity;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.CalendarUtil;
import com.obbero.rex.utils.Contacts;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.GsonUtil;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.BuyOrSellView;
import com.obbero.rex.widget.InputDialog;
import com.obbero.rex.widget.LinItemDecoration;
import com.obbero.rex.widget.MyLinearLayoutManager;
import com.obbero.rex.widget.PublicDialog;
import com.obbero.rex.widget.selectpop.SelectFromBottomDialog;
import com.obbero.rex.widget.selectpop.SelectMarketPopupwindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 币币交易
 */

public class FragmentExchange extends LazyFragment<ExchangeContract.ExchangeView, ExchangePresenter>
        implements ExchangeContract.ExchangeView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.layout_header1)
    View header1;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_sell)
    TextView tvSell;
    @BindView(R.id.tv_start_price)
    TextView tvStartPrice;
    @BindView(R.id.tv_appraisement)
    TextView tvAppraisement;
    @BindView(R.id.tv_decimals)
    TextView tvDecimals;
    @BindView(R.id.iv_all_buy)
    ImageView ivAllBuy;
    @BindView(R.id.iv_all_sell)
    ImageView ivAllSell;
    @BindView(R.id.iv_half)
    ImageView ivHalf;
    @BindView(R.id.tv_title_price)
    TextView tvTitlePrice;
    @BindView(R.id.tv_title_volume)
    TextView tvTitleVolume;
    @BindView(R.id.recyler_buy)
    RecyclerView rvBuy;
    @BindView(R.id.recyler_sell)
    RecyclerView rvSell;
    @BindView(R.id.layout_buy_or_sell)
    LinearLayout layoutBuyOrSell;
    @BindView(R.id.tv_my_entrust)
    TextView tvMyEntrust;
    /**
     * Copy of the price/volume header. The scroll listener makes it visible once the scroll passes
     * header1's height, and selectMarket hides it again.
     */
    @BindView(R.id.layout_header2_simulation)
    View simulationHeader2;
    @BindView(R.id.tv_simulation_title_price)
    TextView tvSimulationTitlePrice;
    @BindView(R.id.tv_simulation_title_volume)
    TextView tvSimulationTitleVolume;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.tv_buy_and_sell_title_price)
    TextView tvBuyAndSellTitlePrice;
    @BindView(R.id.tv_buy_and_sell_title_count)
    TextView tvBuyAndSellTitleCount;
    /**
     * Shows the latest trades. Its adapter is created in initData and bound to newExchangeList.
     */
    @BindView(R.id.recyler)
    RecyclerView recylerNewExchange;
    private NewExchangeAdapter newExchangeAdapter;
    /**
     * Backing list of the trade adapter. It is refilled in place with clear then addAll, never
     * reassigned, because the adapter holds this exact instance. Incremental socket updates cap it
     * at 20 entries.
     */
    private List<WSResultBean.NewTradeDataBean> newExchangeList = new ArrayList<>();
    private WsMessageListener wsMessageListener;
    private BuyAdapter buyAdapter;
    private SellAdapter sellAdapter;
    /**
     * sellList and buyList are the instances handed to the depth adapters. Each holds whichever
     * copy, Half (8 rows) or All (16 rows), matches its adapter's max count. Keeping both copies
     * lets the 1/2 and all buttons switch views without waiting for new socket data. Rows may be
     * null as padding.
     */
    private List<List<String>> sellList = new ArrayList<>(); //卖单深度
    private List<List<String>> sellListHalf = new ArrayList<>(); //卖单深度  一半
    private List<List<String>> sellListAll = new ArrayList<>(); //卖单深度  全部
    private List<List<String>> buyList = new ArrayList<>(); //买单深度
    private List<List<String>> buyListHalf = new ArrayList<>(); //买单深度  一半
    private List<List<String>> buyListAll = new ArrayList<>(); //买单深度   全部
    private List<MarketBean> marketPopList = new ArrayList<>();
    private SelectMarketPopupwindow selectMarketPop; //行情选择弹框
    private SelectFromBottomDialog selectDecimalDialog; //小数位选择弹框
    /**
     * Static, so other classes can read it as FragmentExchange.currentMarketBean, and it outlives
     * this instance until onDestroy clears it. Almost every handler here checks it for null before
     * use.
     */
    public static MarketBean currentMarketBean; //当前选中的交易市场
    /**
     * Latest ticker close, formatted to the market's price scale. The limit-order price range
     * checks use it as the reference, and it is used to prefill the order form.
     */
    private String price; //当前币种的价格
    private String appraisement; //当前币种的折合估值
    private InputDialog inputPasswordDialog;
    private InputDialog.InputDialogBuilder inputPasswordDialogBuilder;
    /**
     * selectMarket replaces this with a new instance, so the listeners must be re-attached through
     * initBuyOrSellViewListener after each replacement.
     */
    BuyOrSellView buyOrSellView;
    /**
     * Balances from the last asset request. It is null when logged out or while a fingerprint
     * check is pending, and setAvailableAsset then shows zero.
     */
    private BalancesBean balancesBean; //可用

    @Override
    public ExchangePresenter initPresenter() {
        return new ExchangePresenter(this);
    }

    public static FragmentExchange newInstance() {
        return new FragmentExchange();
    }

    /**
     * Sets up the title bar, with the K-line shortcut on the left and the history entrust text on
     * the right, and a pull-to-refresh header with load-more turned off. It also adds a first
     * buy-mode BuyOrSellView with zero decimal places, because no market is known yet.
     * selectMarket later rebuilds that view with the market's scales.
     */
    @Override
    protected void initView() {
        super.initView();
        // Title shown until selectMarket sets the chosen market's name.
        String titleStr = "REX/c0ban";
        titleBar.setToolBar(titleStr, false, -1, false, "", false, -1, true, ResourceUtil.getContent(mContext, R.string.history_entrust));
        titleBar.setTitleRightDrawable(R.drawable.ic_arrow_bottom, 10);
        titleBar.setTvRight2TextColor(ResourceUtil.getColor(mContext, R.color.color_999999));
        titleBar.setTvLeft2(R.drawable.ic_market2, ResourceUtil.getContent(mContext, R.string.kline), R.color.blue589ace);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
            smartRefreshLayout.setEnableAutoLoadMore(false);
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableRefresh(true);
        }
        buyOrSellView = new BuyOrSellView(mContext, 1, 1);
        buyOrSellView.setBuyOrSell(1);
        layoutBuyOrSell.addView(buyOrSellView);
        setBuyOrSell(1);

        //初始化
        buyOrSellView.setPointAndListener(0, 0, 0);
        buyOrSellView.setSelectCountPoint();
        buyOrSellView.setAvailablePrice("");
        initBuyOrSellViewListener();
        initBuyAndSellList();
    }

    /**
     * Binds the buy and sell depth lists to their adapters with a starting limit of 8 rows. Both
     * adapters keep references to buyList and sellList, so later updates must change those lists
     * rather than replace them.
     */
    private void initBuyAndSellList() {
        rvBuy.setLayoutManager(new MyLinearLayoutManager(mContext));
        // The divider decoration is added only when none exists, so running this setup again on
        // the same RecyclerView does not stack dividers.
        if (rvBuy.getItemDecorationCount() == 0)
            rvBuy.addItemDecoration(new LinItemDecoration(SizeUtils.dp2px(1), true));
        //买单深度adapter
        buyAdapter = new BuyAdapter(R.layout.item_fragment_excharge_buy, buyList, 8);
        // Eight rows is the half mode. initLimitListener switches each adapter between 8, 16 and 0
        // rows.
        rvBuy.setAdapter(buyAdapter);
        //卖单深度Adapter
        rvSell.setLayoutManager(new MyLinearLayoutManager(mContext));
        if (rvSell.getItemDecorationCount() == 0)
            rvSell.addItemDecoration(new LinItemDecoration(SizeUtils.dp2px(1), true));
        sellAdapter = new SellAdapter(R.layout.item_fragment_exchange_sell, sellList, 8);
        rvSell.setAdapter(sellAdapter);
    }

    /**
     * 设置买入/卖出界面可用资产
     */
    private void setAvailableAsset() {
        // Needs balances, their asset list and a selected market. The coin shown depends on the
        // side: buying spends the counter coin (getCountCoin) and selling spends the base coin.
        // The matching balance is formatted by formatDownConsZero at 8 places, stored on
        // currentMarketBean as NormalBalance and pushed into the view. Example: selling with
        // assets c0ban 5 and REX 12.3 on the REX/c0ban pair stores 12.3, if REX is the base coin.
        if (balancesBean != null && balancesBean.getAssets() != null && currentMarketBean != null) {
            // Cleared first, so the emptiness check below can tell whether any asset matched.
            currentMarketBean.setNormalBalance("");
            for (BalancesBean.AssetsBean assetsBean : balancesBean.getAssets()) {
                if (buyOrSellView.getBuyOrSell() == 1) {//买入
                    buyOrSellView.setCoin(currentMarketBean.getCountCoin());
                    if (assetsBean.getCoinName().equals(currentMarketBean.getCountCoin())) {
                        currentMarketBean.setNormalBalance(BigDecimalUtils.formatDownConsZero(assetsBean.getNormalBalance(), 8));
                        break;
                    }
                } else if (buyOrSellView.getBuyOrSell() == 2) {//卖出
                    buyOrSellView.setCoin(currentMarketBean.getBaseCoin());
                    if (assetsBean.getCoinName().equals(currentMarketBean.getBaseCoin())) {
                        currentMarketBean.setNormalBalance(BigDecimalUtils.formatDownConsZero(assetsBean.getNormalBalance(), 8));
                        break;
                    }
                }
            }
            // No asset carried the needed coin name, so 0 is shown instead of an empty string.
            if (TextUtils.isEmpty(currentMarketBean.getNormalBalance())) {
                currentMarketBean.setNormalBalance(BigDecimal.ZERO.toPlainString());
            }
            buyOrSellView.setAvailablePrice(currentMarketBean.getNormalBalance());
        } else if (currentMarketBean != null) {
            buyOrSellView.setCoin("");
            currentMarketBean.setNormalBalance(BigDecimal.ZERO.toPlainString());
            buyOrSellView.setAvailablePrice(currentMarketBean.getNormalBalance());
        }
    }

    /**
     * 选择了某个市场
     */
    private void selectMarket(MarketBean marketBean) {
        // Switches the screen to another market. It unsubscribes the old market's trade and depth
        // channels and rebuilds the order form with the new market's scales, keeping the current
        // side and price type. It then empties all lists, resets the header to zero and subscribes
        // to the new market. Depth is subscribed inside selectMarketCurrentDepth(0), before the
        // three trade and ticker calls.
        if (marketBean == null)
            return;
        // Choosing the market already shown (same pair and same exchange symbol) does nothing. A
        // pull-to-refresh that lands on the same market therefore keeps its subscriptions and
        // data.
        if (marketBean != null && currentMarketBean != null
                && currentMarketBean.getPair().equals(marketBean.getPair())
                && currentMarketBean.getExchangeSymbol().equals(marketBean.getExchangeSymbol()))
            return;
        // Must run before currentMarketBean is reassigned, because the cancel calls need the old
        // pair and depth option.
        if (currentMarketBean != null) {
            //取消上一次的数据订阅
            presenter.cancelGetNewTradWSData(currentMarketBean.getPair());
            presenter.cancelGetDephWsData(currentMarketBean);
        }
        //重新设置要显示的行情数据对象
        currentMarketBean = marketBean;
        titleBar.setTitle(currentMarketBean.getMarketName());
        tvTitlePrice.setText(ResourceUtil.getContent(mContext, R.string.price));
        tvTitleVolume.setText(ResourceUtil.getContent(mContext, R.string.volume));
        tvSimulationTitlePrice.setText(ResourceUtil.getContent(mContext, R.string.price));
        tvSimulationTitleVolume.setText(ResourceUtil.getContent(mContext, R.string.volume));
        tvBuyAndSellTitlePrice.setText(ResourceUtil.getContent(mContext, R.string.price));
        tvBuyAndSellTitleCount.setText(ResourceUtil.getContent(mContext, R.string.number));

        //重置买入和卖出view
        int priceType = buyOrSellView.getPriceType();
        // The price type (read above) and the side are taken from the old view before it is
        // removed, so the rebuilt view starts in the same mode.
        int buyOrSell = buyOrSellView.getBuyOrSell();

        if (layoutBuyOrSell.getChildCount() > 0) {
            layoutBuyOrSell.removeAllViews();
        }
        buyOrSellView = new BuyOrSellView(mContext, priceType, buyOrSell);
        layoutBuyOrSell.addView(buyOrSellView);
        // The new view gets the market's deal-volume, volume and price decimal places, which the
        // first view from initView lacked. Its listener is lost with the old view and is
        // re-attached two lines below.
        buyOrSellView.setPointAndListener(currentMarketBean.getScale().getDealVolume(), currentMarketBean.getScale().getVolume(), currentMarketBean.getScale().getPrice());
        buyOrSellView.setSelectCountPoint();
        buyOrSellView.setAvailablePrice("");
        initBuyOrSellViewListener();
        // The scroll listener shows this header again once the user scrolls past header1.
        simulationHeader2.setVisibility(View.GONE);
        newExchangeList.clear();
        sellListHalf.clear();
        sellListAll.clear();
        sellList.clear();
        buyListHalf.clear();
        buyListAll.clear();
        buyList.clear();
        // Both depth lists go back to the 8-row half mode on every market switch.
        sellAdapter.setMaxCount(8);
        buyAdapter.setMaxCount(8);
        sellAdapter.setCurrentMarketBean(currentMarketBean);
        buyAdapter.setCurrentMarketBean(currentMarketBean);
        //先设置默认空数据
        price = ResourceUtil.getContent(mContext, R.string.zero);
        appraisement = ResourceUtil.getContent(mContext, R.string.zero);
        tvStartPrice.setText(BigDecimalUtils.formatDownConsZero(price, currentMarketBean.getScale().getPrice()));
        tvAppraisement.setText(String.format("%s %s", BigDecimalUtils.formatDownConsZero(appraisement, currentMarketBean.getExchangeScales()), currentMarketBean.getExchangeSymbol()));
        newExchangeAdapter.setCurrentMarketBean(currentMarketBean);
        newExchangeAdapter.notifyDataSetChanged();
        sellAdapter.notifyDataSetChanged();
        buyAdapter.notifyDataSetChanged();

        // Dropping the cached decimal dialog makes showSelectDecimalDialog build a new one from
        // the new market's depth options.
        selectDecimalDialog = null;
        // Selects the first depth option and subscribes to depth data. With no options, the
        // decimals label is only cleared.
        selectMarketCurrentDepth(0);//先设置depth数据为0
        // Shows the balance for the new market's coins using whatever balances are already loaded.
        setAvailableAsset();//设置可用资产

        //通过socket发送消息
        presenter.getNewTradWSReqData(currentMarketBean.getPair());
        // resetWsData dispatches the socket replies to these three calls, together with the depth
        // subscription made above.
        presenter.getNewTradWSData(currentMarketBean.getPair());
        presenter.getDephPriceWsData(currentMarketBean.getPair());
    }

    /**
     * 根据索引获取对应深度的数据
     */
    private void selectMarketCurrentDepth(int index) {
        // Requires currentMarketBean and its depth list to be non-null. An out-of-range index only
        // clears the label. A valid index cancels the current depth subscription, stores the
        // chosen option on the market and subscribes again, so the previous depth stream is
        // cancelled before the new one starts. Example: index 1 with two options shows the second
        // option's name.
        if (currentMarketBean.getDepths().size() > index) {
            presenter.cancelGetDephWsData(currentMarketBean);
            tvDecimals.setText(currentMarketBean.getDepths().get(index).getName());
            currentMarketBean.setSelectDepths(currentMarketBean.getDepths().get(index));
            presenter.getDephWsData(currentMarketBean);
        } else {
            tvDecimals.setText("");
        }
    }

    /**
     * Attaches the listeners once the views exist. initWsListener registers with WsManager, and
     * onDestroy undoes that registration.
     */
    @Override
    protected void initListener() {
        super.initListener();
        //顶部tab bar点击事件
        initTitleListener();
        //深度限制
        initLimitListener();
        //卖/买点击事件
        initSellOrBuyClickListener();
        //socket 监听
        initWsListener();
        //滚动监听
        initScrollListener();
        //设置下拉刷新监听
        initSwipListener();
    }

    /**
     * Creates the trade adapter. selectMarket and the socket handlers call into it, so it has to
     * exist before the first market is selected.
     */
    @Override
    protected void initData() {
        super.initData();
        newExchangeAdapter = new NewExchangeAdapter(R.layout.item_fragment_exchange, newExchangeList);
        recylerNewExchange.setLayoutManager(new MyLinearLayoutManager(mContext));
        if (recylerNewExchange.getItemDecorationCount() == 0)
            recylerNewExchange.addItemDecoration(new LinItemDecoration(SizeUtils.dp2px(10), true));
        recylerNewExchange.setAdapter(newExchangeAdapter);
    }

    /**
     * Starts the market list request. Its result arrives in getTradingOnDataFinish, which selects
     * a market.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        presenter.getTradingOnData();
    }

    /**
     * A null result is ignored, so the previous balances stay.
     */
    @Override
    public void getAssetDataFinish(BalancesBean balancesBean) {
        if (balancesBean != null) {
            FragmentExchange.this.balancesBean = balancesBean;
            setAvailableAsset();
        }
    }

    /**
     * After a successful order, the form is cleared and an EventModel of type 10 is posted.
     * getEvent handles type 10 by reloading assets, which updates the available balance.
     */
    @Override
    public void getCreateOrderFinish(Object responseBody) {
        ToastUtil.makeShortText(mContext, R.string.publish_success);
        buyOrSellView.clearData();
        //刷新资产
        EventBus.getDefault().post(new EventModel<>(10));
    }

    /**
     * Reply to presenter.getUserInfo from toBuyOrSellStep1. A null reply ends the order flow
     * without a message.
     */
    @Override
    public void getUserInfoSuccess(LoginBean loginBean) {
        if (loginBean != null)
            toBuyOrSellStep2(loginBean);
    }

    /**
     * Replaces the market list, then keeps the selected market if it is still listed. Otherwise it
     * picks REX/c0ban if listed, and failing that the first market. Assets are reloaded on every
     * non-empty list load, including pull-to-refresh. A null or empty list leaves everything
     * unchanged.
     */
    @Override
    public void getTradingOnDataFinish(List<MarketBean> data) {
        if (data != null && data.size() > 0) {
            marketPopList.clear();
            marketPopList.addAll(data);
            int defaultMarketPosition = getDefaultMarketPosition();
            if (defaultMarketPosition != -1)
                selectMarket(marketPopList.get(defaultMarketPosition));
            else
                selectMarket(marketPopList.get(0));

            getAssetData();
        }
    }

    /**
     * Only the charge-coin reply is handled. If deposits are open, the deposit screen opens for
     * the coin the given side spends: the counter coin when buying, the base coin when selling.
     * Otherwise the server's message is shown.
     */
    @Override
    public void assetsStateFinish(int buyOrSell, AssetsStatesBean bean, String type) {
        if (type.equals(Contacts.ASSETS_STATE_CHARGE)) { //充币跳转
            if (bean.isOpen()) { //允许
                if (currentMarketBean != null) {
                    if (buyOrSell == 1)//买入
                        ChargeCoinActivity.starChargeCoinActivity(mContext, currentMarketBean.getCountCoin());
                    else if (buyOrSell == 2)//卖出
                        ChargeCoinActivity.starChargeCoinActivity(mContext, currentMarketBean.getBaseCoin());
                }
            } else {
                ToastUtil.makeShortText(mContext, bean.getMessage());
            }
        }
    }

    /**
     * Balances are requested only when logged in with no fingerprint check pending. Otherwise they
     * are cleared, so setAvailableAsset shows 0.
     */
    private void getAssetData() {
        if (UserInfo.getInstance().isLogin() && !UserInfo.getInstance().isNeedFinger())
            presenter.getAsset();
        else {
            balancesBean = null;
            setAvailableAsset();
        }
    }

    /**
     * 获取当前选中的行情所在行情数据列表中的position,如果没有选中默认选择REX/c0ban 如果都没有，返回-1
     */
    private int getDefaultMarketPosition() {
        // Looks for the current market's pair, or REX/c0ban when none is selected, comparing
        // without regard to case. Returns -1 when the list is empty or no pair matches.
        String currentPair = "REX/c0ban";
        if (currentMarketBean != null) {
            currentPair = currentMarketBean.getPair();
        }
        if (marketPopList != null && marketPopList.size() > 0) {
            for (int i = 0; i < marketPopList.size(); i++) {
                if (marketPopList.get(i).getPair().toLowerCase().equals(currentPair.toLowerCase())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 根据接收到的socket消息解析数据
     *
     * @param result 解析的消息体
     */
    private void resetWsData(String result) {
        // Each message is tested against all four WsManager parsers in turn, so one message can
        // update several parts of the screen, and every branch needs a selected market. This first
        // branch replaces the whole trade list with the message's data.
        if (currentMarketBean != null && WsManager.parsingExchangeNewReqData(currentMarketBean.getPair(), result)) { //最新交易数据（初始化数据）
            WSResultBean data = GsonUtil.gsonToBean(result, WSResultBean.class);
            if (data != null && data.getData() != null && data.getData().size() > 0) {
                newExchangeList.clear();
                newExchangeList.addAll(data.getData());
                if (getActivity() != null) {
                    try {
                        getActivity().runOnUiThread(() -> {
                            if (newExchangeAdapter != null)
                                newExchangeAdapter.notifyDataSetChanged();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (currentMarketBean != null && WsManager.parsingExchangeNewSubData(currentMarketBean.getPair(), result)) { //最新交易数据(增量)
            WSResultBean data = GsonUtil.gsonToBean(result, WSResultBean.class);
            if (data != null && data.getTick() != null && data.getTick().getData() != null && data.getTick().getData().size() > 0) {
                // Incremental trades go in front of the held ones, and the combined list is cut to
                // 20. Example: 3 new trades plus 20 held trades make 23, so the last 3 held trades
                // are dropped.
                List<WSResultBean.NewTradeDataBean> tempList = new ArrayList<>();
                tempList.addAll(data.getTick().getData());
                tempList.addAll(newExchangeList);
                //最多显示20条
                List<WSResultBean.NewTradeDataBean> newTempList = tempList.size() > 20 ? tempList.subList(0, 20) : tempList;
                newExchangeList.clear();
                newExchangeList.addAll(newTempList);
                if (getActivity() != null) {
                    try {
                        getActivity().runOnUiThread(() -> {
                            if (newExchangeAdapter != null)
                                newExchangeAdapter.notifyDataSetChanged();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Depth branch: both asks and bids must be present. Each side is shaped twice, into 16
        // rows and into 8 rows, by cutting longer lists and padding shorter ones with null rows,
        // so the adapters get exactly 16 or 8 rows.
        if (currentMarketBean != null && WsManager.parsingExchangeDepthData(currentMarketBean, result)) { //深度数据（买单/卖单）
            WSResultBean data = GsonUtil.gsonToBean(result, WSResultBean.class);
            if (data != null && data.getTick() != null && data.getTick().getBuys() != null && data.getTick().getAsks() != null) {
                //处理卖单
                List<List<String>> sellTempList = new ArrayList<>();
                // Works on a copy, so cutting and padding leave the parsed message's ask list
                // untouched.
                sellTempList.addAll(data.getTick().getAsks());
                if (sellTempList.size() > 16) {
                    sellTempList = sellTempList.subList(0, 16);
                } else if (sellTempList.size() < 16) {
                    for (int i = sellTempList.size(); i < 16; i++) {
                        sellTempList.add(null);
                    }
                }
                // Asks are reversed after padding, so the first ask received ends up at the bottom
                // and the null padding at the top. Example: 5 asks padded to 8 become 3 nulls
                // followed by asks 5 down to 1.
                Collections.reverse(sellTempList);
                sellListAll.clear();
                sellListAll.addAll(sellTempList);

                List<List<String>> sellTempList2 = new ArrayList<>();
                sellTempList2.addAll(data.getTick().getAsks());
                if (sellTempList2.size() > 8) {
                    sellTempList2 = sellTempList2.subList(0, 8);
                } else if (sellTempList2.size() < 8) {
                    for (int i = sellTempList2.size(); i < 8; i++) {
                        sellTempList2.add(null);
                    }
                }
                Collections.reverse(sellTempList2);
                sellListHalf.clear();
                sellListHalf.addAll(sellTempList2);

                //处理买单
                List<List<String>> buyTempList = new ArrayList<>();
                // Bids keep their received order, so their null padding sits at the end.
                buyTempList.addAll(data.getTick().getBuys());
                if (buyTempList.size() > 16) {
                    buyTempList = buyTempList.subList(0, 16);
                } else if (buyTempList.size() < 16) {
                    for (int i = buyTempList.size(); i < 16; i++) {
                        buyTempList.add(null);
                    }
                }
                buyListAll.clear();
                buyListAll.addAll(buyTempList);

                List<List<String>> buyTempList2 = new ArrayList<>();
                buyTempList2.addAll(data.getTick().getBuys());
                if (buyTempList2.size() > 8) {
                    buyTempList2 = buyTempList2.subList(0, 8);
                } else if (buyTempList2.size() < 8) {
                    for (int i = buyTempList2.size(); i < 8; i++) {
                        buyTempList2.add(null);
                    }
                }
                buyListHalf.clear();
                buyListHalf.addAll(buyTempList2);

                // The display lists are refilled from the copy that matches each adapter's current
                // max count. A max count of 0, set while the other side shows all its rows, leaves
                // that list empty.
                buyList.clear();
                sellList.clear();
                //确定展示数据
                if (sellAdapter.getMaxCount() == 8) {
                    sellList.addAll(sellListHalf);
                } else if (sellAdapter.getMaxCount() == 16) {
                    sellList.addAll(sellListAll);
                }
                if (buyAdapter.getMaxCount() == 8) {
                    buyList.addAll(buyListHalf);
                } else if (buyAdapter.getMaxCount() == 16) {
                    buyList.addAll(buyListAll);
                }
                // The socket listener posts this method to the main thread, so the lists are
                // refilled on the thread that draws them.
                if (getActivity() != null) {
                    try {
                        getActivity().runOnUiThread(() -> {
                            if (sellAdapter != null) {
                                sellAdapter.notifyDataSetChanged();
                            }
                            if (buyAdapter != null) {
                                buyAdapter.notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Ticker branch: it also requires the channel to equal market_<pair>_ticker. Close and
        // rose are written onto the market object before the UI work.
        if (currentMarketBean != null && WsManager.parsingExchangPriceData(currentMarketBean.getPair(), result)) { //实时价格
            WSResultBean data = GsonUtil.gsonToBean(result, WSResultBean.class);
            if (data != null && data.getTick() != null && data.getChannel().equals(String.format("market_%s_ticker", currentMarketBean.getPair()))) {
                currentMarketBean.setClose(data.getTick().getClose());
                currentMarketBean.setRose(data.getTick().getRose());
                if (getActivity() != null) {
                    try {
                        getActivity().runOnUiThread(() -> {
                            if (currentMarketBean != null && currentMarketBean.getScale() != null) {
                                // price is the close at the market's price scale. appraisement is
                                // the close multiplied by the exchange rate, formatted at the
                                // exchange scale by multiplyToStringFormatPointHalfUpConitsZero.
                                // Example: close 2.5 and rate 0.9 give 2.25.
                                price = BigDecimalUtils.formatDownConsZero(currentMarketBean.getClose(), currentMarketBean.getScale().getPrice());
                                appraisement = BigDecimalUtils.multiplyToStringFormatPointHalfUpConitsZero(currentMarketBean.getClose(), currentMarketBean.getExchangeRate(), currentMarketBean.getExchangeScales());

                                if (tvStartPrice != null)
                                    tvStartPrice.setText(price);
                                if (tvAppraisement != null)
                                    tvAppraisement.setText(String.format("≈%s %s", appraisement, currentMarketBean.getExchangeSymbol()));
                                // The form's price is filled from the ticker only while its price
                                // is empty, so an entered price is not overwritten by ticker
                                // updates.
                                if (buyOrSellView != null && TextUtils.isEmpty(buyOrSellView.getPrice())) {
                                    if (currentMarketBean != null) {
                                        buyOrSellView.setBuyOrSellPrice(price, currentMarketBean);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 顶部tab bar点击事件
     */
    private void initTitleListener() {
        titleBar.setTvLeft2ClickListener(v -> KlineDetailActivity.startKlineDetailActivity(mContext, currentMarketBean));
        titleBar.setTitleClickListener(v -> showTradingOnPop());
        // History entrust requires login. If a fingerprint check is pending, TouchActivity opens
        // with code 16, and getEvent's case 16 later clicks this text again to continue. Without a
        // market, a network error toast is shown instead.
        titleBar.setTvRight2ClickListener(v -> {
            if (startLogin()) {
                if (UserInfo.getInstance().isNeedFinger()) { //需要支付密码
                    TouchActivity.startTouchActivity(mContext, 16);
                } else {
                    if (currentMarketBean == null) {
                        if (mContext != null) {
                            ToastUtil.makeShortText(mContext, LanguageUtils.getString(mContext, R.string.net_error, LanguageUtils.getCurrentLanguageInt()));
                        }
                        return;
                    }
                    EntrustActivity.startEntrustActivity(mContext, 2, currentMarketBean);
                }
            }
        });
    }

    /**
     * 买入 、卖出界面监听事件
     */
    private void initBuyOrSellViewListener() {
        // Both callbacks attach to the current BuyOrSellView instance, so this runs again whenever
        // selectMarket replaces the view.
        buyOrSellView.setBuyOrSellListener(new BuyOrSellView.BuyOrSellListener() {
            @Override
            public void buyOrSell() {//买入、卖出事件
                toBuyOrSellStep1();
            }

            @Override
            public void chargeCoin() {//充币
                // Deposit flow: login first, then the fingerprint check (code 15, resumed by
                // getEvent), then the presenter checks whether deposits are open for the current
                // side and replies in assetsStateFinish.
                if (startLogin()) {
                    if (UserInfo.getInstance().isNeedFinger()) { //需要支付密码
                        TouchActivity.startTouchActivity(mContext, 15);
                    } else {
                        if (currentMarketBean == null || TextUtils.isEmpty(currentMarketBean.getCountCoin())) {
                            if (mContext != null) {
                                ToastUtil.makeShortText(mContext, LanguageUtils.getString(mContext, R.string.net_error, LanguageUtils.getCurrentLanguageInt()));
                            }
                        } else
                            presenter.assetsState(buyOrSellView.getBuyOrSell(), Contacts.ASSETS_STATE_CHARGE);
                    }
                }
            }
        });
    }

    /**
     * 深度限制的控件的事件
     */
    private void initLimitListener() {
        //交易深度点击弹框小数提供选择
        tvDecimals.setOnClickListener(v -> showSelectDecimalDialog());
        //1/2
        ivHalf.setOnClickListener(v -> {
            // Half mode: both sides show their 8-row copies.
            buyAdapter.setMaxCount(8);
            buyList.clear();
            buyList.addAll(buyListHalf);
            buyAdapter.notifyDataSetChanged();

            sellAdapter.setMaxCount(8);
            sellList.clear();
            sellList.addAll(sellListHalf);
            sellAdapter.notifyDataSetChanged();
        });
        //全部卖单
        ivAllSell.setOnClickListener(v -> {
            // All-asks mode: the bid list is emptied with max count 0 and the asks show 16 rows.
            // Depth updates keep the bid list empty until another mode is chosen.
            buyAdapter.setMaxCount(0);
            buyList.clear();
            buyAdapter.notifyDataSetChanged();

            sellAdapter.setMaxCount(16);
            sellList.clear();
            sellList.addAll(sellListAll);
            sellAdapter.notifyDataSetChanged();
        });
        //全部买单
        ivAllBuy.setOnClickListener(v -> {
            // All-bids mode is the mirror of the all-asks mode.
            buyAdapter.setMaxCount(16);
            buyList.clear();
            buyList.addAll(buyListAll);
            buyAdapter.notifyDataSetChanged();

            sellAdapter.setMaxCount(0);
            sellList.clear();
            sellAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 卖单深度、买单深度item点击事件
     */
    private void initSellOrBuyClickListener() {
        //卖单
        sellAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping a depth row copies its price, the row's first element, into the form. The
            // position indexes the 16-row or 8-row copy that matches the max count, which has the
            // same order as the displayed list. Null padding rows are ignored.
            if (sellAdapter.getMaxCount() == 16) { //总排单16个
                if (sellListAll.size() > position && sellListAll.get(position) != null) {
                    if (currentMarketBean != null) {
                        buyOrSellView.setBuyOrSellPrice(sellListAll.get(position).get(0), currentMarketBean);
                    }
                }
            } else if (sellAdapter.getMaxCount() == 8) {//总排单8个
                if (sellListHalf.size() > position && sellListHalf.get(position) != null) {
                    if (currentMarketBean != null) {
                        buyOrSellView.setBuyOrSellPrice(sellListHalf.get(position).get(0), currentMarketBean);
                    }
                }
            }
        });
        //买单
        buyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Same lookup for the bid side, using the buy adapter's max count.
            if (buyAdapter.getMaxCount() == 16) { //总排单16个
                if (buyListAll.size() > position && buyListAll.get(position) != null) {
                    if (currentMarketBean != null) {
                        buyOrSellView.setBuyOrSellPrice(buyListAll.get(position).get(0), currentMarketBean);
                    }
                }
            } else if (buyAdapter.getMaxCount() == 8) {//总排单8个
                if (buyListHalf.size() > position && buyListHalf.get(position) != null) {
                    if (currentMarketBean != null) {
                        buyOrSellView.setBuyOrSellPrice(buyListHalf.get(position).get(0), currentMarketBean);
                    }
                }
            }
        });
    }

    /**
     * Socket连接状态监听
     */
    private void initWsListener() {
        // Each callback is posted to the UI thread with runOnUiThread and is skipped when the
        // fragment has no activity.
        wsMessageListener = new WsMessageListener() {
            @Override
            public void onTextMessage(String result) {
                //更新websocket数据
                if (getActivity() != null) {
                    try {
                        getActivity().runOnUiThread(() -> resetWsData(result));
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
                            // On connect, all four channels of the current market are requested
                            // again, depth with its selected option. With no market yet, the
                            // market list is reloaded instead, and that load leads to
                            // selectMarket.
                            if (currentMarketBean != null) {
                                //通过socket发送消息
                                if (presenter != null) {
                                    presenter.getNewTradWSReqData(currentMarketBean.getPair());
                                    presenter.getNewTradWSData(currentMarketBean.getPair());
                                    presenter.getDephPriceWsData(currentMarketBean.getPair());
                                    presenter.getDephWsData(currentMarketBean);
                                }
                            } else {
                                if (presenter != null)
                                    presenter.getTradingOnData();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // onDestroy removes this listener again.
        WsManager.getInstance().addMessageListener(wsMessageListener);
    }

    private void initScrollListener() {
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Shows the header copy when the scroll offset, after a dp round trip through
                // SizeUtils, exceeds header1's height, and hides it otherwise.
                if (SizeUtils.px2dp(SizeUtils.dp2px(scrollY)) > header1.getHeight()) {
                    simulationHeader2.setVisibility(View.VISIBLE);
                } else {
                    simulationHeader2.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initSwipListener() {
        // Pull-to-refresh clears the form, refills the price from the last ticker and reloads the
        // markets. getTradingOnDataFinish then reloads assets, and hideProgress stops the refresh
        // indicator.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            //清空buyOrSellView
            if (buyOrSellView != null) {
                buyOrSellView.clearData();
                //如果已有价格  那么价格自动填写
                if (!TextUtils.isEmpty(price) && currentMarketBean != null)
                    buyOrSellView.setBuyOrSellPrice(price, currentMarketBean);
            }
            //市场列表
            presenter.getTradingOnData();
        });
    }

    /**
     * Tapping the tab of the side already selected returns early. Switching side restyles the tabs
     * and reloads the available balance for the other coin.
     */
    @OnClick({R.id.iv_to_top, R.id.iv_simulation_to_top, R.id.tv_buy, R.id.tv_sell, R.id.tv_my_entrust})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                if (buyOrSellView != null && buyOrSellView.getBuyOrSell() == 1)
                    return;
                setBuyOrSell(1);
                setAvailableAsset();
                break;
            case R.id.tv_sell:
                if (buyOrSellView != null && buyOrSellView.getBuyOrSell() == 2)
                    return;
                setBuyOrSell(2);
                setAvailableAsset();
                break;
            // Both scroll-to-top buttons post fullScroll, so it runs after any pending layout.
            case R.id.iv_to_top:
            case R.id.iv_simulation_to_top:
                if (scrollview != null) {
                    scrollview.post(() -> scrollview.fullScroll(View.FOCUS_UP));
                }
                break;
            case R.id.tv_my_entrust:
                // My entrust follows the history entrust flow, but uses fingerprint code 17 and
                // opens EntrustActivity with mode 0 instead of 2.
                if (startLogin()) {
                    if (UserInfo.getInstance().isNeedFinger()) { //需要支付密码
                        TouchActivity.startTouchActivity(mContext, 17);
                    } else {
                        if (currentMarketBean == null) {
                            if (mContext != null) {
                                ToastUtil.makeShortText(mContext, LanguageUtils.getString(mContext, R.string.net_error, LanguageUtils.getCurrentLanguageInt()));
                            }
                            return;
                        }
                        EntrustActivity.startEntrustActivity(mContext, 0, currentMarketBean);
                    }
                }
                break;
        }
    }

    /**
     * 买入、卖出条件第一阶段判断
     */
    private void toBuyOrSellStep1() {
        // First stage of placing an order, using only local data. It needs a market, a login and
        // no pending fingerprint check (code 18), then checks the form for the chosen side and
        // price type. Any failure shows a toast and stops. Success asks the presenter for user
        // info, and the flow continues in getUserInfoSuccess.
        if (currentMarketBean == null) { //未获取到行情数据
            if (mContext != null)
                ToastUtil.makeShortText(mContext, LanguageUtils.getString(mContext, R.string.net_error, LanguageUtils.getCurrentLanguageInt()));
            return;
        }
        if (startLogin()) {
            if (UserInfo.getInstance().isNeedFinger()) { //支付密码
                TouchActivity.startTouchActivity(mContext, 18);
                return;
            }
            if (buyOrSellView.getBuyOrSell() == 1) {//买入
                // Limit buy: price and amount must be non-empty and non-zero, and the available
                // balance must be positive and at least the total price. The price may exceed the
                // last price by at most the range limit, and the amount must reach limitBuy.
                if (buyOrSellView.getPriceType() == 1) { //买入限价
                    if (TextUtils.isEmpty(buyOrSellView.getPrice()) || BigDecimalUtils.compareIsEqual(buyOrSellView.getPrice(), "0")) {
                        ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.please_enter_price));
                        return;
                    }
                    if (TextUtils.isEmpty(buyOrSellView.getCount()) || BigDecimalUtils.compareIsEqual(buyOrSellView.getCount(), "0")) {
                        ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.please_enter_the_amount));
                        return;
                    }
                    if (!BigDecimalUtils.compareIsBig(buyOrSellView.getAvailablePrice(), "0") || BigDecimalUtils.compareIsBig(buyOrSellView.getTotalPrice(), buyOrSellView.getAvailablePrice())) {
                        ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.available_null));
                        return;
                    }
                    // The upper bound is price × (1 + priceRangeLimit). Example: a last price of
                    // 100 and a limit of 0.1 reject any price above 110, and the toast shows 0.1 ×
                    // 100 = 10.
                    if (BigDecimalUtils.compareIsBig(buyOrSellView.getPrice(), BigDecimalUtils.multiplyToString(price, BigDecimalUtils.add("1", currentMarketBean.getLimit().getPriceRangeLimit())))) {
                        ToastUtil.makeShortText(mContext, String.format(ResourceUtil.getContent(mContext, R.string.price_range2), BigDecimalUtils.multiplyToString(currentMarketBean.getLimit().getPriceRangeLimit(), "100")));
                        return;
                    }
                    if (BigDecimalUtils.compareIsSmall(buyOrSellView.getCount(), currentMarketBean.getLimit().getLimitBuy())) {
                        ToastUtil.makeShortText(mContext, String.format(ResourceUtil.getContent(mContext, R.string.total_count_small), currentMarketBean.getLimit().getLimitBuy()));
                        return;
                    }
                } else { //买入市价
                    // Market buy: the count field is compared directly with the available
                    // counter-coin balance and with the marketBuy minimum, whose toast speaks of
                    // the total price.
                    if (TextUtils.isEmpty(buyOrSellView.getCount()) || BigDecimalUtils.compareIsEqual(buyOrSellView.getCount(), "0")) {
                        ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.please_input_price3));
                        return;
                    }
                    //交易总额大于可用
                    if (!BigDecimalUtils.compareIsBig(buyOrSellView.getAvailablePrice(), "0") || BigDecimalUtils.compareIsBig(buyOrSellView.getCount(), buyOrSellView.getAvailablePrice())) {
                        ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.available_null));
                        return;
                    }
                    //进行下限额判断  交易额
                    if (BigDecimalUtils.compareIsSmall(buyOrSellView.getCount(), currentMarketBean.getLimit().getMarketBuy())) {
                        ToastUtil.makeShortText(mContext, String.format(ResourceUtil.getContent(mContext, R.string.total_price_small), currentMarketBean.getLimit().getMarketBuy()));
                        return;
                    }
                }
            } else {//卖出
                //卖出市价
                if (buyOrSellView.getPriceType() == 2) {
                    // Market sell: the count must be non-zero, must not exceed the available
                    // base-coin balance, and must reach marketSell.
                    if (TextUtils.isEmpty(buyOrSellView.getCount()) || BigDecimalUtils.compareIsEqual(buyOrSellView.getCount(), "0")) {
                        ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.please_enter_the_amount));
                        return;
                    }
                    //交易总额大于可用
                    if (!BigDecimalUtils.compareIsBig(buyOrSellView.getAvailablePrice(), "0") || BigDecimalUtils.compareIsBig(buyOrSellView.getCount(), buyOrSellView.getAvailablePrice())) {
                        ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.available_null));
                        return;
                    }
                    //进行下限额判断   数量
                    if (BigDecimalUtils.compareIsSmall(buyOrSellView.getCount(), currentMarketBean.getLimit().getMarketSell())) {
                        ToastUtil.makeShortText(mContext, String.format(ResourceUtil.getContent(mContext, R.string.total_count_small), currentMarketBean.getLimit().getMarketSell()));
                        return;
                    }
                } else { //卖出限价
                    // Limit sell checks the price and amount, the balance against the amount, a
                    // lower price bound and the limitSell minimum.
                    if (TextUtils.isEmpty(buyOrSellView.getPrice()) || BigDecimalUtils.compareIsEqual(buyOrSellView.getPrice(), "0")) {
                        ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.please_enter_price));
                        return;
                    }
                    if (TextUtils.isEmpty(buyOrSellView.getCount()) || BigDecimalUtils.compareIsEqual(buyOrSellView.getCount(), "0")) {
                        ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.please_enter_the_amount));
                        return;
                    }
                    if (!BigDecimalUtils.compareIsBig(buyOrSellView.getAvailablePrice(), "0") || BigDecimalUtils.compareIsBig(buyOrSellView.getCount(), buyOrSellView.getAvailablePrice())) {
                        ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.available_null));
                        return;
                    }
                    // The lower bound is price × (1 − priceRangeLimit). Example: a last price of
                    // 100 and a limit of 0.1 reject prices below 90.
                    if (BigDecimalUtils.compareIsSmall(buyOrSellView.getPrice(), BigDecimalUtils.multiplyToString(price, BigDecimalUtils.subtract("1", currentMarketBean.getLimit().getPriceRangeLimit())))) {
                        ToastUtil.makeShortText(mContext, String.format(ResourceUtil.getContent(mContext, R.string.price_range2), BigDecimalUtils.multiplyToString(currentMarketBean.getLimit().getPriceRangeLimit(), "100")));
                        return;
                    }
                    if (BigDecimalUtils.compareIsSmall(buyOrSellView.getCount(), currentMarketBean.getLimit().getLimitSell())) {
                        ToastUtil.makeShortText(mContext, String.format(ResourceUtil.getContent(mContext, R.string.total_count_small), currentMarketBean.getLimit().getLimitSell()));
                        return;
                    }
                }
            }
            // Stage two starts when the user info reply reaches getUserInfoSuccess.
            presenter.getUserInfo();//第二阶段判断
        }
    }

    /**
     * 买入、卖出条件第二阶段判断,第一阶段判断通过
     */
    private void toBuyOrSellStep2(LoginBean loginBean) {
        // Second stage: Google or mobile authentication must be bound, and the dialog offers to
        // bind a phone or open Google authentication. A capital password must exist and the
        // exchange status must be 1. If any of these fails, a dialog is shown and no order is
        // created.
        if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 0 && UserInfo.getInstance().getMobileAuthenticatorStatus() == 0) {
            DialogUtil.showNoSet(mContext, new PublicDialog.PublicClickListener() {
                @Override
                public void leftClickListener() {
                    BindPhoneActivity.starActivity(mContext);
                }

                @Override
                public void rightClickListener() {
                    OpenGoogleActivity.startCloseGoogleActivity(mContext);
                }
            });
            return;
        }
        if (!loginBean.isCapitalPass()) { //资金密码去设置
            DialogUtil.showSetFundPasswordDialog(mContext, new PublicDialog.PublicClickListener() {
                @Override
                public void leftClickListener() {

                }

                @Override
                public void rightClickListener() {
                    MoneyPwdActivity.starActivity(mContext, 0);
                }
            });
        } else if (loginBean.getExcStatus() != 1) { //只能撤单
            DialogUtil.showFreezeDialog(mContext);
        } else { //验证信息
            // Cleared so that an order created without the dialog sends an empty password rather
            // than one typed earlier.
            capitalPassword = "";
            // 两步验证方式 0 google 1 短信谷歌两个可以随便选择 2 手机验证
            int authenticatorType;
            // Maps the server's exchangeVerify code to a local mode: "1" gives 2 (order without a
            // dialog), "2" gives 1 (dialog depending on the last verification time) and "3" gives
            // 0 (dialog). Any other value gives -1, which also shows the dialog.
            switch (loginBean.getExchangeVerify()) {
                case "1": //仅限手机
                    authenticatorType = 2;
                    break;
                case "2": //谷歌手机都可以
                    authenticatorType = 1;
                    break;
                case "3": //谷歌身份验证器
                    authenticatorType = 0;
                    break;
                default:
                    authenticatorType = -1;
                    break;
            }
            switch (authenticatorType) {
                case 0:
                    //只能谷歌验证器
                    showInputPasswordDialog();
                    break;
                // When the last verification time is present and CalendarUtil.needInputPassword
                // returns false, there is no break, so control falls through to case 2 and the
                // order is created with the empty password.
                case 1:
                    //按上次验证时间判断是否需要输入密码，不需要则直接下单
                    if (TextUtils.isEmpty(loginBean.getLastTimeExchangeVerify()) || CalendarUtil.needInputPassword(loginBean.getLastTimeExchangeVerify())) { //判断时间
                        showInputPasswordDialog();
                        break;
                    }
                case 2:
                    //仅限手机
                    createOrder();
                    break;
                default:
                    showInputPasswordDialog();
                    break;
            }
        }
    }

    /**
     * The order parameters are fields because createOrder is also called from the password
     * dialog's callback. That callback fills capitalPassword, and toBuyOrSellStep2 clears it.
     */
    String capitalPassword = "";
    String limitPrice = "";
    String side = "";
    String symbol = "";
    String type = "";
    String volume = "";
    boolean ylbPayFee = false;//是否使用余利宝支付手续费，默认false（不使用）

    //生成订单
    private void createOrder() {
        // Reads the order from the current form: side is BUY when the view is in mode 1, else
        // SELL, and type is LIMIT when the price type is 1, else MARKET. The form's price is read
        // for market orders too. The reply arrives in getCreateOrderFinish.
        limitPrice = buyOrSellView.getPrice();
        side = buyOrSellView.getBuyOrSell() == 1 ? "BUY" : "SELL";
        symbol = currentMarketBean.getPair();
        type = buyOrSellView.getPriceType() == 1 ? "LIMIT" : "MARKET";
        volume = buyOrSellView.getCount();
        presenter.createOrder(capitalPassword, limitPrice, side, symbol, type, volume, ylbPayFee);
    }

    /**
     * 交易密码输入框
     */
    private void showInputPasswordDialog() {
        // The builder is created once and reused, while a new dialog is created from it on each
        // call.
        if (inputPasswordDialogBuilder == null) {
            inputPasswordDialogBuilder = new InputDialog.InputDialogBuilder(mContext)
                    .setBtnType(1)
                    .setShowEt1(true)
                    .setCancel(true)
                    .setLeftText(getString(R.string.cancel))
                    .setRightText(getString(R.string.sure))
                    .setTitle(getString(R.string.money_pwd))
                    .setHinit1(getString(R.string.please_enter_capital_password))
                    .setNegativeButtonListener(v -> inputPasswordDialog.dismiss())
                    .setPositiveButtonListener(v -> {
                        // Confirm reads the password. An empty one shows a toast and leaves the
                        // dialog open. Otherwise the order is sent and the dialog closes.
                        capitalPassword = StringUtil.getFromEdit(inputPasswordDialogBuilder.viewHolder.etDialogContent);
                        if (TextUtils.isEmpty(capitalPassword)) {
                            ToastUtil.makeShortText(mContext, getString(R.string.please_enter_password));
                            return;
                        }
                        createOrder();
                        inputPasswordDialog.dismiss();
                    }).setNegativeButtonListener(v -> {
                        capitalPassword = "";
                        inputPasswordDialog.dismiss();
                    });
        }
        inputPasswordDialog = inputPasswordDialogBuilder.create();
        inputPasswordDialog.show();
    }

    /**
     * 显示交易市场选择弹框
     */
    private void showTradingOnPop() {
        // The popup is built once, from the market list present at first open. Later opens only
        // mark the current market's name. The item listener is set on every show and selects by
        // position in marketPopList.
        try {
            if (getActivity() != null) {
                if (selectMarketPop == null) {
                    if (marketPopList != null && marketPopList.size() > 0) {
                        selectMarketPop = DialogUtil.getTradingOnPop(getActivity(), marketPopList, currentMarketBean);
                    }
                } else
                    selectMarketPop.setCurrentMarketPair(currentMarketBean.getMarketName());

                if (selectMarketPop != null && titleBar != null) {
                    selectMarketPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
                    selectMarketPop.setItemClickListener(position -> {
                        selectMarket(marketPopList.get(position));
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示行情小数点选择弹框
     */
    private void showSelectDecimalDialog() {
        // Needs an activity and a market with depth options. The dialog stays cached until
        // selectMarket drops it, and picking an option resubscribes to depth through
        // selectMarketCurrentDepth.
        if (getActivity() != null && currentMarketBean != null && currentMarketBean.getDepths() != null && currentMarketBean.getDepths().size() > 0) {
            if (selectDecimalDialog == null)
                selectDecimalDialog = DialogUtil.getExchangeDecimalsDialog(getActivity(), currentMarketBean.getDepths());
            selectDecimalDialog.show();
            selectDecimalDialog.setItemClickListener((data, position) -> {
                selectMarketCurrentDepth(position);
            });
        }
    }

    /**
     * 设置买单、卖单选择
     *
     * @param type 1 买单 2卖单
     */
    private void setBuyOrSell(int type) {
        // Type 1 styles the buy tab as active and the sell tab grey, and type 2 does the reverse.
        // Any other value only reaches the view.
        if (buyOrSellView != null)
            buyOrSellView.setBuyOrSell(type);
        switch (type) {
            case 1:
                tvBuy.setBackgroundResource(R.drawable.shape_exchang_buy_btn);
                tvBuy.setTextColor(ResourceUtil.getColor(mContext, R.color.white));
                ResourceUtil.setTextViewDrawableLeft(mContext, tvBuy, R.drawable.ic_exchange_buy_white);

                tvSell.setBackgroundResource(R.drawable.shape_exchange_buy_and_sell_normal_btn);
                tvSell.setTextColor(ResourceUtil.getColor(mContext, R.color.color_999999));
                ResourceUtil.setTextViewDrawableLeft(mContext, tvSell, R.drawable.ic_exchange_sell_gray);
                break;
            case 2:
                tvBuy.setBackgroundResource(R.drawable.shape_exchange_buy_and_sell_normal_btn);
                tvBuy.setTextColor(ResourceUtil.getColor(mContext, R.color.color_999999));
                ResourceUtil.setTextViewDrawableLeft(mContext, tvBuy, R.drawable.ic_exchange_buy_gray);

                tvSell.setBackgroundResource(R.drawable.shape_exchange_sell_btn);
                tvSell.setTextColor(ResourceUtil.getColor(mContext, R.color.white));
                ResourceUtil.setTextViewDrawableLeft(mContext, tvSell, R.drawable.ic_exchange_sell_white);
                break;
        }
    }

    @Override
    public void showProgress() {
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        // Hiding progress also ends a running pull-to-refresh, which is how the indicator started
        // in initSwipListener stops.
        if (smartRefreshLayout != null && smartRefreshLayout.getState() == RefreshState.Refreshing)
            smartRefreshLayout.finishRefresh();
        hudLoader.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the socket listener and clears the static market, so code that reads it
        // later sees null.
        if (wsMessageListener != null)
            WsManager.getInstance().removeMessageListener(wsMessageListener);
        if (currentMarketBean != null)
            currentMarketBean = null;
    }

    @Override
    public boolean isKeyboardEnable() {
        return false;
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
    protected boolean isSetDefaultBgImg() {
        return false;
    }

    @Override
    protected int getDefaultBgImg() {
        return -1;
    }

    /**
     * Layout that holds all the views bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exchange;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    /**
     * Handles EventBus messages by type. 10 reloads assets, 21 sets the side and switches market,
     * 22 switches market only while visible, and 23 resets the valuation and reloads markets. 15
     * to 17 repeat the action that the fingerprint check with the same code interrupted.
     */
    @Override
    protected void getEvent(Object object) {
        if (object instanceof EventModel) {
            EventModel eventModel = ((EventModel) object);
            int type = eventModel.getMessageType();
            switch (type) {
                case 10: //刷新资产
                    getAssetData();
                    break;
                case 21: //设置委托类型
                    // getData2 gives the side for setBuyOrSell. The market switch comes after it,
                    // and selectMarket keeps that side when it rebuilds the form.
                    setBuyOrSell(eventModel.getData2());
                    if (eventModel.getData() instanceof MarketBean) {
                        selectMarket((MarketBean) eventModel.getData());
                    }
                    break;
                case 22://储存切换市场
                    // Ignored while this fragment is not visible to the user.
                    if (getUserVisibleHint() && eventModel.getData() instanceof MarketBean) {
                        selectMarket((MarketBean) eventModel.getData());
                    }
                    break;
                case 23://登出刷新资产
                    // Shows a zero valuation and reloads the market list. That reload also reloads
                    // assets, which shows zero available balance when logged out.
                    appraisement = ResourceUtil.getContent(mContext, R.string.zero);
                    if (tvAppraisement != null && currentMarketBean != null) {
                        tvAppraisement.setText(String.format("%s %s", BigDecimalUtils.formatDownConsZero(appraisement, currentMarketBean.getExchangeScales()), currentMarketBean.getExchangeSymbol()));
                    }
                    if (presenter != null)
                        presenter.getTradingOnData();
                    break;
                case 15: //充币
                    // Clicking the form's deposit button again resumes the chargeCoin flow.
                    if (buyOrSellView != null && buyOrSellView.getTvChargeCoin() != null) { //充币
                        buyOrSellView.getTvChargeCoin().performClick();
                    }
                    break;
                case 16: //验证支付密码后打开历史委托
                    // Clicking the right title text again resumes the history entrust flow.
                    if (titleBar != null && titleBar.getTvRight2() != null) {
                        titleBar.getTvRight2().performClick();
                    }
                    break;
                case 17: //点击了我的委托
                    // Clicking the my-entrust text again resumes that flow.
                    if (tvMyEntrust != null) {
                        tvMyEntrust.performClick();
                    }
                    break;
            }
        }
    }
}
