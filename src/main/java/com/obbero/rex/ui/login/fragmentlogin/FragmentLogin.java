/*
 * Lets a user sign in with either an email address or a phone number plus dialing code, chosen by
 * the loginType argument given to newInstance. initView sets up the input field for the chosen
 * mode. onViewClicked validates the input and hands a LoginModel to LoginPresenter. The presenter
 * then calls back getLoginFinish, which stores the returned account data in UserInfo and moves on
 * to the home screen or back to LoginActivity. mCountryCode is shared state: it starts as 86, is
 * replaced by the country-selection and password-reset events, and is blanked for email logins
 * before validation. Language-change events rewrite the visible texts through updateLanguage.
 */
package com.obbero.rex.ui.login.fragmentlogin;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseFragment;
import com.obbero.rex.bean.Country;
import com.obbero.rex.bean.FindPasswordEventBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.model.LoginModel;
import com.obbero.rex.ui.findpassword.FindPasswordActivity;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.login.LoginActivity;
import com.obbero.rex.ui.register.RegisterActivity;
import com.obbero.rex.ui.selectcountry.SelectCountryActivity;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.JGuangUtil;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.PwdCheckUtil;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.utils.Utils;
import com.obbero.rex.widget.DelEditText;
import com.obbero.rex.widget.EyeEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the LoginView half of LoginContract; the base class is parameterised with the view and
 * presenter types and supplies the presenter field used when logging in.
 */
public class FragmentLogin extends BaseFragment<LoginContract.LoginView, LoginPresenter>
        implements LoginContract.LoginView {
    @BindView(R.id.et_phone_or_email)
    DelEditText etPhoneOrEmail;
    @BindView(R.id.et_password)
    EyeEditText etPassword;
    @BindView(R.id.tv_phone_left)
    TextView tvPhoneLeft;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_phone_left)
    ImageView ivPhoneLeft;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    /**
     * Held without a leading plus sign, so selecting +852 stores 852; it is passed to
     * Utils.setPhone and, for phone logins, into the LoginModel.
     */
    private String mCountryCode = "86"; //默认为中国区号
    private int loginType;//类型,1邮箱登录，2手机登录
    /**
     * Set from the data of event 13; when true, a successful login opens the home screen through
     * the two-argument startMainActivity overload instead of the other routes.
     */
    private boolean isUpdateLanguage = false;

    /**
     * Stores the mode under the loginType key; initView and updateLanguage both read the value
     * back from these arguments.
     */
    public static FragmentLogin newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("loginType", type);
        FragmentLogin newFragment = new FragmentLogin();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected boolean isSetDefaultBgImg() {
        return false;
    }

    @Override
    protected int getDefaultBgImg() {
        return -1;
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
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // With no arguments, loginType stays 0 and neither branch runs, so the field keeps its
        // layout defaults.
        if (getArguments() != null) {
            loginType = getArguments().getInt("loginType");
            switch (loginType) {
                // Phone mode shows the country row, hides ivPhoneLeft, lets Utils.setPhone
                // configure the field for the current dialing code and switches the keyboard to
                // phone input.
                case 2:
                    rlCountry.setVisibility(View.VISIBLE);
                    ivPhoneLeft.setVisibility(View.GONE);
                    Utils.setPhone(mCountryCode, etPhoneOrEmail);
                    etPhoneOrEmail.setHint(ResourceUtil.getContent(mContext, R.string.please_input_phone));
                    etPhoneOrEmail.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case 1:
                    rlCountry.setVisibility(View.GONE);
                    ivPhoneLeft.setVisibility(View.VISIBLE);
                    // Email mode caps typed input at 50 characters.
                    etPhoneOrEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                    etPhoneOrEmail.setHint(ResourceUtil.getContent(mContext, R.string.please_enter_email2));
                    etPhoneOrEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
            }
        }
        etPassword.setICEyeShowAways(true);
        etPhoneOrEmail.setIcDelShowAways(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The 64-character filter matches the upper bound checked in onViewClicked, so a typed
        // password can fail that length check only by being shorter than 8.
        etPassword.addTextChangedListener(Utils.setPswTextWatcher(etPassword));
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
    }


    /**
     * Called by LoginPresenter when the login request emits a LoginBean. Registers the uid through
     * JGuangUtil and copies the account fields into the UserInfo singleton. Marks the user logged
     * in with the finger flag cleared, then picks where to go.
     */
    @Override
    public void getLoginFinish(LoginBean bean) {
        //登录成功
        new JGuangUtil().setJPushAlias(bean.getUid());
        UserInfo.getInstance().setUserId(String.valueOf(bean.getUid()));
        UserInfo.getInstance().setToken(bean.getToken());
        UserInfo.getInstance().setCountryCode(bean.getCountryCode());
        UserInfo.getInstance().setShowNickName(bean.getNickName());
        UserInfo.getInstance().setAuthStatus(bean.getAuthStatus());
        UserInfo.getInstance().setPhone(bean.getMobileNumber());
        UserInfo.getInstance().setEmail(bean.getEmail());
        UserInfo.getInstance().setExchangeVerify(bean.getExchangeVerify());
        UserInfo.getInstance().setCapitalPass(bean.isCapitalPass());
        UserInfo.getInstance().setMobileAuthenticatorStatus(bean.getMobileAuthenticatorStatus());
        UserInfo.getInstance().setGoogleAuthenticatorStatus(bean.getGoogleAuthenticatorStatus());
        UserInfo.getInstance().setLogin(true);
        UserInfo.getInstance().setNeedFinger(false);

        Bundle bundle = getArguments();
        // Route order: a pending language change wins; otherwise a modifyPwd argument or the
        // host's isLoginOut flag sends control back to LoginActivity.loginOutFrom; only the
        // remaining case posts event 10 before opening the home screen.
        if (isUpdateLanguage) {
            Home2Activity.startMainActivity(mContext, 0);
        } else {
            // Casts the host activity, so this fragment must be attached to a LoginActivity when
            // login succeeds.
            boolean isLoginOut = ((LoginActivity) getActivity()).isLoginOut();
            //登录成功，是从登录页面，跳转到首页
            if (bundle.containsKey("modifyPwd") || isLoginOut) {
                ((LoginActivity) getActivity()).loginOutFrom();
            } else {
                EventBus.getDefault().post(new EventModel(10, ""));
                Home2Activity.startMainActivity(mContext);
            }
        }

        // Runs on every route, closing LoginActivity through AppManager after navigation has been
        // started.
        AppManager.getAppManager().finishActivity(LoginActivity.class);
    }

    /**
     * Shared handler for the four views bound in FragmentLogin_ViewBinding; forgot-password and
     * register receive type 0 for phone mode and 1 for email mode, the reverse order of
     * loginType's 2 and 1.
     */
    @OnClick({R.id.tv_phone_left, R.id.tv_login, R.id.tv_forget_password, R.id.tv_register})
    public void onViewClicked(View view) {
        //type=0为手机,1为邮箱
        int type = loginType == 2 ? 0 : 1;
        switch (view.getId()) {
            case R.id.tv_phone_left:
                SelectCountryActivity.starSelectCountryActivity(mContext);
                break;
            case R.id.tv_login:
                String phoneOrEmail = StringUtil.getFromEdit(etPhoneOrEmail);
                String password = StringUtil.getFromEdit(etPassword);
                boolean isEmail = loginType == 1;
                // Email logins validate with an empty country code.
                if (isEmail) mCountryCode = "";
                //手机或者邮箱非空和合法性校验
                if (Utils.checkPhoneOrEmail(getActivity(), isEmail, mCountryCode, phoneOrEmail, LanguageUtils.getCurrentLanguageInt()))
                    return;
                // Checks run in order (account, empty password, password format, click throttle),
                // and each failure returns before the presenter is called.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.makeShortText(mContext, LanguageUtils.getString(mContext, R.string.please_enter_psw, LanguageUtils.getCurrentLanguageInt()));
                    return;
                }
                //判断密码8-64位，数字或字母
                if (!PwdCheckUtil.isLetterDigit(password) ||
                        password.length() < 8 || password.length() > 64) {
                    // Example: abcd1234 has length 8 and passes, while abc1234 has length 7 and is
                    // rejected here, as is any password isLetterDigit refuses.
                    ToastUtil.makeShortText(mContext, LanguageUtils.getString(mContext, R.string.psw_no8_number, LanguageUtils.getCurrentLanguageInt()));
                    return;
                }
                // Proceeds only when Utils.isFastClick returns true, so a tap it rejects sends no
                // request.
                if (!Utils.isFastClick()) return;
                LoginModel loginModel;
                // The email constructor takes no country code; the phone one carries mCountryCode,
                // which is 86 with the default.
                if (loginType == 1) {
                    loginModel = new LoginModel(phoneOrEmail, password, loginType);
                } else {
                    loginModel = new LoginModel(phoneOrEmail, mCountryCode, password,
                            loginType);
                }
                // Progress display and the callback to getLoginFinish are driven from
                // LoginPresenter.login.
                presenter.login(loginModel);
                break;
            case R.id.tv_forget_password: //忘记密码
                FindPasswordActivity.startFindPasswordActivity(mContext, type);
                break;
            case R.id.tv_register: //注册
                RegisterActivity.startRegisterActivity(mContext, type);
                break;
        }
    }

    /**
     * Handles only EventModel type 11 carrying Country data; anything else is ignored.
     */
    @Override
    protected void getEvent(Object event) {
        //事件消息
        if (event instanceof EventModel) {
            EventModel model = (EventModel) event;
            switch (model.getMessageType()) {
                case 11: //选择国家
                    if (model.getData() instanceof Country) {
                        Country area = (Country) model.getData();
                        tvPhoneLeft.setText(area.getDialingCode());
                        // For a dialing code of +852, the label shows +852 and mCountryCode
                        // becomes 852; the phone field is then set up again for that code and
                        // emptied.
                        mCountryCode = area.getDialingCode().replace("+", "");
                        Utils.setPhone(mCountryCode, etPhoneOrEmail);
                        etPhoneOrEmail.setText("");
                    }
                    break;
            }
        }
    }

    /**
     * Sticky events are delivered even if they were posted before this fragment subscribed, so the
     * account from a completed password reset still reaches the form.
     */
    @Override
    protected void getStickyEvent(Object event) {
        super.getStickyEvent(event);
        if (event instanceof EventModel) {
            EventModel model = (EventModel) event;
            switch (model.getMessageType()) {
                case 24: //重置密码成功后,登录指定账号
                    // The data is cast without a type check, so type 24 must carry a
                    // FindPasswordEventBean; only findPwdState 1 changes the form.
                    FindPasswordEventBean eventBean = (FindPasswordEventBean) model.getData();
                    if (eventBean.findPwdState == 1) {
                        etPassword.setText("");
                        etPassword.hidePsw();
                        // A non-empty countryCode means a phone account: 44 shows +44 and stores
                        // 44. An empty one fills only the account text and leaves the current
                        // code.
                        if (!TextUtils.isEmpty(eventBean.countryCode)) {
                            etPhoneOrEmail.setText(eventBean.loginAccount);
                            tvPhoneLeft.setText(String.format("+%s", eventBean.countryCode));
                            mCountryCode = eventBean.countryCode.replace("+", "");
                            Utils.setPhone(mCountryCode, etPhoneOrEmail);
                        } else {
                            etPhoneOrEmail.setText(eventBean.loginAccount);
                        }
                    }
                    break;
                case 13://切换语言
                    // The data must be a non-null Boolean, since it is unboxed here.
                    isUpdateLanguage = (boolean) model.getData();
                    int currentLanguageInt = LanguageUtils.getCurrentLanguageInt();
                    updateLanguage(currentLanguageInt);
                    break;
            }
        }
    }

    /**
     * Rereads loginType from the arguments and rewrites the hints and labels through
     * LanguageUtils.getString with the given language code; an unrecognised type leaves the
     * account hint unchanged.
     */
    public void updateLanguage(int CurrentLanguageInt) {
        loginType = getArguments().getInt("loginType");
                    switch (loginType) {
                        case 2:
                            etPhoneOrEmail.setHint(LanguageUtils.getString(mContext, R.string.please_input_phone, CurrentLanguageInt));
                            break;
                        case 1:
                            etPhoneOrEmail.setHint(LanguageUtils.getString(mContext, R.string.please_enter_email2, CurrentLanguageInt));
                            break;
                    }
                    etPassword.setHint(LanguageUtils.getString(mContext, R.string.please_input_password, CurrentLanguageInt));
                    tvForgetPassword.setText(LanguageUtils.getString(mContext, R.string.forget_password, CurrentLanguageInt));
                    tvRegister.setText(LanguageUtils.getString(mContext, R.string.to_register, CurrentLanguageInt));
                    tvLogin.setText(LanguageUtils.getString(mContext, R.string.login, CurrentLanguageInt));
    }

    /**
     * hudLoader comes from BaseFragment; LoginPresenter pairs each show with a dismiss, on success
     * or on error.
     */
    @Override
    public void showProgress() {
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }
}
