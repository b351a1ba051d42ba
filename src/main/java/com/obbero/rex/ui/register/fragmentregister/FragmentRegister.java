/*
 * Drives one registration screen for either a phone number or an email address, chosen by the
 * integer passed to newInstance. initView sets hints and input types for that mode. initListener
 * lets a watcher over the two inputs and the agreement box switch the next button on and off.
 * onViewClicked checks input before handing code requests and code checks to the presenter, which
 * answers through getCodeFinish and gettestPostCodeFinish. mCountryCode is shared state: events of
 * type 11 overwrite it from a chosen country, and email actions clear it to an empty string.
 */
package com.obbero.rex.ui.register.fragmentregister;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseFragment;
import com.obbero.rex.bean.Country;
import com.obbero.rex.bean.FindPasswordEventBean;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.RegisterModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.ui.mine.helpcenter.HelpCenterActivity;
import com.obbero.rex.ui.register.RegisterActivity;
import com.obbero.rex.ui.selectcountry.SelectCountryActivity;
import com.obbero.rex.ui.setpassword.SetPasswordActivity;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.RxHelper;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.Utils;
import com.obbero.rex.widget.CheckEditAndCheckBoxForButton;
import com.obbero.rex.widget.DelEditText;

import org.greenrobot.eventbus.EventBus;

public class FragmentRegister extends BaseFragment<RegisterContract.RegisterView, RegisterPresenter> implements RegisterContract.RegisterView {
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.et_phone_or_email)
    DelEditText etPhoneOrEmail;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.et_invite_code)
    DelEditText tvInviteCode;
    @BindView(R.id.et_code)
    DelEditText etCode;
    /**
     * Stays 0 if no arguments were set; then neither branch of initView runs, and onViewClicked
     * treats the screen as phone mode when checking a code but sends no code request.
     */
    private int registerType; //区分邮箱还是手机注册 1 为手机 2 为邮箱
    /**
     * Dialing code without the plus sign. It starts as 86, is replaced by event 11, and is set to
     * an empty string by any email-mode action.
     */
    private String mCountryCode = "86";


    /**
     * The key "registerType" written here must match the one read back in initView.
     */
    public static FragmentRegister newInstance(int type) { // FragmentRegister 创建工厂方法，使用Bundle传递参数
        Bundle bundle = new Bundle();
        bundle.putInt("registerType", type);
        FragmentRegister mFragment = new FragmentRegister();
        mFragment.setArguments(bundle);
        return mFragment;
    }


    @Override
    protected void initView() {
        super.initView();

        // The button starts non-clickable; the watcher's listener from initListener turns it on
        // and off afterwards.
        tvNext.setClickable(false);

        if (getArguments() != null) {
            registerType = getArguments().getInt("registerType");
            switch (registerType) {
                case 1:
                    //手机注册
                    tvCountryCode.setVisibility(View.VISIBLE);
                    etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                    Utils.setPhone(mCountryCode, etPhoneOrEmail);
                    etPhoneOrEmail.setHint(ResourceUtil.getContent(mContext, R.string.please_input_phone));
                    etPhoneOrEmail.setInputType(InputType.TYPE_CLASS_PHONE);
                    etCode.setHint(ResourceUtil.getContent(mContext, R.string.please_input_sms_code));
                    break;
                case 2:
                    //邮箱注册
                    tvCountryCode.setVisibility(View.GONE);
                    etCode.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    // Caps the email input at 50 characters; the phone branch leaves its setup to
                    // Utils.setPhone with the current country code.
                    etPhoneOrEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                    etPhoneOrEmail.setHint(ResourceUtil.getContent(mContext, R.string.please_enter_email2));
                    etPhoneOrEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    etCode.setHint(ResourceUtil.getContent(mContext, R.string.please_input_email_code));
                    break;

            }
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        CheckEditAndCheckBoxForButton checkEditAndCheckBoxForButton = new CheckEditAndCheckBoxForButton(tvNext);
        checkEditAndCheckBoxForButton.addEditText(etPhoneOrEmail, etCode);
        checkEditAndCheckBoxForButton.addCheckbox(cbAgree);
        // Clickability and background change together, so the blue background appears only while
        // the button is clickable.
        checkEditAndCheckBoxForButton.setListener(clickable -> {
            if (clickable) {
                tvNext.setClickable(true);
                tvNext.setBackgroundResource(R.drawable.shape_register_sure_btn_blue);
            } else {
                tvNext.setClickable(false);
                tvNext.setBackgroundResource(R.drawable.shape_register_sure_btn_gray);
            }

        });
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
    protected int getDefaultBgImg() {
        return -1;
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected boolean isSetDefaultBgImg() {
        return false;
    }

    /**
     * Called by the presenter only after the code request succeeds; it hands the get-code view to
     * RxHelper.getCode.
     */
    @Override
    public void getCodeFinish() {
        RxHelper.getCode(tvGetCode);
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
     * Returning true marks this fragment as an event user; getEvent below handles the events it
     * receives.
     */
    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    protected void getEvent(Object msgEvent) {
        if (msgEvent instanceof EventModel) {
            EventModel eventModel = (EventModel) msgEvent;
            switch (eventModel.getMessageType()) {
                // Type 11 carries a Country. Its dialing code, for example "+44", is shown as is
                // but stored as "44". The phone setup is then reapplied with the new code, and the
                // account field is cleared.
                case 11:
                    if (eventModel.getData() instanceof Country) {
                        Country country = (Country) eventModel.getData();
                        tvCountryCode.setText(country.getDialingCode());
                        mCountryCode = country.getDialingCode().replace("+", "");
                        Utils.setPhone(mCountryCode, etPhoneOrEmail);
                        etPhoneOrEmail.setText("");
                    }
                    break;
            }
        }
    }

    /**
     * ok is the presenter's code-check result. On true, the account goes into the model with the
     * country code only in phone mode, and the model opens SetPasswordActivity. On false, a toast
     * for the current mode is shown and nothing else changes.
     */
    @Override
    public void gettestPostCodeFinish(boolean ok) {
        if (ok) {
            String phoneOrEmail = StringUtil.getFromEdit(etPhoneOrEmail);
            String code = StringUtil.getFromEdit(etCode);
            RegisterModel registerModel = new RegisterModel();
            registerModel.setAccount(phoneOrEmail);
            if (registerType == 1) {
                registerModel.setCountryCode(mCountryCode);
            }
            registerModel.setCode(code);
            // Read directly from the field rather than through StringUtil.getFromEdit, and may be
            // empty, since the invite code is never checked.
            registerModel.setInvitedCode(tvInviteCode.getText().toString());
            SetPasswordActivity.starSetPasswordActivity(mContext, registerModel, true);
        } else {
            //验证码校验错误
            if (registerType == 1) {
                ToastUtil.makeShortText(mContext, getString(R.string.phone_code_error_expired));
            } else {
                ToastUtil.makeShortText(mContext, getString(R.string.email_code_error_expired));
            }
        }
    }

    @OnClick({R.id.tv_country_code, R.id.tv_get_code, R.id.tv_next, R.id.tv_service, R.id.layout_to_login})
    public void onViewClicked(View view) {
        // Computed once per click; any value other than 2, including 0, counts as phone.
        boolean isEmail = registerType == 2;
        switch (view.getId()) {
            case R.id.layout_to_login:
                toLogin();
                break;
            case R.id.tv_country_code:
                SelectCountryActivity.starSelectCountryActivity(mContext);
                break;
            case R.id.tv_get_code:
                //获取验证码
                String phoneOrEmail = StringUtil.getFromEdit(etPhoneOrEmail);
                if (isEmail) {
                    // Clearing the code first means checkPhoneOrEmail sees an empty country code
                    // for email, and it stays empty afterwards.
                    mCountryCode = "";
                }
                // A true result from checkPhoneOrEmail ends the click here without any request.
                if (Utils.checkPhoneOrEmail(getActivity(), isEmail, mCountryCode, phoneOrEmail)) {
                    break;
                }
                // Phone requests carry the country code and email requests only the address; both
                // pass 5 to PostCodeModel.
                switch (registerType) {
                    case 1:
                        //手机注册
                        presenter.getCode(new PostCodeModel(mCountryCode, phoneOrEmail, 5));
                        break;
                    case 2:
                        //邮箱注册
                        presenter.getCode(new PostCodeModel(phoneOrEmail, 5));
                        break;
                }
                break;
            case R.id.tv_next:
                //下一步
                String phoneOrEmail1 = StringUtil.getFromEdit(etPhoneOrEmail);
                String code = StringUtil.getFromEdit(etCode);
                if (isEmail) {
                    mCountryCode = "";
                }
                if (Utils.checkPhoneOrEmail(getActivity(), isEmail, mCountryCode, phoneOrEmail1)) {
                    break;
                }
                // Both branches require a non-empty code and go ahead only when Utils.isFastClick
                // returns true. Only the phone check also sends mCountryCode.
                if (registerType == 2) {
                    //邮箱
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.makeShortText(mContext, StringUtil.getString(R.string.please_enter_email_code));
                        break;
                    }
                    if (!Utils.isFastClick()) {
                        break;
                    }
                    presenter.testPostCode(new TestPostCodeModel(code, phoneOrEmail1));
                } else {
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.makeShortText(mContext, StringUtil.getString(R.string.please_enter_sms_code3));
                        break;
                    }
                    if (!Utils.isFastClick()) {
                        break;
                    }
                    presenter.testPostCode(new TestPostCodeModel(code, mCountryCode, phoneOrEmail1));
                }
                break;
            case R.id.tv_service:
                HelpCenterActivity.startActivity(mContext, 1);
                break;
        }
    }

    /**
     * register is freshly built, so getAccount returns whatever RegisterModel starts with, not the
     * typed input; only the country code is filled, and only in phone mode. Because the event of
     * type 24 is posted sticky, a subscriber that registers later still gets it, after the
     * register activity is finished.
     */
    public void toLogin() {
        RegisterModel register = new RegisterModel();
        if (registerType == 1) {
            register.setCountryCode(mCountryCode);
        }
        //登录
        FindPasswordEventBean findPasswordEventBean = new FindPasswordEventBean(1, register.getAccount(), register.getCountryCode());
        EventBus.getDefault().postSticky(new EventModel<FindPasswordEventBean>(24, findPasswordEventBean));
        AppManager.getAppManager().finishActivity(RegisterActivity.class);

    }
}
