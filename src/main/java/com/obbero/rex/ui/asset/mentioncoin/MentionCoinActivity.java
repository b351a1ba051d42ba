/*
 * Withdrawal screen: loads the user's coin balances through the presenter, fills the form for one
 * coin, checks the typed amount against balance, fee and minimum, and asks the presenter to check
 * the address before opening the confirmation screen. Balances arrive in getCoinData, which picks
 * a coin and calls initViewData. That method sets the shared fields currentCoin, coinFee,
 * coinDrawMin, currentAvailableBalance and mBalanceWithoutFee, which the text watcher, the all
 * button and sure() then read. Pressing sure calls presenter.checkAddress, and only its success
 * callback, checkAddressSuccess, starts MentionActivity with the coin, amount and address.
 */
package com.obbero.rex.ui.asset.mentioncoin;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.DrawAddressBean;
import com.obbero.rex.bean.model.AssetsModel;
import com.obbero.rex.ui.asset.metion.MentionActivity;
import com.obbero.rex.ui.asset.withdrawaddress.WithdrawAddressManagerActivity;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.DisplayUtil;
import com.obbero.rex.utils.GlideUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.Utils;
import com.obbero.rex.widget.CheckEditAndCheckBoxForButton;
import com.obbero.rex.widget.DelEditText;
import com.obbero.rex.widget.selectpop.HintDialog;
import com.obbero.rex.widget.selectpop.SelectFromBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：提币Activity
 */

public class MentionCoinActivity extends BaseActivity<MentionCoinContract.MentionCoinView, MentionCoinPresenter> implements MentionCoinContract.MentionCoinView {


    @BindView(R.id.iv_coin_icon)
    ImageView ivCoinIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_available)
    TextView tvAvailable;
    @BindView(R.id.tv_coin_name)
    TextView tvCoinName;
    @BindView(R.id.et_count)
    DelEditText etCount;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.tv_overfulfil)
    TextView tvOverfulfil;
    @BindView(R.id.tv_over_count)
    TextView tvOverCount;
    @BindView(R.id.et_address)
    DelEditText etAddress;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Created on first open and then reused; its list and initial selection are set only at
     * creation.
     */
    private SelectFromBottomDialog selectCoinTypeDialog;
    /**
     * Decimal strings copied from the selected AssetsBean; they stay null until initViewData runs,
     * so every check depends on a coin having been loaded.
     */
    private String currentCoin;
    private String currentAvailableBalance;
    private String coinFee;
    private String coinDrawMin;
    /**
     * Balance minus fee, offered by the all button; e.g. balance 10 and fee 0.5 give 9.5.
     */
    private String mBalanceWithoutFee;
    /**
     * Limit notice dialog, built once; initViewData pushes the new coin's notice into it when it
     * already exists.
     */
    private HintDialog hintDialog;

    /**
     * Withdrawal notice of the selected coin; the limit tip opens only when it is non-empty.
     */
    private String detail;

    private List<BalancesBean.AssetsBean> coinArray = new ArrayList<>();//用户币种列表

    /**
     * Set only when the intent names a symbol, otherwise it stays 0.
     */
    private int mDefaultSelectPosition; //默认选择的币种的位置信息

    @Override
    public MentionCoinPresenter initPresenter() {
        return new MentionCoinPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mention_coin;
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
    protected boolean isAutoCloseKeyboard() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.mention_coin), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
        tvSure.setClickable(true);
    }

    @Override
    protected void initData() {
        super.initData();

        // Loads balances asynchronously; the form stays unfilled until getCoinData is called back.
        presenter.getCoinData();
    }

    /**
     * Makes the given coin current: copies its name, fee, minimum, notice and balance into the
     * fields, refreshes labels and icon, and clears both inputs so values typed for the previous
     * coin are not carried over.
     */
    private void initViewData(BalancesBean.AssetsBean data) {
        currentCoin = data.getCoinName();
        coinFee = data.getDrawFees();
        coinDrawMin = data.getMinDraw();

        tvCoinName.setText(currentCoin);
        tvName.setText(currentCoin);
        detail = data.getWithDrawNotice();
        if (hintDialog != null)
            hintDialog.setStr(detail);
        GlideUtil.loadImage(ivCoinIcon, data.getCoinIcon1());
        currentAvailableBalance = data.getNormalBalance();
        tvAvailable.setText(String.format("%s %s", currentAvailableBalance, currentCoin));


        // If the subtraction throws, the exception is swallowed and mBalanceWithoutFee keeps its
        // previous value, which is null before any coin succeeded.
        try {
            mBalanceWithoutFee = BigDecimalUtils.subtract(currentAvailableBalance, coinFee);
        } catch (Exception e) {
        }
        // The received amount resets to 0.0000 joined to the coin name with no space between.
        tvCount.setText(String.format("%s%s", "0.0000", currentCoin));
        tvServiceCharge.setText(String.format("%s %s", coinFee, currentCoin));
        etCount.setText("");
        etAddress.setText("");

    }

    @Override
    protected void initListener() {
        super.initListener();

        //左边关闭
        titleBar.setTvLeft2ClickListener(v -> finish());

        // The helper watches the amount and address fields and reports through isClick whether
        // sure may be pressed; clickability and the blue or gray background follow that flag.
        CheckEditAndCheckBoxForButton checkEditAndCheckBoxForButton = new CheckEditAndCheckBoxForButton(tvSure);
        checkEditAndCheckBoxForButton.addEditText(etCount, etAddress);
        checkEditAndCheckBoxForButton.setListener(isClick -> {
            if (isClick) {
                tvSure.setClickable(true);
                tvSure.setBackgroundResource(R.drawable.shape_mention_coin_sure_btn_blue);
            } else {
                tvSure.setClickable(false);
                tvSure.setBackgroundResource(R.drawable.shape_mention_coin_sure_btn_gray);
            }
        });

        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes through Utils.limitCountInput before afterTextChanged runs.
                Utils.limitCountInput(etCount, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the max-amount hint that sure() may have shown.
                setMaxMentionCoinVisible(false);
                // Checks run in order: empty hides the warning, then above balance, then below the
                // minimum, and only a value passing both shows a received amount.
                if (s.toString().trim().isEmpty()) {
                    tvOverfulfil.setVisibility(View.GONE);
                } else if (BigDecimalUtils.compareIsBig(s.toString(), currentAvailableBalance)) {
                    tvOverfulfil.setText(StringUtil.getString(R.string.overfulfil));
                    tvOverfulfil.setVisibility(View.VISIBLE);
                    tvCount.setText(String.format("%s%s", "0.0000", currentCoin));
                } else if (BigDecimalUtils.compare(s.toString(), coinDrawMin) < 0) {
                    tvOverfulfil.setText(StringUtil.getString(R.string.mention_exceeds_Maximum));
                    tvOverfulfil.setVisibility(View.VISIBLE);
                    tvCount.setText(String.format("%s%s", "0.0000", currentCoin));
                } else {
                    tvOverfulfil.setVisibility(View.GONE);
                    // The received amount is the input minus the fee, or 0.0000 when the input
                    // does not exceed the fee; e.g. balance 10, fee 0.5, minimum 1 and input 5
                    // show 4.5.
                    if (TextUtils.isEmpty(s.toString()) || (BigDecimalUtils.compare(StringUtil.getFromEdit(etCount), coinFee) <= 0)) {
                        tvCount.setText(String.format("%s%s", "0.0000", currentCoin));
                    } else {
                        tvCount.setText(String.format("%s%s", BigDecimalUtils.subtract(StringUtil.getFromEdit(etCount), coinFee), currentCoin));
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_all, R.id.tv_select_address, R.id.tv_sure, R.id.layout_coin_type, R.id.tv_limit_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Fills the amount only when the balance exceeds the fee and the balance minus the
                // fee exceeds the minimum, both strictly; e.g. balance 10, fee 0.5 and minimum 1
                // fill 9.5, while balance 1.2 leaves 0.7 and clears the field with the warning
                // instead.
                if (BigDecimalUtils.compare(currentAvailableBalance, coinFee) > 0 && BigDecimalUtils.compare(mBalanceWithoutFee, coinDrawMin) > 0) {
                    etCount.setText(mBalanceWithoutFee);
                } else {
                    etCount.setText("");
                    tvOverfulfil.setText(StringUtil.getString(R.string.mention_exceeds_Maximum));
                    tvOverfulfil.setVisibility(View.VISIBLE);
                    tvCount.setText(String.format("%s%s", "0.0000", currentCoin));
                }
                break;
            case R.id.tv_sure:
                sure();
                break;
            case R.id.tv_select_address:
                // Address choice happens in the manager screen for the current coin; getEvent
                // fills etAddress when a DrawAddressBean event arrives.
                WithdrawAddressManagerActivity.startActivity(mContext, false, currentCoin);
                break;
            case R.id.tv_limit_tip:
                if (!TextUtils.isEmpty(detail)) {
                    showTipsDialog();
                }
                break;
            case R.id.layout_coin_type://选择币种
                // Taps are ignored until the balance list has loaded with at least one coin.
                if (coinArray.size() > 0) {
                    showSelectCoinTypeDialog();
                }
                break;
        }
    }

    @Override
    protected void getEvent(Object object) {
        super.getEvent(object);
        // Other event types go only to the base class.
        if (object instanceof DrawAddressBean) {//选择的提币地址
            etAddress.setText(((DrawAddressBean) object).getAddress());
        }
    }

    /**
     * Checks the form before any request and stops at the first failing rule: below the minimum,
     * above the balance, amount plus fee above the balance, then an empty address. E.g. with
     * balance 10 and fee 0.5, an amount of 9.8 passes the first two checks, but 10.3 exceeds 10,
     * so the max hint showing 9.5 appears instead.
     */
    private void sure() {
        if (BigDecimalUtils.compare(StringUtil.getFromEdit(etCount), coinDrawMin) < 0) {
            ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.mention_exceeds_Maximum));
            return;
        } else if (BigDecimalUtils.compareIsBig(StringUtil.getFromEdit(etCount), currentAvailableBalance)) {
            ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.overfulfil));
            return;
        } else if (BigDecimalUtils.compareIsBig((BigDecimalUtils.add(StringUtil.getFromEdit(etCount), coinFee)), currentAvailableBalance)) {
            //最大有效提币额
            setMaxMentionCoinVisible(true);
            return;
        } else if (StringUtil.getFromEdit(etAddress).isEmpty()) {
            ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.mention_enter_address));
            return;
        }
        // The screen moves on only through checkAddressSuccess, called by the presenter after the
        // address check.
        presenter.checkAddress(StringUtil.getFromEdit(etAddress), StringUtil.getFromEdit(etCount), currentCoin);
    }

    /**
     * 检测地址成功
     */
    @Override
    public void checkAddressSuccess() {

        // Amount and address are read again from the fields at callback time, so edits made while
        // the check ran are what get passed on.
        AssetsModel model = new AssetsModel(currentCoin, StringUtil.getFromEdit(etCount), StringUtil.getFromEdit(etAddress));
        MentionActivity.starMentionActivity(mContext, model);
    }

    /**
     * 最大有效提币额
     */
    private void setMaxMentionCoinVisible(boolean isShow) {
        // Showing the max hint also hides the warning so only one message is visible; the amount
        // shown comes from subtractZero of balance and fee.
        if (isShow) {
            tvOverCount.setText(String.format(StringUtil.getString(R.string.max_mention_money), BigDecimalUtils.subtractZero(currentAvailableBalance, coinFee) + " " + currentCoin));
            tvOverCount.setVisibility(View.VISIBLE);
            tvOverfulfil.setVisibility(View.GONE);
        } else tvOverCount.setVisibility(View.GONE);
    }


    /**
     * 选择币种
     */
    private void showSelectCoinTypeDialog() {
        // setCurrentSelectPostion runs only when the dialog is first built.
        if (selectCoinTypeDialog == null) {
            selectCoinTypeDialog = DialogUtil.getCoinTypeDialog2(this, coinArray);
            selectCoinTypeDialog.setCurrentSelectPostion(mDefaultSelectPosition);
        }
        selectCoinTypeDialog.show();
        // The listener is reassigned on every show; it matches the picked title against coin names
        // and re-initialises the form for each match, so with duplicate names the last match wins.
        selectCoinTypeDialog.setItemClickListener((selectBean, position) -> {
            for (BalancesBean.AssetsBean bean : coinArray) {
                if (bean.getCoinName().equals(selectBean.getTitle())) {
                    initViewData(bean);
                }
            }
            // Clears any warning left over from the previous coin.
            tvOverfulfil.setVisibility(View.GONE);
        });
    }

    /**
     * 提币 币种限制说明
     */
    private void showTipsDialog() {
        // Built with the notice current at first use; later coin changes reach it through setStr
        // in initViewData.
        if (hintDialog == null) {
            hintDialog = DialogUtil.getHintTips(this, detail);
        }
        hintDialog.show();
    }

    /**
     * 设置币种列表
     */
    @Override
    public void getCoinData(List<BalancesBean.AssetsBean> list) {

        // Replaces the contents in place, keeping the same list object that the coin dialog was
        // built from.
        coinArray.clear();

        coinArray.addAll(list);

        Intent intent = getIntent();

        boolean flag = intent.hasExtra("symbol");

        // With a symbol extra, i counts opened coins up to and including the match, so the
        // position counts opened coins only; e.g. opened, closed, opened with the match third
        // gives i 2 and position 1. If no name matches, no coin is initialised.
        if (flag) {
            int i = 0;
            for (BalancesBean.AssetsBean bean : coinArray) {
                if (bean.isOpened()) i++;
                if (bean.getCoinName().equals(intent.getStringExtra("symbol"))) {
                    mDefaultSelectPosition = i - 1;
                    initViewData(bean);
                    return;
                }
            }
        } else if (coinArray.size() > 0) {
            initViewData(coinArray.get(0));
        }
    }

    //点击键盘以外的位置 关闭键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is always dispatched first and true is always returned; the keyboard is hidden
        // only on up or cancel, when DisplayUtil.isShouldHideKeyboard accepts the focused view and
        // the event.
        super.dispatchTouchEvent(ev);
        View v = getCurrentFocus();
        if (DisplayUtil.isShouldHideKeyboard(v, ev)) {
            if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP)
                DisplayUtil.hideKeyboard(v.getWindowToken());
        }
        return true;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public void showProgress() {
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }

    /**
     * Opens the screen, which then shows the first loaded coin.
     */
    public static void starMentionCoinActivity(Context context) {
        Intent intent = new Intent(context, MentionCoinActivity.class);
        context.startActivity(intent);
    }

    /**
     * The symbol extra makes getCoinData preselect that coin.
     */
    public static void starMentionCoinActivity(Context context, String symbol) {
        Intent intent = new Intent(context, MentionCoinActivity.class);
        intent.putExtra("symbol", symbol);
        context.startActivity(intent);
    }
}
