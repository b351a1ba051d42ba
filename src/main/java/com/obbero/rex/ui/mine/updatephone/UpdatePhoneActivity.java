/*
 * Screen for replacing the account's phone number: the activity validates input and the presenter
 * makes the network calls, reporting back through the view callbacks. Two SMS codes are requested,
 * one for the current number and one for the new number under the chosen dialing prefix.
 * Confirming first asks the presenter to check the new number's code. Only a true result makes
 * testPostCodeFinish build and send the update, and a successful update posts an EventModel of
 * type 3 and closes the screen. The prefix comes from the country picker as an EventModel of type
 * 11.
 */
package com.obbero.rex.ui.mine.updatephone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.Country;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.bean.model.UpdateModel;
import com.obbero.rex.ui.selectcountry.SelectCountryActivity;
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
 * 更换手机号
 */
public class UpdatePhoneActivity extends BaseActivity<UpdatePhoneContract.UpdatePhoneView, UpdatePhonePresenter> implements UpdatePhoneContract.UpdatePhoneView {
    @BindView(R.id.tv_phone_value)
    TextView tvPhoneValue;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_phone_code)
    DelEditText etPhoneCode;
    @BindView(R.id.tv_err_code)
    TextView tvErrCode;
    @BindView(R.id.tv_new_phone)
    TextView tvNewPhone;
    @BindView(R.id.no_use_view_bg3)
    View noUseViewBg3;
    @BindView(R.id.tv_phone_area)
    TextView tvPhoneArea;
    @BindView(R.id.et_phone)
    DelEditText etPhone;
    @BindView(R.id.tv_coin_type2)
    TextView tvCoinType2;
    @BindView(R.id.no_use_view_bg4)
    View noUseViewBg4;
    @BindView(R.id.tv_get_code2)
    TextView tvGetCode2;
    @BindView(R.id.et_phone_code2)
    DelEditText etPhoneCode2;
    @BindView(R.id.tv_err_code2)
    TextView tvErrCode2;
    @BindView(R.id.tv_google_code_value)
    DelEditText tvGoogleCodeValue;
    @BindView(R.id.phone_id)
    Group phoneId;
    @BindView(R.id.goole_id)
    Group gooleId;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.no_use_view_bg)
    View btnSureBg;
    /**
     * Old-number SMS code captured on confirm and read again in testPostCodeFinish, so it must be
     * set before that callback runs.
     */
    private String code;
    // 国家区号
    private String countryCode = "86";
    /**
     * Authenticator code captured on confirm but checked for emptiness only after the new-number
     * code is verified.
     */
    private String googleCode;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getString(R.string.update_phone), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
        // The authenticator group is shown only when the stored status is exactly 1, and the same
        // status later decides whether an authenticator code is required.
        if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1){
            gooleId.setVisibility(View.VISIBLE);
        }else {
            gooleId.setVisibility(View.GONE);
        }
        tvPhoneValue.setText(String.format("%s %s", UserInfo.getInstance().getCountryCode(), StringUtil.getPhone(UserInfo.getInstance().getPhone())));
        Utils.setPhone(countryCode, etPhone);
    }

    @Override
    public UpdatePhonePresenter initPresenter() {
        return new UpdatePhonePresenter(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleBar.setTvLeft2ClickListener(view -> finish());
        // While the soft keyboard is open, the confirm button and its background are removed from
        // layout; both come back when it closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.SoftKeyBoardChangeListenerAdapter(){
            @Override
            public void isKeyBoardShow(boolean isShow) {
                super.isKeyBoardShow(isShow);
                if(isShow){
                    btnSure.setVisibility(View.GONE);
                    btnSureBg.setVisibility(View.GONE);
                }else{
                    btnSure.setVisibility(View.VISIBLE);
                    btnSureBg.setVisibility(View.VISIBLE);
                }

            }
        });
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
        mContext.startActivity(new Intent(mContext, UpdatePhoneActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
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
    protected void getEvent(Object event) {
        super.getEvent(event);
        if (event instanceof EventModel){
            EventModel eventModel = (EventModel) event;
            // Only events of type 11 carrying a Country are handled; e.g. a dialing code of "+852"
            // is shown as is and stored as "852".
            if (eventModel.getMessageType() == 11 && eventModel.getData() instanceof Country){
                Country country = (Country) eventModel.getData();
                tvPhoneArea.setText(country.getDialingCode());
                countryCode = country.getDialingCode().replace("+","");
                Utils.setPhone(countryCode, etPhone);
                // The typed number is cleared because it was entered for the previous prefix.
                etPhone.setText("");
            }
        }
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    /**
     * Called by the presenter only after the old-number code request succeeds, so the button
     * reaches RxHelper.getCode then, not on click.
     */
    @Override
    public void getCodeFinish() {
        RxHelper.getCode(tvGetCode);
    }

    @Override
    public void getNewCodeFinish() {
        RxHelper.getCode(tvGetCode2);
    }

    /**
     * Posts an EventModel of type 3 on the default bus before closing, so other listeners can
     * react to the change.
     */
    @Override
    public void updateOkFinish() {
        EventBus.getDefault().post(new EventModel(3));
        finish();
    }

    /**
     * On true, the old code is attached only if the SMS authentication status is 1, and the
     * authenticator code only if its status is 1; a required value that is empty stops with a
     * toast and nothing is sent. The new code and number are read from the fields again here. On
     * false, the code is reported as wrong or expired.
     */
    @Override
    public void testPostCodeFinish(boolean br) {
        if (br){
            UpdateModel updateModel = new UpdateModel();
            if (UserInfo.getInstance().getMobileAuthenticatorStatus() == 1){
                if (StringUtils.isEmpty(code)){
                    ToastUtil.makeShortText(mContext,R.string.please_enter_sms_code3 );
                    return;
                }
                updateModel.setOldCode(code);
            }
            if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1){
                if (StringUtils.isEmpty(googleCode)){
                    ToastUtil.makeShortText(mContext, R.string.please_enter_ga_code2);
                    return;
                }
                updateModel.setGoogleCode(googleCode);
            }
            updateModel.setCode(StringUtil.getFromEdit(etPhoneCode2));
            updateModel.setCountryCode(countryCode);
            updateModel.setMobile(StringUtil.getFromEdit(etPhone));
            presenter.updatePhone(updateModel);
        }else {
            ToastUtil.makeShortText(mContext, R.string.phone_code_error_expired);
        }

    }

    @Override
    public boolean isKeyboardEnable() {
        return true;
    }

    @OnClick({R.id.tv_get_code, R.id.tv_get_code2, R.id.tv_phone_area, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code://获取短信
                // Requests a code for the current number with the operation type as the string
                // "6"; the new-number request passes the same 6 as a number.
                presenter.getCode(String.valueOf(6));
                break;
            case R.id.tv_get_code2://获取新手机号短信
                String phone = StringUtil.getFromEdit(etPhone);
                if (phone.isEmpty()){
                    ToastUtil.makeShortText(mContext, R.string.please_enter_new_phone);
                    return;
                }
                // The length rule applies only under prefix 86, so e.g. 10 digits under 86 is
                // refused while any non-empty length passes for other prefixes.
                if ("86".equals(countryCode)&&phone.length() !=11){
                    ToastUtil.makeShortText(mContext, R.string.please_enter_the_new_phone_sure);
                    return;
                }
                PostCodeModel postCodeModel = new PostCodeModel(countryCode,phone,6);
                presenter.getNewCode(postCodeModel);
                break;
            case R.id.tv_phone_area://手机号区号
                SelectCountryActivity.starSelectCountryActivity(mContext);
                break;
            case R.id.btn_sure:
                // Confirm checks the old code, then the new number, then the new code; the first
                // failure shows one toast and returns. The old code is required here whatever the
                // SMS authentication status is.
                code = StringUtil.getFromEdit(etPhoneCode);
                if (StringUtils.isEmpty(code)){
                    ToastUtil.makeShortText(mContext, R.string.please_enter_sms_code3);
                    return;
                }
                String code2 = StringUtil.getFromEdit(etPhoneCode2);
                googleCode = StringUtil.getFromEdit(tvGoogleCodeValue);
                String newPhone = StringUtil.getFromEdit(etPhone);
                // The empty-number message can appear only under prefix 86; for other prefixes
                // this block is skipped whatever the length.
                if ("86".equals(countryCode)&&newPhone.length() !=11){
                    if (newPhone.isEmpty()){
                        ToastUtil.makeShortText(mContext, R.string.please_enter_new_phone);
                    }else {
                        ToastUtil.makeShortText(mContext, R.string.please_enter_the_new_phone_sure);
                    }
                    return;
                }
                if (StringUtils.isEmpty(code2)){
                    ToastUtil.makeShortText(mContext, R.string.please_enter_sms_code3);
                    return;
                }
                // Only the check request is sent here; the update waits for
                // testPostCodeFinish(true).
                TestPostCodeModel testPostCodeModel = new TestPostCodeModel(code2, countryCode, newPhone);
                presenter.testPostCode(testPostCodeModel);
                break;
            default:
                break;
        }
    }
}
