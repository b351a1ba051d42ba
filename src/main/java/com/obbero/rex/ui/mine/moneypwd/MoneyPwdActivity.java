/*
 * Lets the user set a fund password (type 0) or change one (any other type), chosen by the "type"
 * intent extra. The type picks the title, the label, the hint, whether tvErrorMsg shows, and the
 * SMS code type sent to the server. The SMS code and Google code inputs appear only when the
 * matching authenticator status in UserInfo is 1, and submit requires those codes under the same
 * conditions. Submit checks the fields in order and stops at the first failure with a toast;
 * otherwise it builds an UpdateModel for the presenter. On success an event is posted, UserInfo
 * records that a fund password exists, and the screen closes.
 */
package com.obbero.rex.ui.mine.moneypwd;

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
import com.obbero.rex.bean.model.UpdateModel;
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
 * 类介绍：修改资金密码
 */
public class MoneyPwdActivity extends BaseActivity<MoneyPwdContract.MoneyPwdView, MoneyPwdPresenter> implements MoneyPwdContract.MoneyPwdView {

    @BindView(R.id.et_money_pwd)
    DelEditText etMoneyPwd;
    @BindView(R.id.et_sure_pwd)
    DelEditText etSurePwd;
    @BindView(R.id.tv_err_msg)
    TextView tvErrMsg;
    @BindView(R.id.tv_phone_value)
    TextView tvPhoneValue;
    @BindView(R.id.tv_get_code2)
    TextView tvGetCode2;
    @BindView(R.id.et_phone_code2)
    DelEditText etPhoneCode2;
    @BindView(R.id.tv_err_msg2)
    TextView tvErrMsg2;
    @BindView(R.id.tv_money_pwd)
    TextView tv_money_pwd;
    @BindView(R.id.tv_google_code_value)
    DelEditText tvGoogleCodeValue;
    @BindView(R.id.phone_id)
    Group phoneId;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.no_use_view_bg2)
    View btnSureBg;
    @BindView(R.id.goole_id)
    Group gooleId;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;

    private int type;//0-设置 1-修改
    /**
     * The SMS code type string passed to getPhoneCode; it is derived once in initView.
     */
    private String mType;


    @Override
    public MoneyPwdPresenter initPresenter() {
        return new MoneyPwdPresenter(this);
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
    public boolean isKeyboardEnable() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra defaults to 0, which means set mode.
        type = getIntent().getIntExtra("type", 0);
        titleBar.setToolBar(getString(type == 0 ? R.string.set_money_pwd : R.string.reset_money_pwd), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
        tvErrorMsg.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        //Google
        if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1) {
            gooleId.setVisibility(View.VISIBLE);
        } else {
            gooleId.setVisibility(View.GONE);
        }
        //如果绑定手机则显示
        if (UserInfo.getInstance().getMobileAuthenticatorStatus() == 1) {
            tvPhoneValue.setText(String.format("%s %s", UserInfo.getInstance().getCountryCode(), StringUtil.getPhone(UserInfo.getInstance().getPhone())));
            phoneId.setVisibility(View.VISIBLE);
        } else {
            phoneId.setVisibility(View.GONE);
        }
        //新资金密码
        tv_money_pwd.setText(getString(type == 0 ? R.string.money_pwd : R.string.new_money_pwd));
        //请输入新资金密码
        etMoneyPwd.setHint(getString(type == 0 ? R.string.please_enter_fund_psw2 : R.string.please_enter_new_fund_psw));
        // For example, type 0 gives "15" and type 1 gives "4".
        mType = String.valueOf(type == 0 ? 15 : 4);

    }


    @Override
    protected void initListener() {
        super.initListener();
        etMoneyPwd.addTextChangedListener(Utils.setPswTextWatcher(etMoneyPwd));
        etSurePwd.addTextChangedListener(Utils.setPswTextWatcher(etSurePwd));
        // The submit button and its background are hidden while the soft keyboard is up and shown
        // again when it closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.SoftKeyBoardChangeListenerAdapter() {
            @Override
            public void isKeyBoardShow(boolean isShow) {
                super.isKeyBoardShow(isShow);
                if (isShow) {
                    //打开键盘
                    btnSure.setVisibility(View.GONE);
                    btnSureBg.setVisibility(View.GONE);
                } else {
                    //关闭键盘
                    btnSure.setVisibility(View.VISIBLE);
                    btnSureBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void getPhoneCodeFinish() {
        // tvGetCode2 goes to RxHelper.getCode only after the server has accepted the code request.
        RxHelper.getCode(tvGetCode2);
    }

    @Override
    public void updatePwdFinish() {
        // EventModel(4) reaches all EventBus subscribers before UserInfo is flagged and the screen
        // finishes.
        EventBus.getDefault().post(new EventModel(4));
        UserInfo.getInstance().setCapitalPass(true);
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

    /**
     * Pass 0 to set a password; any other value opens change mode.
     */
    public static void starActivity(Context context, int type) {
        Intent intent = new Intent(context, MoneyPwdActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_pwd;
    }

    @OnClick({R.id.tv_get_code2, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code2:
                //请求短信验证码
                presenter.getPhoneCode(mType);
                break;
            case R.id.btn_sure:
                // All four fields are read even when their groups are hidden. Hidden code fields
                // are ignored because the checks below depend on the same status flags.
                String strMPwd = StringUtil.getFromEdit(etMoneyPwd);
                String strMPwd2 = StringUtil.getFromEdit(etSurePwd);
                String phoneCode = StringUtil.getFromEdit(etPhoneCode2);
                String googeValue = StringUtil.getFromEdit(tvGoogleCodeValue);
                // Both branches reject an empty password; only the toast text differs by mode.
                if (type == 0) {
                    if (StringUtils.isEmpty(strMPwd)) {
                        ToastUtil.makeShortText(mContext, R.string.please_enter_fund_psw);
                        return;
                    }
                } else {
                    if (StringUtils.isEmpty(strMPwd)) {
                        ToastUtil.makeShortText(mContext, R.string.please_enter_the_new_fund_psw);
                        return;
                    }
                }


                // The format rule is whatever StringUtil.isLetterDigit accepts.
                if (!StringUtil.isLetterDigit(strMPwd)) {
                    ToastUtil.makeShortText(mContext, R.string.psw_no8_number);
                    return;
                }

                if (StringUtils.isEmpty(strMPwd2)) {
                    ToastUtil.makeShortText(mContext, R.string.please_enter_confirm_psw);
                    return;
                }

                // The match check runs only after both fields are known to be non-empty.
                if (!strMPwd.equals(strMPwd2)) {
                    ToastUtil.makeShortText(mContext, R.string.two_psw_not);
                    return;
                }

                // The model gets a code only for each bound authenticator, so codes for unbound
                // ones stay unset.
                UpdateModel updateModel = new UpdateModel();
                if (UserInfo.getInstance().getMobileAuthenticatorStatus() == 1) {
                    if (StringUtils.isEmpty(phoneCode)) {
                        ToastUtil.makeShortText(mContext, R.string.please_enter_sms_code3);
                        return;
                    } else {
                        updateModel.setCode(phoneCode);
                    }
                }
                if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1) {
                    if (StringUtils.isEmpty(googeValue)) {
                        ToastUtil.makeShortText(mContext, R.string.please_enter_ga_code2);
                        return;
                    } else {
                        updateModel.setGoogleCode(googeValue);
                    }
                }


                updateModel.setPassword(strMPwd);
                // The presenter sends the model as built here and does no checks of its own.
                presenter.updatePwd(updateModel);
                break;
        }
    }
}
