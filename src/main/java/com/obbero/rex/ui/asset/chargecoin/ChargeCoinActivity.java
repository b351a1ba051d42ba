/*
 * Shows the deposit screen for one coin at a time: its address, symbol, icon, tips and a QR code
 * of the address. On start it asks the presenter for the list of recharge address entries, and
 * `getchargeCoinFinish` stores that list. It then shows either the entry whose symbol matches the
 * "symbol" extra or the first entry. The coin picker, the save button and the copy button all work
 * from the same state: `coinArray`, `mDefaultSelectPosition`, `codeBitmap` and the displayed
 * address text. Saving needs the storage permission and then writes the current QR bitmap to a
 * file that the media scanner is told about.
 */
package com.obbero.rex.ui.asset.chargecoin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.RechargeAddressBean;
import com.obbero.rex.utils.ClipUtil;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.FileUtils;
import com.obbero.rex.utils.GlideUtil;
import com.obbero.rex.utils.QRCodeUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.widget.selectpop.SelectFromBottomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChargeCoinActivity extends BaseActivity<ChargeCoinContract.ChargeCoinView, ChargeCoinPresenter> implements ChargeCoinContract.ChargeCoinView {

    @BindView(R.id.iv_coin_icon)
    ImageView ivCoinIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_top)
    TextView tvAddressTop;
    @BindView(R.id.layout_coin_type)
    ConstraintLayout layoutCoinType;
    @BindView(R.id.tv_wx_remind)
    TextView tv_wx_remind;
    /**
     * Built on the first open from `coinArray` and `mDefaultSelectPosition` as they stand then,
     * and reused afterwards. The default position is applied only at that creation.
     */
    private SelectFromBottomDialog selectCoinTypeDialog;//选择币种弹框

    /**
     * Cleared and refilled on each list delivery. While it is empty, taps on the coin type row do
     * nothing.
     */
    private List<RechargeAddressBean> coinArray = new ArrayList<>();//币种数组
    /**
     * Stays 0 unless the "symbol" extra matches an entry.
     */
    private int mDefaultSelectPosition;//弹框默认选中位置
    /**
     * Set by each `initViewData` call, including to null if QR creation fails; the save button
     * does nothing while it is null.
     */
    private Bitmap codeBitmap;

    /**
     * Opens without a symbol, so the first entry of the list is shown.
     */
    public static void starChargeCoinActivity(Context context) {
        Intent intent = new Intent(context, ChargeCoinActivity.class);
        context.startActivity(intent);
    }

    /**
     * 根据币种匹配数据,并请求支持充值的币种
     */
    public static void starChargeCoinActivity(Context context, String symbode) {
        Intent intent = new Intent(context, ChargeCoinActivity.class);
        intent.putExtra("symbol", symbode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_coin;
    }

    @Override
    public ChargeCoinPresenter initPresenter() {
        return new ChargeCoinPresenter(this);
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.charge_coin),
                true, R.drawable.ic_finish,
                false, "",
                false, -1,
                false, "");
        titleBar.setBottomLineVisibile(true);
        // The placeholder is filled with nothing until an entry is shown.
        tvAddressTop.setText(String.format(ResourceUtil.getContent(mContext, R.string.charge_coin_address), ""));
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleBar.setTvLeft2ClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        super.initData();
        // The result comes back through `getchargeCoinFinish`.
        presenter.chargeCoin();
    }

    /**
     * Called when the list arrives and when the picker selects a coin. It overwrites every
     * coin-specific view.
     */
    private void initViewData(RechargeAddressBean rechargeAddressBean) {
        tvAddress.setText(rechargeAddressBean.getAddress());
        tvName.setText(rechargeAddressBean.getSymbol());
        tvAddressTop.setText(String.format(ResourceUtil.getContent(mContext, R.string.charge_coin_address), rechargeAddressBean.getSymbol()));
        /*生成二维码*/
        codeBitmap = QRCodeUtil.createQRCodeBitmap(rechargeAddressBean.getAddress() + rechargeAddressBean.getTokenSuffix(), SizeUtils.dp2px(120), SizeUtils.dp2px(120));
        // On failure the view keeps the previous image, but `codeBitmap` is already null, so
        // saving is skipped.
        if (codeBitmap != null) {
            ivCode.setImageBitmap(codeBitmap);
        }
        GlideUtil.loadImage(ivCoinIcon, rechargeAddressBean.getCoinIcon1());
        // The tips string is parsed as HTML, so its tags are rendered as formatting.
        tv_wx_remind.setText(Html.fromHtml(rechargeAddressBean.getRechargerTips()));
    }

    @OnClick({R.id.layout_coin_type, R.id.tv_save_code, R.id.tv_copy_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_coin_type://选择币种
                // True before the list arrives or when the server returned an empty list.
                if (coinArray.size() <= 0) {
                    return;
                }
                showSelectCoinTypeDialog();
                break;
            case R.id.tv_save_code://保存图片
                getPermission();

                break;
            case R.id.tv_copy_address://复制地址

                // Copies the displayed address without the token suffix. Nothing is copied while
                // the field is empty.
                if (!TextUtils.isEmpty(tvAddress.getText().toString())) {
                    ClipUtil.putTextIntoClip(mContext, tvAddress.getText().toString());
                    ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.copy_success));
                }
                break;
        }
    }

    /**
     * 保存图片权限
     * */
    private void getPermission() {
        // The subscription goes through the presenter's `addDisposable` like its network calls.
        presenter.addDisposable(new RxPermissions(this)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .toList()
                .map((permissions) -> {
                    for (int i = 0; i < permissions.size(); i++) {
                        if (!permissions.get(i).granted) {
                            return false;
                        }
                    }
                    return true;
                })
                .subscribe((granted) -> {
                    if (granted) {
                        // Nothing is written before an entry has produced a QR bitmap.
                        if (codeBitmap == null) {
                            return;
                        }
                        final File imageFile = FileUtils.saveBitmap(mContext, codeBitmap);
                        if (imageFile != null && imageFile.exists()) {
                            // The scan broadcast lets the media store pick up the new file. The
                            // toast appears only if the file exists.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile));
                            sendBroadcast(intent);
                            ToastUtil.makeShortText(mContext, R.string.save_ok);
                        }
                    }
                }));
    }

    /**
     * 选择货币类型
     */
    private void showSelectCoinTypeDialog() {
        // Lazy creation: later opens reuse the dialog and its list.
        if (selectCoinTypeDialog == null) {
            selectCoinTypeDialog = DialogUtil.getCoinTypeDialog(this, coinArray);
            selectCoinTypeDialog.setCurrentSelectPostion(mDefaultSelectPosition);
        }
        selectCoinTypeDialog.show();
        // The listener is set again on each open. Each entry whose symbol equals the picked item's
        // title calls `initViewData`, so with duplicate symbols the last one is what remains
        // shown.
        selectCoinTypeDialog.setItemClickListener((rechargeAddressBean, i) -> {
            for (RechargeAddressBean addressBean : coinArray) {
                if (addressBean.getSymbol().equals(rechargeAddressBean.getTitle())) {
                    initViewData(addressBean);
                }
            }
        });
    }

    @Override
    public void getchargeCoinFinish(List<RechargeAddressBean> rechargeAddressBeans) {
        // The list is replaced rather than appended, so a repeated load does not duplicate
        // entries.
        coinArray.clear();
        coinArray.addAll(rechargeAddressBeans);
        Intent intent = getIntent();
        // With a symbol, the first match sets the picker position, fills the views and returns. If
        // nothing matches, no entry is shown and the position stays unchanged. Example: for [BTC
        // opened, ETH not opened, USDT opened] and symbol USDT, the counter becomes 1 after BTC
        // and stays 1 after ETH, so USDT gets position 1.
        if (intent.hasExtra("symbol")) {
            // Position counter of the opened coins, the ones the picker lists.
            int type = 0;
            for (RechargeAddressBean addressBean : coinArray) {
                if (addressBean.getSymbol().equals(intent.getStringExtra("symbol"))) {
                    mDefaultSelectPosition = type;
                    initViewData(addressBean);
                    return;
                }
                if (addressBean.isOpened()) type++;
            }
        } else if (coinArray.size() > 0) {
            initViewData(coinArray.get(0));
        }
    }

    @Override
    public void showProgress() {
        // `hudLoader` comes from the base activity.
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }
}
