/*
 * Collects a new password twice and sends it through the presenter, either to finish registration
 * or to reset a forgotten password, as chosen by the "isRegister" extra. initView reads the
 * RegisterModel from the intent. initListener ties the confirm button's state to both fields.
 * onViewClicked checks the input and calls presenter.register. The presenter answers through
 * getSetPasswordFinish, which either stores the session and goes home, or hands the account back
 * to the find-password screen.
 */
package com.obbero.rex.ui.setpassword;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.FindPasswordEventBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.model.RegisterModel;
import com.obbero.rex.ui.findpassword.FindPasswordActivity;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.login.LoginActivity;
import com.obbero.rex.ui.mine.bindphone.BindPhoneActivity;
import com.obbero.rex.ui.mine.google.opengoogle.OpenGoogleActivity;
import com.obbero.rex.ui.register.RegisterActivity;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.JGuangUtil;
import com.obbero.rex.utils.PwdCheckUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.utils.Utils;
import com.obbero.rex.widget.CheckEditAndCheckBoxForButton;
import com.obbero.rex.widget.DeleteAndEyeEdittext;
import com.obbero.rex.widget.PublicDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc 注册或重置时设置密码
 */

public class SetPasswordActivity extends BaseActivity<SetPasswordContract.SetPasswordView, SetPasswordPresenter> implements SetPasswordContract.SetPasswordView {


    @BindView(R.id.et_password_again)
    DeleteAndEyeEdittext etPasswordAgain;
    @BindView(R.id.et_password)
    DeleteAndEyeEdittext etPassword;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Account data passed in under "model". It must be present: onViewClicked writes the password
     * into it, and the reset branch reads the account and country code from it.
     */
    private RegisterModel model;

    @Override
    public SetPasswordPresenter initPresenter() {
        return new SetPasswordPresenter(this);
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
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initView() {
        super.initView();
        // The button starts disabled. The listener set in initListener enables it once the check
        // on both fields passes.
        tvSure.setClickable(false);
        model = (RegisterModel) getIntent().getSerializableExtra("model");
        // A missing "isRegister" extra defaults to true, the same default onViewClicked uses, so
        // both read the flow alike. Only the title text differs here.
        if (getIntent().getBooleanExtra("isRegister", true)) {
            titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.set_password), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        } else {
            titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.reset_password), true, R.drawable.ic_finish, false, "", false, -1, false, "");

        }
        etPassword.setICEyeShowAways(true);
        etPasswordAgain.setICEyeShowAways(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleBar.setTvLeft2ClickListener(view -> {
            finish();
        });
        // The checker watches the inner text fields of both widgets and reports whether the button
        // may be pressed. Clickability and background are switched together, so blue always means
        // tappable and gray means not.
        CheckEditAndCheckBoxForButton checkUtil = new CheckEditAndCheckBoxForButton(tvSure);
        checkUtil.addEditText(etPassword.getEtContext(), etPasswordAgain.getEtContext());
        checkUtil.setListener(isClickable -> {
            if (isClickable) {
                tvSure.setClickable(true);
                tvSure.setBackgroundResource(R.drawable.shape_set_password_sure_btn_blue);
            } else {
                tvSure.setClickable(false);
                tvSure.setBackgroundResource(R.drawable.shape_set_password_sure_btn_gray);
            }
        });
        // Caps input at 64 characters, the same upper bound onViewClicked enforces.
        etPassword.setFiltersLength(64);
        etPasswordAgain.setFiltersLength(64);
    }


    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // passwordOld comes from the confirmation field and passwordNew from the first field. Only
        // passwordOld goes through the letter/digit and length rule; the equality check then holds
        // passwordNew to the same value.
        String passwordOld = etPasswordAgain.getEtContext().getText().toString();
        String passwordNew = etPassword.getEtContext().getText().toString();
        // Length must be 8 to 64 inclusive. A 7-character input gets the psw_no8_number toast
        // whatever isLetterDigit says, while an 8-character input that isLetterDigit accepts goes
        // on to the match check.
        if (PwdCheckUtil.isLetterDigit(passwordOld) && passwordOld.length() >= 8 && passwordOld.length() <= 64) {
            if (!passwordNew.equals(passwordOld)) {
                ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.two_psw_not));
                return;
            }
            // The password is written into the model before the fast-click check, so a throttled
            // tap still leaves it set. The request goes out only when Utils.isFastClick() returns
            // true.
            model.setPassword(passwordOld);
            if (!Utils.isFastClick()) {
                return;
            }
            presenter.register(model, getIntent().getBooleanExtra("isRegister", true));
        } else {
            ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext, R.string.psw_no8_number));
        }
    }


    /**
     * Runs after a successful request. loginBean is non-null only on the register path; the reset
     * path gets null and uses the model field instead.
     */
    @Override
    public void getSetPasswordFinish(LoginBean loginBean, boolean isRegister) {
        if (isRegister) {//注册
            JGuangUtil jGuangUtil = new JGuangUtil();
            jGuangUtil.setJPushAlias(loginBean.getUid());
            // Posts an EventModel with code 10 and an empty payload before the session fields are
            // stored.
            EventBus.getDefault().post(new EventModel<>(10, ""));
            //该用户不需要指纹登录
            UserInfo.getInstance().setNeedFinger(false);
            // Copies the returned session data into the UserInfo singleton, so later screens see a
            // logged-in user with this token and these authenticator statuses.
            UserInfo.getInstance().setLogin(true);
            UserInfo.getInstance().setShowNickName(loginBean.getNickName());
            UserInfo.getInstance().setPhone(loginBean.getMobileNumber());
            UserInfo.getInstance().setToken(loginBean.getToken());
            UserInfo.getInstance().setEmail(loginBean.getEmail());
            UserInfo.getInstance().setExchangeVerify(loginBean.getExchangeVerify());
            UserInfo.getInstance().setCountryCode(loginBean.getCountryCode());
            UserInfo.getInstance().setAuthStatus(loginBean.getAuthStatus());
            UserInfo.getInstance().setUserId(loginBean.getUid());
            UserInfo.getInstance().setCapitalPass(loginBean.isCapitalPass());
            UserInfo.getInstance().setMobileAuthenticatorStatus(loginBean.getMobileAuthenticatorStatus());
            UserInfo.getInstance().setGoogleAuthenticatorStatus(loginBean.getGoogleAuthenticatorStatus());
            // When both authenticator statuses are 0, a dialog asks for a second step. Left opens
            // phone binding and right opens Google authenticator setup, each started after the
            // home screen.
            if (loginBean.getMobileAuthenticatorStatus() == 0 && loginBean.getGoogleAuthenticatorStatus() == 0) {
                //如果两个都等于零,默认是去邮箱
                DialogUtil.showEmailRegister(mContext, new PublicDialog.PublicClickListener() {
                    @Override
                    public void leftClickListener() {//去手机
                        Home2Activity.startMainActivity(mContext);
                        BindPhoneActivity.starActivity(mContext);
                        AppManager.getAppManager().finishActivity(SetPasswordActivity.class);
                    }


                    @Override
                    public void rightClickListener() {//去谷歌
                        Home2Activity.startMainActivity(mContext);
                        OpenGoogleActivity.startCloseGoogleActivity(mContext);
                        AppManager.getAppManager().finishActivity(SetPasswordActivity.class);
                    }
                });
            } else {
                Home2Activity.startMainActivity(mContext);
                AppManager.getAppManager().finishActivity(SetPasswordActivity.class);
            }
            //finish掉登陆界面
            AppManager.getAppManager().finishActivity(LoginActivity.class);
            // The login and register screens are closed at once, even while the dialog is still
            // waiting for a choice, so back navigation cannot return to them.
            AppManager.getAppManager().finishActivity(RegisterActivity.class);
        } else {//重置密码
            // Posts the account and country code under code 24 as a sticky event, so a subscriber
            // that registers later still gets it. Then the find-password screen and this one are
            // closed.
            FindPasswordEventBean findPasswordEventBean = new FindPasswordEventBean(1, model.getAccount(), model.getCountryCode());
            EventBus.getDefault().postSticky(new EventModel<>(24, findPasswordEventBean));
            AppManager.getAppManager().finishActivity(FindPasswordActivity.class);
            AppManager.getAppManager().finishActivity(SetPasswordActivity.class);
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

    /**
     * Opens this screen. The model travels as a Serializable extra, and isRegister false selects
     * the reset flow.
     */
    public static void starSetPasswordActivity(Context context, RegisterModel model, boolean isRegister) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("isRegister", isRegister);
        context.startActivity(intent);
    }
}
