/*
 * Screen that turns the authenticator off. The user enters the login password and a verification
 * code, which are checked locally, packed into a GoogleBindingModel with open set to false and
 * handed to CloseGooglePresenter. The presenter shows and hides the progress loader around the
 * request and calls getClose on success. getClose broadcasts an EventModel, clears the cached
 * authenticator status in UserInfo and closes this screen. A tips dialog opens as soon as the view
 * is built.
 */
package com.obbero.rex.ui.mine.google;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.model.GoogleBindingModel;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.PwdCheckUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.utils.Utils;
import com.obbero.rex.widget.DelEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 关闭谷歌验证
 */
public class CloseGoogleActivity extends BaseActivity<CloseGoogleContract.CloseGoogleView, CloseGooglePresenter> implements CloseGoogleContract.CloseGoogleView {


    /**
     * Holds the login password, which is sent as loginPassword; only this field gets the password
     * text watcher.
     */
    @BindView(R.id.et_money_pwd)
    DelEditText etMoneyPwd;
    /**
     * Holds the verification code, which is sent as googleCode.
     */
    @BindView(R.id.et_sure_pwd)
    DelEditText etSurePwd;
    @BindView(R.id.btn_sure)
    Button btnSure;

    @Override
    public CloseGooglePresenter initPresenter() {
        return new CloseGooglePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getString(R.string.close_google), true, R.drawable.ic_finish, false, "", false, -1, false, "");

        titleBar.setBgColor(ResourceUtil.getColor(mContext, R.color.white));
        titleBar.setBottomLineVisibile(true);
        // Shown on each initView call, before the user can type anything.
        DialogUtil.showCloseGooglePhoneDialog(this, getString(R.string.close_google_tips));
    }

    @Override
    protected void initListener() {
        super.initListener();
        etMoneyPwd.addTextChangedListener(Utils.setPswTextWatcher(etMoneyPwd));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_close_google;
    }


    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        GoogleBindingModel model = new GoogleBindingModel();

        String googleCode = StringUtil.getFromEdit(etMoneyPwd);
        if (TextUtils.isEmpty(googleCode)) {
            ToastUtil.makeShortText(mContext, R.string.please_enter_the_login_psw);
            return;
        }
        // Both rules must hold: a 7-character entry fails on length even if isLetterDigit accepts
        // it. The same message is shown for either failure.
        if (!PwdCheckUtil.isLetterDigit(googleCode) || googleCode.length() < 8) {
            ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.psw_no8_number));
            return;
        }
        String s = StringUtil.getFromEdit(etSurePwd);
        if (s.isEmpty()) {
            ToastUtil.makeShortText(mContext, R.string.please_enter_ga_code2);
            return;
        }
        model.loginPassword = googleCode;
        // The code field is read again here rather than reusing s; both reads take the same field
        // during the same click.
        model.googleCode = StringUtil.getFromEdit(etSurePwd);
        // The open screen sends the same bindingGoogle request with open set to true, so this flag
        // is what marks the request as a close.
        model.open = false;
        presenter.getClose(model);
    }

    @Override
    public void getClose() {
        EventBus.getDefault().post(new EventModel<>(6));
        // Status 0 here mirrors the 1 that OpenGoogleActivity stores after enabling.
        UserInfo.getInstance().setGoogleAuthenticatorStatus(0);
        AppManager.getAppManager().finishActivity(CloseGoogleActivity.class);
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

    public static void startCloseGoogleActivity(Context context) {
        Intent intent = new Intent(context, CloseGoogleActivity.class);
        context.startActivity(intent);

    }
}
