/*
 * Holds one recovery form, either phone or email, chosen by the findPasswordType argument given to
 * newInstance. The user first taps tv_get_code, which validates the account and asks the presenter
 * for a code; on success tvGetCode is handed to RxHelper.getCode. tv_next then checks the account
 * and code and asks the presenter to verify them. A true result opens SetPasswordActivity with a
 * RegisterModel holding the account, the code and, for phone, the country code. mCountryCode is
 * shared by these steps and is replaced when a type-11 event carries a Country; the host activity
 * calls toLogin for back navigation.
 */
package com.obbero.rex.ui.findpassword.fragmentfindpassword;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.obbero.rex.R;
import com.obbero.rex.base.BaseFragment;
import com.obbero.rex.bean.Country;
import com.obbero.rex.bean.FindPasswordEventBean;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.RegisterModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.ui.findpassword.FindPasswordActivity;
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

/**
 * Describe:忘记密码界面
 */
public class FragmentFindpassword extends BaseFragment<FindpasswordContract.FindpasswordView, FindpasswordPresenter> implements FindpasswordContract.FindpasswordView {

    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.et_phone_or_email)
    DelEditText etPhoneOrEmail;
    @BindView(R.id.et_code)
    DelEditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Dialing code without the plus sign; it starts as 86, and the email form overwrites it with
     * an empty string when it sends or checks a code.
     */
    private String mCountryCode = "86";// 国家码
    /**
     * Read in initView; it stays 0 when no arguments were set, which initView leaves unstyled and
     * onViewClicked treats as phone.
     */
    private int findPasswordType;  // 找回类型，手机还是 邮箱 1:手机， 2：邮箱

    @Override
    protected boolean isSetDefaultBgImg() {
        return false;
    }

    @Override
    protected int getDefaultBgImg() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_password;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    /**
     * @param findPasswordType 1：手机 ，2：邮箱
     * @return 新的实例
     */
    public static FragmentFindpassword newInstance(int findPasswordType) {
        final Bundle args = new Bundle();
        FragmentFindpassword fragment = new FragmentFindpassword();
        // The type is stored in the arguments Bundle rather than a field, so it is still there
        // when the fragment manager recreates the fragment.
        args.putInt("findPasswordType", findPasswordType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FindpasswordPresenter initPresenter() {
        return new FindpasswordPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Next starts disabled; the listener set in initListener switches it on and off as the
        // input state changes.
        tvNext.setClickable(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            findPasswordType = bundle.getInt("findPasswordType");
            switch (findPasswordType) {
                case 1:// 手机找回
                    // Phone form: the country selector is visible, the code field is numeric, and
                    // Utils.setPhone receives the current country code for the account field.
                    tvCountryCode.setVisibility(View.VISIBLE);
                    etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                    Utils.setPhone(mCountryCode, etPhoneOrEmail);
                    etPhoneOrEmail.setHint(ResourceUtil.getContent(mContext, R.string.please_input_phone));
                    etPhoneOrEmail.setInputType(InputType.TYPE_CLASS_PHONE);
                    etCode.setHint(ResourceUtil.getContent(mContext, R.string.please_input_sms_code));
                    break;
                case 2:// 邮箱找回
                    // Email form: the country selector is hidden and the account input is capped
                    // at 50 characters.
                    tvCountryCode.setVisibility(View.GONE);
                    etCode.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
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
        CheckEditAndCheckBoxForButton button = new CheckEditAndCheckBoxForButton(tvNext);
        button.addEditText(etPhoneOrEmail, etCode);
        // Clickability and background are always switched together, so a gray button never accepts
        // taps.
        button.setListener(enabel -> {
            if (enabel) {
                tvNext.setClickable(true);
                tvNext.setBackgroundResource(R.drawable.shape_set_password_sure_btn_blue);
            } else {
                tvNext.setClickable(false);
                tvNext.setBackgroundResource(R.drawable.shape_set_password_sure_btn_gray);
            }
        });
    }

    /**
     * 获取验证码成功
     */
    @Override
    public void getCodeFinish() {
        // Called only after a successful code request.
        RxHelper.getCode(tvGetCode);
    }

    /**
     * 验证验证码结果
     */
    @Override
    public void gettestPostCodeFinish(boolean b) {
        // On true the account and code are read again from the edit texts at this moment, and the
        // country code is added only for type 1.
        if (b) {
            String code = etCode.getText().toString();
            String phoneOrEmail = etPhoneOrEmail.getText().toString();
            RegisterModel registerModel = new RegisterModel();
            registerModel.setAccount(phoneOrEmail);
            if (findPasswordType == 1) {
                registerModel.setCountryCode(mCountryCode);
            }
            registerModel.setCode(code);
            SetPasswordActivity.starSetPasswordActivity(mContext, registerModel, false);
        } else {
            // On false a toast for the form's type is shown and the user stays on the form.
            if (findPasswordType == 1) {
                ToastUtil.makeShortText(mContext, getString(R.string.phone_code_error_expired));
            } else {
                ToastUtil.makeShortText(mContext, getString(R.string.email_code_error_expired));
            }
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_country_code, R.id.tv_get_code, R.id.tv_next})
    public void onViewClicked(View view) {
        // Only type 2 counts as email; any other value, including 0, takes the phone path.
        boolean isEmail = true;
        if (findPasswordType == 2) {
            isEmail = true;
        } else {
            isEmail = false;
        }
        switch (view.getId()) {
            case R.id.tv_country_code: // 选择国家码
                SelectCountryActivity.starSelectCountryActivity(mContext);
                break;
            case R.id.tv_get_code: // 获取验证码
                String mPhoneOrEmail = StringUtil.getFromEdit(etPhoneOrEmail);
                if (isEmail) {
                    // Email requests carry no country code, so it is cleared before validation; it
                    // stays empty until a type-11 event sets it again.
                    mCountryCode = "";
                }
                // A true result from Utils.checkPhoneOrEmail stops the request; only a false
                // result sends it. The same trailing 2 is passed to PostCodeModel for both forms.
                if (!Utils.checkPhoneOrEmail(getActivity(), isEmail, mCountryCode, mPhoneOrEmail)) {
                    switch (findPasswordType) {
                        case 1: //手机找回
                            presenter.getCode(new PostCodeModel(mCountryCode, mPhoneOrEmail, 2));
                            break;
                        case 2: // 邮箱找回
                            presenter.getCode(new PostCodeModel(mPhoneOrEmail, 2));
                            break;
                    }
                }
                break;
            case R.id.tv_next: // 下一步
                String phoneOrEmail = StringUtil.getFromEdit(etPhoneOrEmail);
                String code = StringUtil.getFromEdit(etCode);
                if (isEmail) {
                    mCountryCode = "";
                }
                // Same check as for a code request: a true result returns without verifying.
                if (Utils.checkPhoneOrEmail(getActivity(), isEmail, mCountryCode, phoneOrEmail)) {
                    return;
                }
                if (findPasswordType == 2) {
                    if (StringUtils.isEmpty(code)) {
                        ToastUtil.makeShortText(mContext, R.string.please_enter_email_code);
                        return;
                    } else {
                        // Verification proceeds only when Utils.isFastClick returns true, on top
                        // of the debouncing the binding already applies.
                        if (!Utils.isFastClick()) {
                            return;
                        }
                        // The email check sends the code and the address; the phone branch below
                        // also sends mCountryCode.
                        presenter.testPostCode(new TestPostCodeModel(code, phoneOrEmail));
                    }
                } else {
                    if (StringUtils.isEmpty(code)) {
                        ToastUtil.makeShortText(mContext, R.string.please_enter_sms_code3);
                        return;
                    } else {
                        if (!Utils.isFastClick()) {
                            return;
                        }
                        presenter.testPostCode(new TestPostCodeModel(code, mCountryCode, phoneOrEmail));
                    }
                }
                break;
        }
    }

    /**
     * Builds a RegisterModel in which only the country code is set, for type 1. It posts a sticky
     * event of type 24 carrying that model's account and country code, so a subscriber that
     * registers later still receives it. It then finishes FindPasswordActivity through AppManager.
     */
    public void toLogin() {
        RegisterModel registerModel = new RegisterModel();
        if (findPasswordType == 1) {
            registerModel.setCountryCode(mCountryCode);
        }
        FindPasswordEventBean findPasswordEventBean = new FindPasswordEventBean(1, registerModel.getAccount(), registerModel.getCountryCode());
        EventBus.getDefault().postSticky(new EventModel<>(24, findPasswordEventBean));
        AppManager.getAppManager().finishActivity(FindPasswordActivity.class);
    }

    @Override
    protected void getEvent(Object obj) {
        // Only EventModel payloads are handled, and only type 11 with a Country payload changes
        // anything.
        if (!(obj instanceof EventModel)) {
            return;
        }
        EventModel eventBean = (EventModel) obj;
        switch (eventBean.getMessageType()) {
            case 11:
                if (eventBean.getData() instanceof Country) {
                    Country country = (Country) eventBean.getData();
                    tvCountryCode.setText(country.getDialingCode());
                    // Example: the dialing code "+44" is shown as is but stored as "44"; the typed
                    // number is then cleared because it was entered for the previous country.
                    mCountryCode = country.getDialingCode().replace("+", "");
                    Utils.setPhone(mCountryCode, etPhoneOrEmail);
                    etPhoneOrEmail.setText("");
                }
                break;
        }
    }

    @Override
    public void showProgress() {
        // hudLoader comes from BaseFragment; the presenter calls showProgress before each request
        // and hideProgress after it.
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

}
