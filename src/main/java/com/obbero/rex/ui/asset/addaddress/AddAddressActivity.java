/*
 * Shows a form for saving a coin address: coin type, address and an optional mark. On start it
 * reads the coin name from the intent, falling back to "BTC", and asks the presenter for the coin
 * list. getDataFinish then uses that list to set the coin icon and the dialog's starting position.
 * coinName is shared state: the intent and the dialog choice set it, and submitting reads it. The
 * confirm button disables itself until the presenter calls getAddAddressError; getAddAddressFinish
 * posts an event and closes the screen instead.
 */
package com.obbero.rex.ui.asset.addaddress;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.model.AddAddressModel;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.GlideUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.Utils;
import com.obbero.rex.widget.DelEditText;
import com.obbero.rex.widget.selectpop.SelectFromBottomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseActivity<AddAddressContract.AddAddressView, AddAddressPresenter> implements AddAddressContract.AddAddressView {
    @BindView(R.id.iv_coin_icon)
    ImageView ivCoinIcon;
    @BindView(R.id.tv_coin_type_value)
    TextView tvCoinTypeValue;
    @BindView(R.id.tv_coin_address_value)
    DelEditText tvCoinAddressValue;
    @BindView(R.id.tv_coin_mark_value)
    DelEditText tvCoinMarkValue;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Built on the first tap of the coin type label and reused afterwards, so its list and
     * starting position are fixed at that first build.
     */
    private SelectFromBottomDialog selectCoinTypeDialog;
    /**
     * Cleared before each refill in getDataFinish, so repeated loads do not duplicate entries.
     */
    private List<BalancesBean.AssetsBean> assetsBeans = new ArrayList<>();
    private int mDefaultSelectPosition;
    /**
     * Read when the address is submitted.
     */
    private String coinName;

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    @Override
    public AddAddressPresenter initPresenter() {
        return new AddAddressPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.add_address), true, R.drawable.ic_finish,false, "", false, -1,false,"");
        titleBar.setBottomLineVisibile(true);
        // A missing or empty "coinName" extra falls back to "BTC", which then drives both the icon
        // lookup and the submitted model.
        coinName=getIntent().getStringExtra("coinName");
        if (TextUtils.isEmpty(coinName)){
            coinName="BTC";
        }
        tvCoinTypeValue.setText(coinName);
    }
    @Override
    protected void initListener() {
        super.initListener();
        titleBar.setTvLeft2ClickListener(v->
                finish()
        );
        tvCoinAddressValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every character that is not an ASCII letter or digit, e.g. "1A-b c"
                // becomes "1Abc". Writing the cleaned text back fires this callback again, but
                // that pass finds nothing to remove, so it stops. The cursor is moved to the end
                // because setText resets it.
                String editFromEdit = StringUtil.getFromEdit(tvCoinAddressValue);
                String regEx = "[^a-zA-Z0-9]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(editFromEdit);
                String result = m.replaceAll("").trim();
                if (!editFromEdit.equals(result)){
                    tvCoinAddressValue.setText(result);
                    tvCoinAddressValue.setSelection(result.length());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Utils.limitInputLength(tvCoinMarkValue,40);

    }
    @Override
    protected void initData() {
        super.initData();
        presenter.getData();
    }

    @OnClick({R.id.tv_coin_type_value, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_coin_type_value:
                showSelectCoinTypeDialog();
                break;
            case R.id.btn_sure:
                String address=StringUtil.getFromEdit(tvCoinAddressValue);
                String mark=StringUtil.getFromEdit(tvCoinMarkValue);
                // Only an empty address is rejected; the mark may be empty.
                if (TextUtils.isEmpty(address)){
                    ToastUtil.makeShortText(mContext,ResourceUtil.getContent(mContext,R.string.address_withdraw_address));
                    return;
                }
                AddAddressModel addAddressModel=new AddAddressModel(coinName, address, mark);
                presenter.addAddress(addAddressModel);
                // Blocks repeat submissions while the request runs; only getAddAddressError turns
                // it back on.
                btnSure.setClickable(false);
                break;
        }
    }
    @Override
    public void getDataFinish(List<BalancesBean.AssetsBean> assetsBeans) {
         // Finds the entry whose name equals coinName, loads its icon and records its position.
         // The position counts only the entries before it that have isOpened true. Example: [ETH
         // opened, LTC closed, USDT opened, BTC] with coinName "BTC" gives 2. With no match, the
         // icon stays unset and the position keeps its old value.
         this.assetsBeans.clear();
         this.assetsBeans.addAll(assetsBeans);
        int shown = 0;
        for (int i=0;i<this.assetsBeans.size();i++){
            BalancesBean.AssetsBean bean=this.assetsBeans.get(i);
            if (coinName.equals(bean.getCoinName())){
                mDefaultSelectPosition = shown;
                GlideUtil.loadImage(ivCoinIcon,bean.getCoinIcon1());
                break;
            }
            if (bean.isOpened()) shown++;
        }
    }

    @Override
    public void getAddAddressFinish() {
        // Posts the Integer 1 on the default EventBus to any subscriber of Integer events before
        // closing.
        EventBus.getDefault().post(1);
        finish();
    }

    @Override
    public void getAddAddressError() {
         btnSure.setClickable(true);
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
     * Opens the screen with no coin extra, so it starts on BTC.
     */
    public static void starActivity(Context context){
        context.startActivity(new Intent(context, AddAddressActivity.class));
    }
    public static void starActivity(Context context,String coinName){
        Intent intent=new Intent(context, AddAddressActivity.class);
        intent.putExtra("coinName",coinName);
        context.startActivity(intent);
    }
    /**
     * 选择币种的弹出框
     */
    private void showSelectCoinTypeDialog() {
        // The starting position is applied only here at first build; later loads do not move it.
        if (selectCoinTypeDialog==null){
            selectCoinTypeDialog = DialogUtil.getCoinTypeDialog3(this,assetsBeans);
            selectCoinTypeDialog.setCurrentSelectPostion(mDefaultSelectPosition);
            selectCoinTypeDialog.setItemClickListener((model, position) -> {
                coinName=model.getTitle();
                tvCoinTypeValue.setText(coinName);
                GlideUtil.loadImage(ivCoinIcon,model.getPicUrl());
            });
        }
        selectCoinTypeDialog.show();
    }
}
