/*
 * Lets the user pick how trades are verified from three radio options, showing the phone and
 * Google code inputs only for authenticators UserInfo marks with status 1. initView preselects the
 * stored exchangeVerify mode and moves tv_current_setting to match, and the radio listener then
 * keeps transType and that position in step. tv_get_code2 asks the presenter for an SMS code;
 * btn_sure checks the visible code fields, packs them with transType into a RegisterModel and
 * calls presenter.transVerfi. On success the view posts event 7, stores transType as the new mode
 * and closes.
 */
package com.obbero.rex.ui.mine.transationverficaiton;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.model.RegisterModel;
import com.obbero.rex.utils.ConstraintUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.RxHelper;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.DelEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 交易验证
 */
public class TransVerfiActivity extends BaseActivity<TransVerfiContract.TransVerfiView, TransVerfiPresenter> implements TransVerfiContract.TransVerfiView {
    @BindView(R.id.rg_one)
    RadioGroup rgOne;
    @BindView(R.id.tv_current_setting)
    TextView tvCurrentSetting;
    @BindView(R.id.tv_phone_value)
    TextView tvPhoneValue;
    @BindView(R.id.et_phone_code2)
    DelEditText etPhoneCode2;
    @BindView(R.id.tv_err_code2)
    TextView tvErrCode2;
    @BindView(R.id.tv_get_code2)
    TextView tvGetCode2;
    @BindView(R.id.tv_google_code_value)
    DelEditText tvGoogleCodeValue;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.phone_id)
    Group phoneId;
    @BindView(R.id.goole_id)
    Group gooleId;
    @BindView(R.id.c_layout)
    ConstraintLayout c_layout;

    /**
     * Holds the mode code sent to the server: rb1 gives 3, rb2 gives 2, rb3 gives 1. initView sets
     * it to the stored mode, then the user's radio selection changes it.
     */
    private int transType = 3;

    @Override
    public TransVerfiPresenter initPresenter() {
        return new TransVerfiPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_verification;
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
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getString(R.string.transaction_verification), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);


        // Each group is shown only when its status is exactly 1; onViewClicked repeats the same
        // tests to decide which codes are required.
        if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1) {
            gooleId.setVisibility(View.VISIBLE);
        } else {
            gooleId.setVisibility(View.GONE);
        }
        if (UserInfo.getInstance().getMobileAuthenticatorStatus() == 1) {
            phoneId.setVisibility(View.VISIBLE);
            // Shown as the country code, a space, then the StringUtil.getPhone form of the number.
            tvPhoneValue.setText(String.format("%s %s", UserInfo.getInstance().getCountryCode(), StringUtil.getPhone(UserInfo.getInstance().getPhone())));
        } else {
            phoneId.setVisibility(View.GONE);
        }
        // Stored modes map in reverse radio order: "1" checks rb3, "2" rb2, "3" rb1. Any other
        // string also checks rb1, and both of those cases leave transType at its default 3, so
        // case "3" needs no assignment.
        switch (UserInfo.getInstance().getExchangeVerify()) {
            case "1":
                rgOne.check(R.id.rb3);
                animal(0.91f);
                transType = 1;
                break;
            case "2":
                rgOne.check(R.id.rb2);
                animal(0.5f);
                transType = 2;
                break;
            case "3":
                rgOne.check(R.id.rb1);
                animal(0.1f);
                break;
            default:
                rgOne.check(R.id.rb1);
                animal(0.1f);
                break;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The listener is added in initListener, after the check made in initView, which sets
        // transType itself.
        rgOne.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb1:
                    animal(0.1f);
                    transType = 3;
                    break;
                case R.id.rb2:
                    animal(0.5f);
                    transType = 2;
                    break;
                case R.id.rb3:
                    animal(0.91f);
                    transType = 1;
                    break;
            }

        });
    }

    /**
     * Sets tv_current_setting's vertical bias in c_layout through ConstraintUtil and commits it;
     * the values 0.1, 0.5 and 0.91 place it near the top, middle and bottom of its constrained
     * range.
     */
    public void animal(float value) {
        ConstraintUtil constraintUtil = new ConstraintUtil(c_layout);
        ConstraintUtil.ConstraintBegin begin = constraintUtil.begin();
        begin.setVerticalBias(R.id.tv_current_setting, value);
        begin.commit();
    }

    @Override
    public void getPhoneCodeFinish() {
        // Reached only after the SMS request succeeds; tv_get_code2 is handed to RxHelper.getCode.
        RxHelper.getCode(tvGetCode2);
    }

    @Override
    public void transVerfiFinish() {
        //跟新transactionVerificationtype
        EventBus.getDefault().post(new EventModel(7));
        UserInfo.getInstance().setExchangeVerify(String.valueOf(transType));
        finish();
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
        Intent intent = new Intent(mContext, TransVerfiActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    public boolean isKeyboardEnable() {
        return true;
    }
    @OnClick({R.id.tv_get_code2, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //获取验证码
            case R.id.tv_get_code2:
                presenter.getPhoneCode(String.valueOf(9));
                break;
            case R.id.btn_sure:
                // Only the SMS code is trimmed; the Google code is sent as typed.
                String phoneCode = StringUtil.getFromEdit(etPhoneCode2).trim();
                String googleCode = StringUtil.getFromEdit(tvGoogleCodeValue);
                RegisterModel registerModel = new RegisterModel();


                // A code is required and attached only for an authenticator with status 1; an
                // empty required field shows a toast and returns before any request. With both
                // disabled the model carries just the mode.
                if (UserInfo.getInstance().getMobileAuthenticatorStatus() == 1) {
                    if (StringUtils.isEmpty(phoneCode)) {
                        ToastUtil.makeShortText(mContext, R.string.please_enter_sms_code3);
                        return;
                    }
                    registerModel.setCode(phoneCode);
                }
                if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1) {
                    if (StringUtils.isEmpty(googleCode)) {
                        ToastUtil.makeShortText(mContext, R.string.please_enter_ga_code2);
                        return;
                    }
                    registerModel.setGoogleCode(googleCode);
                }
                // Sends the current radio choice, e.g. rb2 gives "2".
                registerModel.setExchangeVerify(String.valueOf(transType));
                presenter.transVerfi(registerModel);
                break;
        }
    }
}
