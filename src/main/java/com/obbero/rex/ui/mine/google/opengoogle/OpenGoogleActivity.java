/*
 * Screen that turns the authenticator on. On data init it asks the presenter for a secret key.
 * getGoogleFinish stores that key, shows it as text and renders it as a QR code that the user can
 * scan or copy. Submitting checks the login password and verification code, then sends a
 * GoogleBindingModel carrying the key, with open set to true, through the presenter. On success
 * openGoogleFinish broadcasts an EventModel, stores status 1 in UserInfo and closes the screen.
 * While the soft keyboard is up, the confirm button and its background view are hidden.
 */
package com.obbero.rex.ui.mine.google.opengoogle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.model.GoogleBindingModel;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.ClipUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.PwdCheckUtil;
import com.obbero.rex.utils.QRCodeUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.SoftKeyBoardListener;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.utils.Utils;
import com.obbero.rex.widget.DelEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通谷歌
 */
public class OpenGoogleActivity extends BaseActivity<OpenGoogleContract.OpenGoogleView, OpenGooglePresenter> implements OpenGoogleContract.OpenGoogleView {


    @BindView(R.id.iv_QRode)
    ImageView ivQRode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_money_pwd)
    DelEditText etMoneyPwd;
    @BindView(R.id.et_sure_pwd)
    DelEditText etSurePwd;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.no_use_view_bg2)
    View btnSureBg;
    /**
     * Null until getGoogleFinish runs; it gates the copy action and is sent with the bind request.
     */
    private String googleKey;

    @Override
    public OpenGooglePresenter initPresenter() {
        return new OpenGooglePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getString(R.string.open_google), true, R.drawable.ic_finish, false, "", false, -1, false, "");

        titleBar.setBgColor(ResourceUtil.getColor(mContext, R.color.white));
        titleBar.setBottomLineVisibile(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // The key request starts here, so the QR code and key text stay empty until the presenter
        // answers.
        presenter.getGoogle();
    }

    @Override
    protected void initListener() {
        super.initListener();
        etMoneyPwd.addTextChangedListener(Utils.setPswTextWatcher(etMoneyPwd));
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.SoftKeyBoardChangeListenerAdapter() {
            @Override
            public void isKeyBoardShow(boolean isShow) {
                super.isKeyBoardShow(isShow);
                // The button and its background are toggled together, so the background is never
                // shown without the button.
                if (isShow) {
                    btnSure.setVisibility(View.GONE);
                    btnSureBg.setVisibility(View.GONE);
                } else {
                    btnSure.setVisibility(View.VISIBLE);
                    btnSureBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_google;
    }


    @Override
    public void getGoogleFinish(String s) {
        googleKey = s;
        tvCode.setText(s);
        // otpauth URI labelled with the phone number, or the email when there is no phone
        String str = !TextUtils.isEmpty(UserInfo.getInstance().getPhone()) ?
                String.format("otpauth://totp/%s?secret=%s", UserInfo.getInstance().getPhone() + "-Rexx", s) :
                String.format("otpauth://totp/%s?secret=%s", UserInfo.getInstance().getEmail() + "-Rexx", s);
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(str, SizeUtils.dp2px(120), SizeUtils.dp2px(120));
        // If the QR bitmap is null, the image view keeps whatever it showed before; the key text
        // is already set by this point.
        if (bitmap != null) {
            ivQRode.setImageBitmap(bitmap);
        }

    }

    @Override
    public void openGoogleFinish() {
        // Event code 1 here, against 6 on the close screen.
        EventBus.getDefault().post(new EventModel<>(1));
        UserInfo userInfo = UserInfo.getInstance();
        userInfo.setGoogleAuthenticatorStatus(1);
        AppManager.getAppManager().finishActivity(OpenGoogleActivity.class);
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
    public void showProgress() {
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }

    /**
     * Starts OpenGoogleActivity from the given Context.
     */
    public static void startCloseGoogleActivity(Context context) {
        Intent intent = new Intent(context, OpenGoogleActivity.class);
        context.startActivity(intent);

    }

    @OnClick({R.id.tv_copy, R.id.btn_sure})
    public void onViewClicked(View view) {
        // The view binding routes both the copy text and the confirm button here; they are told
        // apart by view id.
        switch (view.getId()) {
            case R.id.tv_copy:
                // Copy does nothing until a key has arrived. It copies the displayed text, which
                // getGoogleFinish set to the same key.
                if (TextUtils.isEmpty(googleKey)) return;
                ClipUtil.putTextIntoClip(mContext, tvCode.getText().toString());
                ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.copy_success));
                break;
            case R.id.btn_sure:
                GoogleBindingModel model = new GoogleBindingModel();
                String googleCode = StringUtil.getFromEdit(etMoneyPwd);
                if (TextUtils.isEmpty(googleCode)) {
                    ToastUtil.makeShortText(mContext, R.string.please_enter_the_login_psw);
                    return;
                }
                // Same password rule as the close screen: letters and digits per isLetterDigit,
                // and at least 8 characters.
                if (!PwdCheckUtil.isLetterDigit(googleCode) || googleCode.length() < 8) {
                    ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.psw_no8_number));
                    return;
                }
                if (StringUtil.getFromEdit(etSurePwd).isEmpty()) {
                    ToastUtil.makeShortText(mContext, R.string.please_enter_ga_code2);
                    return;
                }
                // Checked after validation, so error toasts still appear on every tap; only the
                // request is skipped when isFastClick returns false.
                if (!Utils.isFastClick()) return;
                model.loginPassword = googleCode;
                model.googleCode = StringUtil.getFromEdit(etSurePwd);
                // The key fetched in getGoogleFinish is sent back alongside the code.
                model.setGoogleKey(googleKey);
                model.open = true;
                presenter.openGoogle(model);
                break;
        }

    }

    @Override
    public boolean isKeyboardEnable() {
        return true;
    }
}
