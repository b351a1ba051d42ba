/*
 * Runs the phone binding screen in one of two modes, chosen by the boolean extra "isOpen": binding
 * a new number or unbinding the current one. In binding mode the user picks a country through
 * SelectCountryActivity, and the choice comes back through getEvent and updates countryCode. The
 * user then requests an SMS code with getPhoneCode. On confirm, the code is first checked with
 * testPostCode, and the binding request is sent from testPostCodeFinish only when that check
 * passes. In unbinding mode the stored number is shown, a code is requested with getCode, and
 * confirm sends bindingPhone directly. bindingPhoneFinish posts an event, updates the cached
 * status in UserInfo and closes the screen.
 */
package com.obbero.rex.ui.mine.phone;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.Country;
import com.obbero.rex.bean.model.PhoneBindingModel;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.ui.selectcountry.SelectCountryActivity;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.RxHelper;
import com.obbero.rex.utils.SoftKeyBoardListener;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.utils.Utils;
import com.obbero.rex.widget.DelEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机绑定
 */
public class PhoneActivity extends BaseActivity<PhoneContract.PhoneView, PhonePresenter> implements PhoneContract.PhoneView {

    @BindView(R.id.tv_phone_area)
    TextView tvPhoneArea;
    @BindView(R.id.et_phone)
    DelEditText etPhone;
    @BindView(R.id.tv_phone_value)
    TextView tvPhoneValue;
    @BindView(R.id.constrain)
    ConstraintLayout constrain;
    @BindView(R.id.et_phone_code)
    DelEditText etPhoneCode;
    @BindView(R.id.tv_google_code_value)
    DelEditText tvGoogleCodeValue;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.no_use_view_bg)
    View btnSureBg;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Set once in initView from the intent; it decides every bind-or-unbind branch in
     * onViewClicked and bindingPhoneFinish.
     */
    private boolean isMOpen;//是否是开启
    /**
     * Dialing code without the "+", defaulting to "86" and replaced in getEvent. It is sent in
     * PostCodeModel, TestPostCodeModel and the final PhoneBindingModel.
     */
    private String countryCode = "86";

    @Override
    public PhonePresenter initPresenter() {
        return new PhonePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra defaults to true, so an intent without "isOpen" opens the binding flow.
        isMOpen = getIntent().getBooleanExtra("isOpen", true);
        if (isMOpen) {//开启
            tvPhoneValue.setVisibility(View.GONE);
            constrain.setVisibility(View.VISIBLE);
            // Called here with the default code, and again in getEvent whenever the country
            // changes.
            Utils.setPhone(countryCode, etPhone);
            titleBar.setToolBar(getString(R.string.open_phone), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        } else {
            tvPhoneValue.setVisibility(View.VISIBLE);
            constrain.setVisibility(View.GONE);
            // Shows the stored country code and phone separated by one space, for example "86" and
            // a number. The input row is hidden because this mode sends no number.
            tvPhoneValue.setText(String.format("%s %s", UserInfo.getInstance().getCountryCode(),
                    StringUtil.getPhone(UserInfo.getInstance().getPhone())));
            titleBar.setToolBar(getString(R.string.close_phone), true, R.drawable.ic_finish, false, "", false, -1, false, "");
            // The tips dialog appears as soon as the unbinding screen opens.
            DialogUtil.showCloseGooglePhoneDialog(this, getString(R.string.close_phone_tips));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.SoftKeyBoardChangeListenerAdapter() {
            @Override
            public void isKeyBoardShow(boolean isShow) {
                super.isKeyBoardShow(isShow);
                // The confirm button and its background are hidden while the soft keyboard is up
                // and shown again when it closes.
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

    @OnClick({R.id.tv_phone_area, R.id.tv_get_code, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_area:
                SelectCountryActivity.starSelectCountryActivity(mContext);
                break;
            case R.id.tv_get_code:
                if (isMOpen) {
                    // A true result from the check stops the request. The check gets the current
                    // countryCode and the typed number.
                    if (Utils.checkPhoneOrEmail(mContext, false, countryCode, StringUtil.getFromEdit(etPhone)))
                        return;
                    presenter.getPhoneCode(new PostCodeModel(countryCode, StringUtil.getFromEdit(etPhone), 7));
                } else {
                    //关闭的时候
                    presenter.getCode(String.valueOf(8));
                }
                break;
            case R.id.btn_sure:
                // The fields are checked in this order: number (binding mode only), SMS code,
                // second code, then the fast-click guard. Each failure returns before any request
                // is made.
                String smsCode = StringUtil.getFromEdit(etPhoneCode);
                if (isMOpen) {
                    if (Utils.checkPhoneOrEmail(mContext, false, countryCode, StringUtil.getFromEdit(etPhone)))
                        return;
                }
                if (smsCode.isEmpty()) {
                    ToastUtil.makeShortText(mContext, R.string.please_enter_sms_code3);
                    return;
                }
                if (StringUtil.getFromEdit(tvGoogleCodeValue).isEmpty()) {
                    ToastUtil.makeShortText(mContext, R.string.please_enter_ga_code2);
                    return;
                }
                // Runs after validation, so the error toasts still appear on quick repeat taps. A
                // false result drops the click.
                if (!Utils.isFastClick())
                    return;
                //最后确定
                if (isMOpen) {
                    // Binding mode sends only a verification request here. testPostCodeFinish
                    // re-reads the fields to build the binding request, so the values sent are
                    // whatever the fields hold when the check returns.
                    TestPostCodeModel testPostCodeModel = new TestPostCodeModel(StringUtil.getFromEdit(etPhoneCode),
                            countryCode, StringUtil.getFromEdit(etPhone));
                    presenter.testPostCode(testPostCodeModel);
                } else {
                    // Unbinding sends no phone or countryCode, only both codes with open set to
                    // false.
                    PhoneBindingModel phoneBindingModel = new PhoneBindingModel();
                    phoneBindingModel.setSmsCode(StringUtil.getFromEdit(etPhoneCode));
                    phoneBindingModel.setOpen(false);
                    phoneBindingModel.setGoogleCode(StringUtil.getFromEdit(tvGoogleCodeValue));
                    presenter.bindingPhone(phoneBindingModel);
                }
                break;
        }
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected void getEvent(Object object) {
        if (object instanceof EventModel) {
            EventModel eventModel = (EventModel) object;
            // Only type 11 carrying a Country is handled here; any other event is ignored.
            if (eventModel.getMessageType() == 11) {
                if (eventModel.getData() instanceof Country) {
                    Country country = (Country) eventModel.getData();
                    tvPhoneArea.setText(country.getDialingCode());
                    // For example, "+86" becomes "86". The number field is then cleared because
                    // the number typed before belonged to the previous code.
                    countryCode = country.getDialingCode().replace("+", "");
                    Utils.setPhone(countryCode, etPhone);
                    etPhone.setText("");
                }
            }
        }
    }

    @Override
    protected int getBarColor() {
        return R.color.white;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone;
    }

    /**
     * Pass true to bind a number or false to unbind one; initView reads this value back.
     */
    public static void starActivity(Context context, boolean isOpen) {
        Intent intent = new Intent(context, PhoneActivity.class);
        intent.putExtra("isOpen", isOpen);
        context.startActivity(intent);
    }

    @Override
    public void getCodeFinish() {
        // Both code callbacks pass tvGetCode to RxHelper.getCode in the same way.
        RxHelper.getCode(tvGetCode);
    }

    @Override
    public void getPhoneCodeFinish() {
        RxHelper.getCode(tvGetCode);
    }

    @Override
    public void testPostCodeFinish(boolean isSuccess) {
        // On a false result the fields are left as they are, so the user can correct them and
        // confirm again.
        if (isSuccess) {
            //验证通过，发起绑定请求
            PhoneBindingModel phoneBindingModel = new PhoneBindingModel();
            phoneBindingModel.setCountryCode(countryCode);
            phoneBindingModel.setPhone(StringUtil.getFromEdit(etPhone));
            phoneBindingModel.setOpen(true);
            phoneBindingModel.setSmsCode(StringUtil.getFromEdit(etPhoneCode));
            phoneBindingModel.setGoogleCode(StringUtil.getFromEdit(tvGoogleCodeValue));
            presenter.bindingPhone(phoneBindingModel);
        } else {
            ToastUtil.makeShortText(mContext, R.string.phone_code_error_expired);
        }
    }

    @Override
    public void bindingPhoneFinish() {
        // Event type 3 is posted on the default EventBus before the screen closes. The cached
        // status then becomes 1 after binding and 0 after unbinding.
        EventBus.getDefault().post(new EventModel<>(3));
        if (isMOpen) {
            UserInfo.getInstance().setMobileAuthenticatorStatus(1);
        } else {
            UserInfo.getInstance().setMobileAuthenticatorStatus(0);
        }
        finish();
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public void showProgress() {
        // hudLoader comes from BaseActivity and is driven by the presenter around requests.
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }

    @Override
    public boolean isKeyboardEnable() {
        return true;
    }
}
