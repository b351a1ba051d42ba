/*
 * Builds an order entry panel that switches between buy and sell and between limit and market
 * pricing, and keeps price, count and total in step. Constructing it with a price type and a side
 * inflates the layout and draws the starting tab state. setPointAndListener must then be called to
 * set decimal places and to create the text watchers and click handlers. Focus decides which one
 * of three text watchers is attached, so the field being edited drives the others: price or count
 * recompute the total, and the total recomputes the count. The seek bars fill the total or the
 * count from a percentage of availablePrice, and the buy, sell and deposit buttons report through
 * BuyOrSellListener.
 */
package com.obbero.rex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.obbero.rex.R;
import com.obbero.rex.bean.MarketBean;
import com.obbero.rex.utils.BigDecimalUtils;
import com.obbero.rex.utils.Contacts;
import com.obbero.rex.utils.ResourceUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.warkiz.widget.SizeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 买入卖出view
 */
public class BuyOrSellView extends LinearLayout {
    /**
     * Receives order and deposit taps; it may stay null, and every call site checks it first.
     */
    private BuyOrSellListener buyOrSellListener;

    private TextView tvLimitedPriceTab, tvSell, tvBuy, tvMarketPrice, tvMarketPriceTab, tvChargeCoin,
            tvAvailable, tvCountSellPercent, tvCountBuyPercent;
    private View tvLimitedPriceTabLine, tvMarketPriceTabLine;
    private EditText etTotalPrice;
    private IndicatorSeekBar seedbarBuyCount, seekbarSellCount;
    private SelectCountView selectPriceView, selectCountView;
    /**
     * Created by initTextWatcher and null until setPointAndListener runs, which is why
     * setSelectCountPoint checks the count watcher before using it.
     */
    private DecimalInputTextWatcher selectPriceTextWatcher, selectCountTextWatcher, totalPriceTextWatcher;

    /**
     * Integer price types stored in priceType; the two tab clicks pass these to initViewPriceType.
     */
    public static final int PRICE_TYPE_LIMITED_PRICE = 1;//限价
    public static final int PRICE_TYPE_ORIGINAL_PRICE = 2;//市价

    public static final int DO_TYPE_BUY = 1;//买入
    public static final int DO_TYPE_SELL = 2;//卖出

    /**
     * String forms of the sides and price types, for callers; nothing inside this class reads
     * them.
     */
    public final static String DO_TYPE_BUY_STRING = "BUY";//买入
    public final static String DO_TYPE_SELL_STRING = "SELL";//卖出
    public final static String PRICE_TYPE_LIMITED_PRICE_STRING = "LIMIT";//限价
    public final static String PRICE_TYPE_ORIGINAL_PRICE_STRING = "MARKET";//市价

    /**
     * Last non-empty value passed to setAvailablePrice; the seek bars multiply it by their
     * percentage and do nothing while it is empty.
     */
    private String availablePrice;
    private String coin;
    private int buyOrSell;//1 代表买入 2 代表卖出
    private int priceType;//1 代表限价 2 代表市价
    /**
     * Selects the single text watcher that setFouchs attaches: 0 for price, 1 for count, 2 for
     * total.
     */
    private int whichFouchs;//价格0，数量 1，总额2
    private int pricePoint;//价格小数点
    private int countPoint;//数量小数点
    private int totalPriceDisplayPoint;//合计显示小数点

    /**
     * 仅调用父类构造，不加载布局
     */
    public BuyOrSellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BuyOrSellView(Context context, int priceType, int buyOrSell) {
        this(context, null, priceType, buyOrSell);

    }

    public BuyOrSellView(Context context, AttributeSet attrs, int priceType, int buyOrSell) {
        this(context, attrs, 0, priceType, buyOrSell);
    }

    /**
     * The layout is inflated into this view before initView looks up its children, and both types
     * are stored first because initView reads them to draw the starting side, tab and hints.
     */
    public BuyOrSellView(Context context, AttributeSet attrs, int defStyleAttr, int priceType, int buyOrSell) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.buy_or_sell, this);
        this.priceType = priceType;
        this.buyOrSell = buyOrSell;
        initView();
    }

    /**
     * 设置买入卖出，和更新界面
     *
     * @param buyOrSell
     */
    public void setBuyOrSell(int buyOrSell) {
        this.buyOrSell = buyOrSell;
        // Also clears any entered values and resets the hint and the count decimals for the new
        // side.
        initViewBuyOrSell(buyOrSell);
    }

    public int getBuyOrSell() {
        return buyOrSell;
    }

    public int getPriceType() {
        return priceType;
    }

    /**
     * 可用和币种
     *
     * @param availablePrice
     */
    public void setAvailablePrice(String availablePrice) {
        // The label appends the coin stored by setCoin, so setCoin must come first for the coin to
        // show; an empty value shows 0 with no coin and leaves the stored availablePrice
        // unchanged.
        if (!TextUtils.isEmpty(availablePrice)) {
            this.availablePrice = availablePrice;
            tvAvailable.setText(String.format("%s%s %s", ResourceUtil.getContent(getContext(), R.string.available2), availablePrice, coin));
        } else
            tvAvailable.setText(String.format("%s%s", ResourceUtil.getContent(getContext(), R.string.available2), "0"));
    }

    public String getAvailablePrice() {
        return availablePrice;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setBuyOrSellListener(BuyOrSellListener buyOrSellListener) {
        this.buyOrSellListener = buyOrSellListener;
    }

    /**
     * 设置各保留小数点位数和 添加点击回调
     *
     * @param totalPriceDisplayPoint
     * @param countPoint
     * @param pricePoint
     */
    public void setPointAndListener(int totalPriceDisplayPoint, int countPoint, int pricePoint) {
        // Order matters: setListener builds the watchers using countPoint for the count field, and
        // setSelectCountPoint then switches the count field and its watcher to pricePoint for a
        // market buy. Each call builds new watchers and subscribes the buttons again.
        this.totalPriceDisplayPoint = totalPriceDisplayPoint;
        this.pricePoint = pricePoint;
        this.countPoint = countPoint;
        selectPriceView.setPoint(pricePoint);
        setListener();
        setSelectCountPoint();
    }

    public void setSelectCountPoint() {
        // A market buy gives the count field pricePoint decimals, which matches the
        // volume_transaction hint set in initHint; every other combination of side and price type
        // uses countPoint.
        if (buyOrSell == DO_TYPE_BUY && priceType == PRICE_TYPE_ORIGINAL_PRICE) {
            selectCountView.setPoint(pricePoint);
            if (selectCountTextWatcher != null)
                selectCountTextWatcher.setDecimals(pricePoint);
        } else {
            selectCountView.setPoint(countPoint);
            if (selectCountTextWatcher != null)
                selectCountTextWatcher.setDecimals(countPoint);
        }
    }

    /**
     * 设置买入卖出价格
     *
     * @param buyOrSellPrice
     * @param item           用户保留小数点位数
     */
    public void setBuyOrSellPrice(String buyOrSellPrice, MarketBean item) {
        selectPriceView.getFocus();

        // A price equal to zero clears the field; otherwise the price is formatted to the market's
        // price scale, or to 2 decimals when the item or its scale is null.
        if (BigDecimalUtils.compare(buyOrSellPrice, "0") == 0)
            selectPriceView.setText("");
        else if (item != null && item.getScale() != null)
            selectPriceView.setText(BigDecimalUtils.formatDownConsZero(buyOrSellPrice, item.getScale().getPrice()));
        else
            selectPriceView.setText(BigDecimalUtils.formatDownConsZero(buyOrSellPrice, 2));
    }

    public String getCount() {
        // Each getter returns an empty string if its view was never bound.
        return null != selectCountView ? selectCountView.getContent() : "";
    }

    public String getPrice() {
        return null != selectPriceView ? selectPriceView.getContent() : "";
    }

    public String getTotalPrice() {
        return null != etTotalPrice ? etTotalPrice.getText().toString() : "";
    }

    @SuppressLint("InflateParams")
    public void initView() {
        tvLimitedPriceTab = findViewById(R.id.tv_limited_price_tab);
        tvMarketPriceTab = findViewById(R.id.tv_market_price_tab);
        tvLimitedPriceTabLine = findViewById(R.id.view_line_limit_price);
        tvMarketPriceTabLine = findViewById(R.id.view_line_market_price);
        selectPriceView = findViewById(R.id.select_price_view);
        selectCountView = findViewById(R.id.select_count_view);
        tvMarketPrice = findViewById(R.id.tv_market_price);
        tvCountBuyPercent = findViewById(R.id.tv_count_buy_percent);
        tvCountSellPercent = findViewById(R.id.tv_count_sell_percent);
        tvAvailable = findViewById(R.id.tv_available);
        tvChargeCoin = findViewById(R.id.tv_charge_coin);
        tvSell = findViewById(R.id.tv_sell);
        tvBuy = findViewById(R.id.tv_buy);
        LinearLayout layoutSellSeekbar = findViewById(R.id.layout_seekbar_sell);
        LinearLayout layoutBuySeekbar = findViewById(R.id.layout_seekbar_buy);

        // The two seek bars are inflated on their own with no parent and added to their containers
        // with 9 dp horizontal padding; if either comes back null its field stays null, and every
        // later use checks for that.
        if (getContext() != null && LayoutInflater.from(getContext()) != null) {
            seedbarBuyCount = (IndicatorSeekBar) LayoutInflater.from(getContext()).inflate(R.layout.layout_seekbar_buy, null);
            seekbarSellCount = (IndicatorSeekBar) LayoutInflater.from(getContext()).inflate(R.layout.layout_seekbar_sell, null);
            int paddingLeft = SizeUtils.dp2px(getContext(), 9);
            if (seedbarBuyCount != null) {
                seedbarBuyCount.setPadding(paddingLeft, 0, paddingLeft, 0);
                layoutBuySeekbar.addView(seedbarBuyCount);
            }
            if (seekbarSellCount != null) {
                seekbarSellCount.setPadding(paddingLeft, 0, paddingLeft, 0);
                layoutSellSeekbar.addView(seekbarSellCount);
            }
        }
        etTotalPrice = findViewById(R.id.et_total_price);
        // The side is drawn before the price type; since priceType already holds the constructor
        // value, initViewPriceType only applies the tab style here and clears nothing.
        initViewBuyOrSell(buyOrSell);
        initViewPriceType(priceType);
        initHint();
    }

    /**
     * 设置价格和数量hint
     */
    public void initHint() {
        selectPriceView.setHint(ResourceUtil.getContent(getContext(), R.string.price));
        // Only a market buy labels the count field volume_transaction; limit orders and market
        // sells keep the number hint.
        if (buyOrSell == DO_TYPE_BUY && priceType == PRICE_TYPE_ORIGINAL_PRICE)
            selectCountView.setHint(ResourceUtil.getContent(getContext(), R.string.volume_transaction));
        else
            selectCountView.setHint(ResourceUtil.getContent(getContext(), R.string.number));
    }

    /**
     * 设置点击事件
     */
    private void setListener() {
        initTextWatcher();
        // Focus on the price, count or total field attaches only that field's watcher, so typing
        // in one field updates the others without their watchers firing back.
        selectPriceView.getEtContent().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setFouchs(0);
            }
        });
        selectCountView.getEtContent().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                setFouchs(1);
        });
        etTotalPrice.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                setFouchs(2);
        });

        // Callbacks from the two select views route through setFouchs with the same index as their
        // focus listeners.
        selectCountView.setListener(() -> setFouchs(1));
        selectPriceView.setListener(() -> setFouchs(0));
        tvLimitedPriceTab.setOnClickListener(v ->
                initViewPriceType(PRICE_TYPE_LIMITED_PRICE)
        );

        tvMarketPriceTab.setOnClickListener(v -> {
                    initViewPriceType(PRICE_TYPE_ORIGINAL_PRICE);
                }
        );
        // throttleFirst passes the first tap and drops further taps for 2 seconds, so a quick
        // double tap sends one order request. Both buttons call the same buyOrSell callback; only
        // the one matching the side is visible.
        RxView.clicks(tvBuy).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                if (buyOrSellListener != null)
                    buyOrSellListener.buyOrSell();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(tvSell).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                if (buyOrSellListener != null)
                    buyOrSellListener.buyOrSell();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The deposit label forwards its tap to chargeCoin on either side.
        tvChargeCoin.setOnClickListener(v -> {
            if (buyOrSellListener != null)
                buyOrSellListener.chargeCoin();
        });
        if (seedbarBuyCount != null)
            seedbarBuyCount.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    // The percentage label updates on every move, even when availablePrice is
                    // empty and nothing else changes.
                    tvCountBuyPercent.setText(String.format("%s%%", String.valueOf(seekParams.progress)));
                    if (TextUtils.isEmpty(availablePrice))
                        return;
                    if (priceType == PRICE_TYPE_LIMITED_PRICE) {
                        // For a limit buy the percentage sets the total, and focusing the total
                        // first lets its focus listener attach the total watcher, which then
                        // derives the count from the new total divided by the price.
                        totalPriceGetFocus();
                        // Progress becomes a fraction before multiplying, e.g. progress 25 gives
                        // "0.25"; with availablePrice 1000 the total is 1000 × 0.25 = 250 at
                        // totalPriceDisplayPoint decimals.
                        String progress = String.valueOf(seekParams.progress / 100F);
                        String result = BigDecimalUtils.multiplyToStringDown(availablePrice, progress, totalPriceDisplayPoint);
                        etTotalPrice.setText(result);
                    } else {
                        // For a market order the percentage fills the count field directly from
                        // availablePrice, using price decimals for a market buy and countPoint
                        // otherwise; the total is not shown in market mode.
                        selectCountView.getFocus();
                        String mark = String.valueOf(seekParams.progress / 100F);
                        String result = BigDecimalUtils.multiplyToString(availablePrice, mark);
                        //市价买入保留pricepoint
                        if (buyOrSell == DO_TYPE_BUY && priceType == PRICE_TYPE_ORIGINAL_PRICE) {
                            selectCountView.setPoint(pricePoint);
                            selectCountView.setText(BigDecimalUtils.formatDownConsZero(result, pricePoint));
                        } else
                            selectCountView.setText(BigDecimalUtils.formatDownConsZero(result, countPoint));

                    }

                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                }
            });
        if (seekbarSellCount != null)
            seekbarSellCount.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    tvCountSellPercent.setText(String.format("%s%%", String.valueOf(seekParams.progress)));
                    if (TextUtils.isEmpty(availablePrice))
                        return;
                    // Selling always fills the count from the percentage, in either price type,
                    // e.g. availablePrice 2.5 at 40% gives 2.5 × 0.4 = 1.0 before formatting to
                    // countPoint.
                    selectCountView.getFocus();
                    String mark = String.valueOf(seekParams.progress / 100F);
                    String result = BigDecimalUtils.multiplyToString(availablePrice, mark);
                    selectCountView.setText(BigDecimalUtils.formatDownConsZero(result, countPoint));

                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                }
            });
    }

    /**
     * 限价和市价时总额和价格数量的互动
     *
     * @param whichFouchs
     */
    public void setFouchs(int whichFouchs) {
        // All three watchers are removed before the chosen one is added back; keeping the others
        // detached stops setText on a derived field from running that field's watcher and
        // rewriting the field being typed in. An index outside 0 to 2 leaves no watcher attached.
        this.whichFouchs = whichFouchs;
        selectPriceView.getEtContent().removeTextChangedListener(selectPriceTextWatcher);
        selectCountView.getEtContent().removeTextChangedListener(selectCountTextWatcher);
        etTotalPrice.removeTextChangedListener(totalPriceTextWatcher);
        switch (this.whichFouchs) {
            case 0:
                selectPriceView.getEtContent().addTextChangedListener(selectPriceTextWatcher);
                break;
            case 1:
                selectCountView.getEtContent().addTextChangedListener(selectCountTextWatcher);
                break;
            case 2:
                etTotalPrice.addTextChangedListener(totalPriceTextWatcher);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化textwatcher进行限价和市价时互动
     */
    public void initTextWatcher() {
        // Derives the count as total divided by the current price, rounded with formatUp to
        // countPoint, e.g. total 250 and price 50 gives 5.
        totalPriceTextWatcher = new DecimalInputTextWatcher(etTotalPrice, Contacts.MAX_INTEGER_LENGTH, pricePoint) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The whichFouchs check keeps the count untouched if this watcher runs while
                // another field holds focus.
                if (whichFouchs == 2) {
                    String result = BigDecimalUtils.divideToString(s.toString(), selectPriceView.getContent());
                    // A limit buy with no price clears the count instead of dividing by an empty
                    // price.
                    if (buyOrSell == DO_TYPE_BUY && priceType == PRICE_TYPE_LIMITED_PRICE) {
                        if (!TextUtils.isEmpty(selectPriceView.getContent())) {
                            selectCountView.setPoint(countPoint);
                            selectCountView.setText(BigDecimalUtils.formatUp(result, countPoint));
                        } else
                            selectCountView.setText("");
                    } else
                        selectCountView.setText(BigDecimalUtils.formatUp(result, countPoint));
                }
            }
        };
        // Sets the total to price times count at totalPriceDisplayPoint decimals, e.g. price 12.5
        // and count 4 gives 50, or clears it when either field is empty.
        selectPriceTextWatcher = new DecimalInputTextWatcher(selectPriceView.getEtContent(), Contacts.MAX_INTEGER_LENGTH, pricePoint) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The product is computed before the focus check and discarded when price is not
                // the focused field.
                String result = BigDecimalUtils.multiplyToStringDown(s.toString(), selectCountView.getContent(), totalPriceDisplayPoint);
                if (whichFouchs == 0) {
                    if (TextUtils.isEmpty(selectPriceView.getContent()) || TextUtils.isEmpty(selectCountView.getContent()))
                        etTotalPrice.setText("");
                    else
                        etTotalPrice.setText(result);
                }
            }
        };
        // Mirrors the price watcher, taking the count from the text being typed and the price from
        // the price field.
        selectCountTextWatcher = new DecimalInputTextWatcher(selectCountView.getEtContent(), Contacts.MAX_INTEGER_LENGTH, countPoint) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String result = BigDecimalUtils.multiplyToStringDown(selectPriceView.getContent(), s.toString(), totalPriceDisplayPoint);
                if (whichFouchs == 1) {
                    if (TextUtils.isEmpty(selectPriceView.getContent()) || TextUtils.isEmpty(selectCountView.getContent()))
                        etTotalPrice.setText("");
                    else
                        etTotalPrice.setText(result);
                }
            }
        };

    }

    /**
     * 初始化显示在限价还是市价
     *
     * @param priceType
     */
    private void initViewPriceType(int priceType) {
        // Only a real change of type clears entries and resets the hints and count decimals; the
        // tab style is always reapplied, so tapping the active tab keeps the entered values.
        if (this.priceType != priceType) {
            this.priceType = priceType;
            clearData();
            initHint();
            setSelectCountPoint();
        }
        initLimitOrMarketPriceStyle(this.priceType);
    }

    /**
     * 限价和市价切换样式
     *
     * @param type
     */
    private void initLimitOrMarketPriceStyle(int type) {
        // Limit shows the price and total fields and hides the market price label, and market does
        // the reverse; an unknown type changes nothing.
        switch (type) {
            case PRICE_TYPE_LIMITED_PRICE://限价
                tvLimitedPriceTab.setTextColor(ResourceUtil.getColor(getContext(), R.color.blue489dde));
                ResourceUtil.setTextViewDrawableLeft(getContext(), tvLimitedPriceTab, R.drawable.ic_limite_price_blue);
                tvLimitedPriceTabLine.setVisibility(View.VISIBLE);

                tvMarketPriceTab.setTextColor(ResourceUtil.getColor(getContext(), R.color.color_999999));
                ResourceUtil.setTextViewDrawableLeft(getContext(), tvMarketPriceTab, R.drawable.ic_market_price_gray);
                tvMarketPriceTabLine.setVisibility(View.GONE);

                selectPriceView.setVisibility(View.VISIBLE);
                tvMarketPrice.setVisibility(View.GONE);
                etTotalPrice.setVisibility(View.VISIBLE);
                break;

            case PRICE_TYPE_ORIGINAL_PRICE://市价
                tvLimitedPriceTab.setTextColor(ResourceUtil.getColor(getContext(), R.color.color_999999));
                ResourceUtil.setTextViewDrawableLeft(getContext(), tvLimitedPriceTab, R.drawable.ic_limite_price_gray);
                tvLimitedPriceTabLine.setVisibility(View.GONE);

                tvMarketPriceTab.setTextColor(ResourceUtil.getColor(getContext(), R.color.blue489dde));
                ResourceUtil.setTextViewDrawableLeft(getContext(), tvMarketPriceTab, R.drawable.ic_market_price_blue);
                tvMarketPriceTabLine.setVisibility(View.VISIBLE);

                selectPriceView.setVisibility(View.GONE);
                tvMarketPrice.setVisibility(View.VISIBLE);
                etTotalPrice.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化买入卖出
     *
     * @param buyOrSell
     */
    private void initViewBuyOrSell(int buyOrSell) {
        this.buyOrSell = buyOrSell;
        // Both sides clear entered values; a value other than buy or sell only refreshes the hints
        // and count decimals.
        switch (this.buyOrSell) {
            case DO_TYPE_BUY:
                tvBuy.setVisibility(View.VISIBLE);
                tvSell.setVisibility(View.GONE);
                tvChargeCoin.setTextColor(ResourceUtil.getColor(getContext(), R.color.green15e695));
                tvChargeCoin.setBackgroundResource(R.drawable.shape_charge_coin_lable_bg_green);
                if (seedbarBuyCount != null)
                    seedbarBuyCount.setVisibility(View.VISIBLE);
                if (seekbarSellCount != null)
                    seekbarSellCount.setVisibility(View.GONE);
                tvCountBuyPercent.setVisibility(View.VISIBLE);
                tvCountSellPercent.setVisibility(View.GONE);
                clearData();
                break;
            case DO_TYPE_SELL:
                tvBuy.setVisibility(View.GONE);
                tvSell.setVisibility(View.VISIBLE);
                tvChargeCoin.setTextColor(ResourceUtil.getColor(getContext(), R.color.redff3232));
                tvChargeCoin.setBackgroundResource(R.drawable.shape_charge_coin_lable_bg);
                if (seekbarSellCount != null)
                    seekbarSellCount.setVisibility(View.VISIBLE);
                if (seedbarBuyCount != null)
                    seedbarBuyCount.setVisibility(View.GONE);
                tvCountSellPercent.setVisibility(View.VISIBLE);
                tvCountBuyPercent.setVisibility(View.GONE);
                clearData();
                break;
        }
        initHint();
        // This also runs from the constructor, before the count watcher exists, which is why
        // setSelectCountPoint checks it for null.
        setSelectCountPoint();
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Seek bars reset to 0 first; the texts are then cleared through the fields, so whichever
        // watcher is attached runs on each change.
        if (seekbarSellCount != null)
            seekbarSellCount.setProgress(0);
        if (seedbarBuyCount != null)
            seedbarBuyCount.setProgress(0);
        etTotalPrice.setText("");
        selectPriceView.setText("");
        selectCountView.setText("");
    }

    /**
     * 让总额获取输入焦点
     */
    public void totalPriceGetFocus() {
        // Making the total focusable in touch mode lets requestFocus succeed when called from the
        // buy seek bar, so that its focus listener can switch the active watcher to the total.
        if (etTotalPrice != null) {
            etTotalPrice.setFocusable(true);
            etTotalPrice.setFocusableInTouchMode(true);
            etTotalPrice.requestFocus();
        }
    }

    /**
     * Exposes the deposit label so callers can change it beyond the colours set by
     * initViewBuyOrSell.
     */
    public TextView getTvChargeCoin() {
        return tvChargeCoin;
    }

    /**
     * 点击事件
     */
    public interface BuyOrSellListener {

        /**
         * 买入卖出点击事件
         */
        void buyOrSell();

        /**
         * 充币点击
         */
        void chargeCoin();
    }

}
