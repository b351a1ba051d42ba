/*
 * Shows one coin's balances and the markets for that coin, and lets the user open the deposit and
 * withdrawal screens only after server checks pass. The balance header comes from the AssetsBean
 * passed in the intent. The market grid is loaded through AssetDetailPresenter and then kept live
 * by WebSocket ticker and line messages, which resetWsData applies. A tap on the charge or mention
 * layout disables that layout and asks the presenter for its asset state; the matching callback
 * either moves on toward the next screen or re-enables the layout, and onResume re-enables both.
 * The WebSocket listener is registered in initListener and removed in onDestroy.
 */
package com.obbero.rex.ui.asset.assetdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.AssetsStatesBean;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.socket.WSResultBean;
import com.obbero.rex.socket.WsManager;
import com.obbero.rex.socket.WsMessageListener;
import com.obbero.rex.ui.asset.chargecoin.ChargeCoinActivity;
import com.obbero.rex.ui.asset.mentioncoin.MentionCoinActivity;
import com.obbero.rex.ui.kline.KlineDetailActivity;
import com.obbero.rex.ui.main.MainDataAdapter;
import com.obbero.rex.ui.mine.kyccertification.kycsubmit.KycSumitActivity;
import com.obbero.rex.ui.mine.moneypwd.MoneyPwdActivity;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.Contacts;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.GlideUtil;
import com.obbero.rex.utils.GsonUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.AssetDetailItemDecoration;
import com.obbero.rex.widget.CustomCurveChart;
import com.obbero.rex.widget.PublicDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class AssetActivityDetail extends BaseActivity<AssetDetailContract.AssetDetailView, AssetDetailPresenter>
        implements AssetDetailContract.AssetDetailView {


    @BindView(R.id.layout_charge_coin)
    ConstraintLayout layoutChargeCoin;
    @BindView(R.id.layout_mention_coin)
    ConstraintLayout layoutMentionCoin;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    /**
     * Backing list shared with mainDataAdapter. It is cleared and refilled in place so the adapter
     * keeps the same reference, and WebSocket updates change its items directly.
     */
    private List<MarketBean> marketList = new ArrayList<>();
    private MainDataAdapter mainDataAdapter;
    /**
     * 下拉刷新头部
     */
    protected ClassicsHeader classicsHeader;
    /**
     * Inflated in initView with the balance rows filled in, then attached to the adapter as a
     * header in initData, so initView has to run before initData.
     */
    private View headerView;

    /**
     * ws消息监听
     */
    private WsMessageListener wsMessageListener;

    /**
     * 币种名称
     */
    private String mCoinName;

    @OnClick({R.id.layout_charge_coin,
            R.id.layout_mention_coin})
    public void onViewClicked(View view) {
        // The tapped layout stays unclickable until a callback answers, so a second tap can't
        // start a second request. It becomes clickable again through assetsStateError, a closed
        // state, a failed phone/Google check, getUserInfoFinish, getUserInfoError or onResume.
        switch (view.getId()) {
            case R.id.layout_charge_coin:
                presenter.assetsState(Contacts.ASSETS_STATE_CHARGE);
                layoutChargeCoin.setClickable(false);
                break;
            case R.id.layout_mention_coin:
                presenter.assetsState(Contacts.ASSETS_STATE_MENTION);
                layoutMentionCoin.setClickable(false);
                break;
        }
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    @Override
    protected boolean barTextIsDark() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_detail;
    }

    @Override
    public AssetDetailPresenter initPresenter() {
        return new AssetDetailPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.asset), true, R.drawable.ic_finish_white, false, "", false, -1, false, "");
        titleBar.setBgColor(ResourceUtil.getColor(mContext, R.color.gray758ca7));
        titleBar.setTitleTextColor(ResourceUtil.getColor(mContext, R.color.white));
        recyler.setBackgroundColor(ResourceUtil.getColor(mContext, R.color.grayf8fafa));

        // Pull-to-refresh is enabled with a white header, and load-more is switched off, so the
        // grid is a single unpaged list.
        if (smartRefreshLayout != null) {
            classicsHeader = new ClassicsHeader(mContext);
            classicsHeader.setAccentColor(Color.WHITE);
            smartRefreshLayout.setRefreshHeader(classicsHeader);
            smartRefreshLayout.setEnableAutoLoadMore(false);
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setEnableRefresh(true);
        }

        // Inflated with a null parent and kept aside; it only joins the list when initData adds it
        // to the adapter.
        headerView = getLayoutInflater().inflate(R.layout.header_asset_detail, null);
        ImageView iconView = headerView.findViewById(R.id.iv_icon);
        TextView countView = headerView.findViewById(R.id.tv_count);
        TextView availableView = headerView.findViewById(R.id.tv_available);
        TextView freezeView = headerView.findViewById(R.id.tv_freeze);

        // Without the "data" extra, or with a null bean, the header keeps its layout defaults and
        // mCoinName stays null for getData and for both coin screens.
        if (getIntent().hasExtra("data")) {
            BalancesBean.AssetsBean assetsBean = (BalancesBean.AssetsBean) getIntent().getSerializableExtra("data");
            if (assetsBean != null) {
                mCoinName=assetsBean.getCoinName();
                // Each balance is formatted with scale 8 by BigDecimalUtils.formatDownConsZero
                // before display.
                countView.setText(BigDecimalUtils.formatDownConsZero(assetsBean.getTotalBalance(), 8));
                availableView.setText(BigDecimalUtils.formatDownConsZero(assetsBean.getNormalBalance(), 8));
                freezeView.setText(BigDecimalUtils.formatDownConsZero(assetsBean.getLockBalance(), 8));
                GlideUtil.loadImage(iconView, assetsBean.getCoinIcon2());
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Relies on mainDataAdapter having been created in initData. Only a market with a
        // non-empty name and status 1 opens the K-line screen; any other tap does nothing.
        mainDataAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            MarketBean bean = marketList.get(i);
            if (bean != null && !TextUtils.isEmpty(bean.getMarketName())) {
                if (bean.getStatus() == 1)
                    KlineDetailActivity.startKlineDetailActivity(mContext, bean);
            }
        });
        // Both callbacks post their work with runOnUiThread, so marketList and the adapter are
        // only touched on the UI thread.
        wsMessageListener = new WsMessageListener() {
            @Override
            public void onTextMessage(String s) {
                runOnUiThread(() -> resetWsData(s));
            }

            @Override
            public void onConnect() {
                try {
                    runOnUiThread(() -> {
                        // After a connect with no markets loaded yet, the markets are fetched over
                        // HTTP, and getMarketDataFinish then subscribes them. Otherwise the ticker
                        // and line channels for the list already shown are requested straight
                        // away.
                        if (marketList == null || marketList.size() == 0)
                            getData();
                        else {
                            if (presenter != null) {
                                presenter.getMarketWsData(marketList);
                                presenter.getRecommendedMarketLineWsData(marketList);
                            }
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The listener stays in the WsManager singleton until onDestroy removes it.
        WsManager.getInstance().addMessageListener(wsMessageListener);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter wraps marketList itself, so later clear/addAll calls plus
        // notifyDataSetChanged refresh the grid without a new adapter.
        mainDataAdapter = new MainDataAdapter(marketList);
        // Two columns of market cards, with the balance header above them.
        recyler.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyler.addItemDecoration(new AssetDetailItemDecoration(SizeUtils.dp2px(20), SizeUtils.dp2px(20), SizeUtils.dp2px(5), SizeUtils.dp2px(10), 0));
        recyler.setAdapter(mainDataAdapter);
        mainDataAdapter.addHeaderView(headerView);
        // The coin's markets; with no coin (null) the default market list, the contract marks the
        // name as optional.
        getData();
    }

    private void getData() {
        presenter.getMarketData(mCoinName);
    }

    @Override
    public void getMarketDataFinish(List<MarketBean> list) {
        // A null or empty result leaves the grid as it was and subscribes nothing. Otherwise the
        // list is replaced in place, and both WebSocket channel sets are requested for the new
        // markets.
        if (list != null && list.size() > 0) {
            marketList.clear();
            marketList.addAll(list);
            if (mainDataAdapter != null)
                mainDataAdapter.notifyDataSetChanged();
            presenter.getMarketWsData(marketList);
            presenter.getRecommendedMarketLineWsData(marketList);
        }
    }

    @Override
    public void getUserInfoFinish(LoginBean loginBean) {
        // Re-enabled first, so every early return below leaves the mention button usable.
        layoutMentionCoin.setClickable(true);
        // The authenticator statuses are saved to UserInfo before any check, so they are stored
        // even when a check stops the flow.
        UserInfo.getInstance().setMobileAuthenticatorStatus(loginBean.getMobileAuthenticatorStatus());
        UserInfo.getInstance().setGoogleAuthenticatorStatus(loginBean.getGoogleAuthenticatorStatus());
        // Checks run in order and stop at the first failure: a fund password must be set, then the
        // KYC status (-1 opens the KYC prompt, 0 shows a waiting toast, 2 shows a please-pass
        // toast), then a withdraw status of 0 shows the freeze dialog. Only when all of these pass
        // does MentionCoinActivity open.
        if (!loginBean.isCapitalPass()) {
            DialogUtil.showSetFundPasswordDialog(mContext, new PublicDialog.PublicClickListener() {
                @Override
                public void rightClickListener() {
                    MoneyPwdActivity.starActivity(mContext, 0);
                }

                @Override
                public void leftClickListener() {

                }
            });
            return;
        }
        if (loginBean.getAuthStatus().equals("-1")) {
            DialogUtil.showKycDialog(mContext, new PublicDialog.PublicClickListener() {
                @Override
                public void rightClickListener() {
                    KycSumitActivity.startActivity(mContext, 1);
                }

                @Override
                public void leftClickListener() {

                }
            });
            return;
        }
        if (loginBean.getAuthStatus().equals("0")) {
            ToastUtil.makeShortText(mContext, R.string.please_waiting_status);
            return;
        }
        if (loginBean.getAuthStatus().equals("2")) {
            ToastUtil.makeShortText(mContext, StringUtil.getString(R.string.please_kyc_pass));
            return;
        }
        if (loginBean.getWithdrawStatus() == 0) {//提币限制
            DialogUtil.showWithdrawFreeze(this);
            return;
        }
        MentionCoinActivity.starMentionCoinActivity(mContext, mCoinName);
    }

    @Override
    public void assetsStateFinish(AssetsStatesBean bean, String type) {
        // type is the constant onViewClicked sent, echoed back by the presenter; any value other
        // than the charge constant is handled as mention.
        if (type.equals(Contacts.ASSETS_STATE_CHARGE)) {
            // When the state is open, the charge layout stays disabled while the next screen
            // opens, and onResume re-enables it on return.
            if (bean.isOpen()) {
                ChargeCoinActivity.starChargeCoinActivity(mContext, mCoinName);
            } else {
                layoutChargeCoin.setClickable(true);
                ToastUtil.makeShortText(mContext, bean.getMessage());
            }
        } else {
            if (bean.isOpen()) {
                // isOpenGoogleOrPhone comes from BaseActivity. When it returns false, the flow
                // stops here with the button re-enabled; otherwise getUserInfo runs and
                // getUserInfoFinish makes the final decision.
                if (!isOpenGoogleOrPhone()) {
                    layoutMentionCoin.setClickable(true);
                    return;
                }
                presenter.getUserInfo();
            } else {
                layoutMentionCoin.setClickable(true);
                ToastUtil.makeShortText(mContext, bean.getMessage());
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the paths that open another screen without re-enabling the layout.
        layoutMentionCoin.setClickable(true);
        layoutChargeCoin.setClickable(true);
    }

    @Override
    public void assetsStateError(String type) {
        // Uses the same charge-or-other split as assetsStateFinish, so only the button that made
        // the request is re-enabled.
        if (type.equals(Contacts.ASSETS_STATE_CHARGE)) {
            layoutChargeCoin.setClickable(true);
        } else {
            layoutMentionCoin.setClickable(true);
        }
    }

    @Override
    public void getUserInfoError() {
        // layoutMentionCoin is set to null by the view binding's unbind, hence the check.
        if (layoutMentionCoin != null) {
            layoutMentionCoin.setClickable(true);
        }
    }

    /**
     * ws数据加载后回调
     *
     * @param resultStr 返回数据
     */
    private void resetWsData(String resultStr) {
        // Called on the UI thread. One message can match a 24-hour ticker channel, a 60-minute
        // line channel, or neither. Only the first market whose channel matches is updated.
        if (marketList != null && marketList.size() > 0) {
            // parsingMainData, given the markets' channel strings and the raw message, gates the
            // ticker branch. Only then is the message parsed into WSResultBean and compared with
            // each market's 24-hour channel.
            if (WsManager.parsingMainData(WsManager.marketBeanListToStringList(marketList), resultStr)) {
                WSResultBean wsResultBean = GsonUtil.gsonToBean(resultStr, WSResultBean.class);
                for (int i = 0; i < marketList.size(); i++) {
                    if (marketList.get(i).getChannel24Hour().equals(wsResultBean.getChannel())) {//说明是该条
                        // Only close and rose are copied from the tick; the market's other fields
                        // keep their values.
                        marketList.get(i).setClose(wsResultBean.getTick().getClose());
                        marketList.get(i).setRose(wsResultBean.getTick().getRose());
                        try {
                            runOnUiThread(() -> {
                                if (mainDataAdapter != null)
                                    mainDataAdapter.notifyDataSetChanged();
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
            // This check runs independently of the ticker branch, so a message that passes both
            // gates updates both.
            if (WsManager.parsingMainLineData(WsManager.marketBeanListToStringList(marketList), resultStr)) {
                WSResultBean wsResultBean = GsonUtil.gsonToBean(resultStr, WSResultBean.class);
                for (int i = 0; i < marketList.size(); i++) {
                    if (marketList.get(i).getChannel60Min().equals(wsResultBean.getChannel())) {//说明是该条
                        // The line keeps at most the first 60 points; for example, 75 incoming
                        // points are cut to indices 0 to 59.
                        if (wsResultBean.getData().size() > 60)
                            wsResultBean.setData(wsResultBean.getData().subList(0, 60));
                        // The market's data list is cleared and refilled in place rather than
                        // replaced, so its reference stays the same.
                        marketList.get(i).getData().clear();
                        marketList.get(i).getData().addAll(wsResultBean.getData());
                        // Max and min are recomputed from the trimmed points with
                        // CustomCurveChart, so the stored bounds match the stored data.
                        marketList.get(i).setKlineMax(CustomCurveChart.getMax(marketList.get(i).getData()));
                        marketList.get(i).setKlineMin(CustomCurveChart.getMin(marketList.get(i).getData()));
                        try {
                            runOnUiThread(() -> {
                                if (mainDataAdapter != null)
                                    mainDataAdapter.notifyDataSetChanged();
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showProgress() {
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the singleton from calling resetWsData or getData on a
        // destroyed activity.
        if (wsMessageListener != null)
            WsManager.getInstance().removeMessageListener(wsMessageListener);
    }

    /**
     * The bean is sent as a Serializable extra under "data", the key initView reads.
     */
    public static void startAssetActivityDetail(Context context, BalancesBean.AssetsBean bean) {
        Intent intent = new Intent(context, AssetActivityDetail.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }
}
