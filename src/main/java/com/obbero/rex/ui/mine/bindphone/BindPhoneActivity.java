/*
 * Lets the user bind a phone number with the same send, check and bind sequence as email, plus a
 * country dialing code. countryCode starts as "86". It changes when a type-11 EventModel carrying
 * a Country arrives through getEvent, after the area view has opened the country picker. The code
 * and confirm taps validate through Utils.checkPhoneOrEmail, and the checked triple is kept in
 * testPostCodeModel. A passing check triggers the bind, after which bindPhoneOk caches the country
 * code and number in UserInfo and closes the screen.
 */
package com.obbero.rex.ui.mine.bindphone;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.Country;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.ui.selectcountry.SelectCountryActivity;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.RxHelper;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.utils.Utils;
import com.obbero.rex.widget.DelEditText;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity<BindPhoneContract.BindPhoneView, BindPhonePresenter> implements BindPhoneContract.BindPhoneView {
    @BindView(com.obbero.rex.R.id.tv_phone_area)
    TextView tvPhoneArea;
    @BindView(R.id.et_phone)
    DelEditText etPhone;
    @BindView(R.id.tv_get_code2)
    TextView tvGetCode2;
    @BindView(R.id.et_phone_code2)
    DelEditText etPhoneCode2;
    @BindView(R.id.tv_err_code2)
    TextView tvErrCode2;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Stored without a leading plus sign. It is sent with both requests and saved to UserInfo on
     * success, so it must match the number in etPhone.
     */
    private String countryCode = "86";
    private String phone;
    private String code;
    private TestPostCodeModel testPostCodeModel;

    @Override
    public BindPhonePresenter initPresenter() {
        return new BindPhonePresenter(this);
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
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getString(R.string.bind_phone), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
        // Applies the starting country code to the phone field; the same call is repeated whenever
        // the country changes.
        Utils.setPhone(countryCode, etPhone);

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.tv_phone_area, R.id.tv_get_code2, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_area:
                // Only opens the picker; the chosen country comes back later as an event handled
                // in getEvent.
                SelectCountryActivity.starSelectCountryActivity(mContext);
                break;
            case R.id.tv_get_code2:
                phone = StringUtil.getFromEdit(etPhone);
                // A true result means the input was rejected, and the click ends without a
                // request.
                if (Utils.checkPhoneOrEmail(mContext, false, countryCode, phone)) return;
                // The country code, the number and the literal 11 go into the three-argument
                // PostCodeModel.
                PostCodeModel postCodeModel = new PostCodeModel(countryCode, phone, 11);
                presenter.getCode(postCodeModel);
                break;
            case R.id.btn_sure:
                // The phone is checked before the code, so an invalid number is reported first
                // even if the code is also empty.
                code = StringUtil.getFromEdit(etPhoneCode2);
                phone = StringUtil.getFromEdit(etPhone);
                if (Utils.checkPhoneOrEmail(mContext, false, countryCode, phone)) return;
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.makeShortText(mContext, R.string.please_enter_sms_code3);
                    return;
                }
                // Saved before the asynchronous check so that testPhone can pass the same triple
                // to bindPhone.
                testPostCodeModel = new TestPostCodeModel(code, countryCode, phone);
                presenter.testPhone(testPostCodeModel);
                break;
        }
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    protected void getEvent(Object object) {
        super.getEvent(object);
        if (object instanceof EventModel) {
            EventModel eventMessage = (EventModel) object;
            if (eventMessage.getMessageType() == 11) {
                if (eventMessage.getData() instanceof Country) {
                    Country country = (Country) eventMessage.getData();
                    tvPhoneArea.setText(country.getDialingCode());
                    // A dialing code such as "+44" is shown as is but stored as "44"; replace
                    // removes every plus sign.
                    countryCode = country.getDialingCode().replace("+", "");
                    Utils.setPhone(countryCode, etPhone);
                    // The number is cleared because it was typed for the previous country code.
                    etPhone.setText("");
                }
            }
        }
    }

    @Override
    public void getCode() {
        RxHelper.getCode(tvGetCode2);
    }

    @Override
    public void bindPhoneOk() {
        // Broadcasts EventModel type 3, then caches the country code and the number currently in
        // the field before finishing.
        EventBus.getDefault().post(new EventModel(3));
        UserInfo.getInstance().setCountryCode(countryCode);
        UserInfo.getInstance().setPhone(StringUtil.getFromEdit(etPhone));
        finish();
    }

    @Override
    public void testPhone(boolean pass) {
        // Only a passing check binds the stored triple; otherwise a toast reports a wrong or
        // expired code and the user can retry.
        if (pass) {
            presenter.bindPhone(testPostCodeModel);
        } else {
            ToastUtil.makeShortText(mContext, R.string.phone_code_error_expired);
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

    public static void starActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, BindPhoneActivity.class));
    }
}
