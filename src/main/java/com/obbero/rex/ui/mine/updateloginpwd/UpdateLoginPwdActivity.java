/*
 * Lets a signed-in user change the login password. initView shows the Google-code and phone-code
 * groups only when the matching UserInfo status is 1. The confirm click checks the three password
 * boxes and any required codes, then hands an UpdateModel to UpdateLoginPwdPresenter. The
 * presenter calls back into getPhoneCodeFinish or updatePwdFinish, and the latter clears stored
 * access and sends the user to LoginActivity. The oldPwd, newPwd and surePwd fields are written by
 * both the focus listeners and the click handler.
 */
package com.obbero.rex.ui.mine.updateloginpwd;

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
import com.obbero.rex.ui.login.LoginActivity;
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
 * 修改登录密码
 */
public class UpdateLoginPwdActivity extends BaseActivity<UpdateLoginPwdContract.UpdateLoginPwdView, UpdateLoginPwdPresenter> implements UpdateLoginPwdContract.UpdateLoginPwdView {
    /**
     * Latest text read from the three password boxes; the focus listeners overwrite them on every
     * focus change, and the confirm click reads them again before any check.
     */
    String oldPwd, newPwd, surePwd;

    @Override
    public boolean isKeyboardEnable() {
        return true;
    }

    @Override public UpdateLoginPwdPresenter initPresenter() {
        return new UpdateLoginPwdPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_login_pwd;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getString(R.string.update_login_pwd), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
        //谷歌验证
        if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1) {
            // Status 1 shows the Google code group; any other value hides it with GONE. The
            // confirm click checks the status flag itself, not this visibility.
            gooleId.setVisibility(View.VISIBLE);
        } else {
            gooleId.setVisibility(View.GONE);
        }
        //手机验证
        if (UserInfo.getInstance().getMobileAuthenticatorStatus() == 1) {
            // Shown as the country code, a space, then StringUtil.getPhone applied to the stored
            // phone.
            phoneId.setVisibility(View.VISIBLE);
            tvPhoneValue.setText(String.format("%s %s", UserInfo.getInstance().getCountryCode(), StringUtil.getPhone(UserInfo.getInstance().getPhone())));
        } else {
            phoneId.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        etOldPwd.addTextChangedListener(Utils.setPswTextWatcher(etOldPwd));
        etNewPwd.addTextChangedListener(Utils.setPswTextWatcher(etNewPwd));
        etNewPwd2.addTextChangedListener(Utils.setPswTextWatcher(etNewPwd2));

        // Runs on both gaining and losing focus. The error label is cleared when the box is empty
        // or has just gained focus; otherwise the text is passed to StringUtil.isLetterDigit.
        etOldPwd.setOnFocusChangeListener((v, hasFocus) -> {
            oldPwd = StringUtil.getFromEdit(etOldPwd);
            if (StringUtils.isEmpty(oldPwd) || hasFocus) {
                tvErrMsg.setText("");
            } else {
                StringUtil.isLetterDigit(oldPwd);
            }
        });

        etNewPwd.setOnFocusChangeListener((v, hasFocus) -> {
            newPwd = StringUtil.getFromEdit(etNewPwd);
            if (StringUtils.isEmpty(newPwd) || hasFocus) {
                tvErrMsg2.setText("");
            } else {
                StringUtil.isLetterDigit(newPwd);
            }
        });
        etNewPwd2.setOnFocusChangeListener((v, hasFocus) -> {
            surePwd = StringUtil.getFromEdit(etNewPwd2);
            if (StringUtils.isEmpty(surePwd) || hasFocus) {
                tvErrMsg3.setText("");
            } else {
                StringUtil.isLetterDigit(surePwd);
            }
        });
        // While the soft keyboard is up, the confirm button and its background view are set to
        // GONE, and they return when it closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.SoftKeyBoardChangeListenerAdapter() {
            @Override public void isKeyBoardShow(boolean isShow) {
                super.isKeyBoardShow(isShow);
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

    @Override
    public void getPhoneCodeFinish() {
        // Called by the presenter only after the phone-code request succeeds; the get-code label
        // is handed to RxHelper.getCode.
        RxHelper.getCode(tvGetCode2);
    }

    @Override
    public void updatePwdFinish() {
        //清除本地登录信息
        UserInfo.getInstance().clearAccess();

        //发送事件
        EventBus.getDefault().post(new EventModel<>(5));
        //启动登录页
        LoginActivity.startLoginActivity(this, 1);
        // Finishing after starting LoginActivity removes this screen from the back stack.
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
     * No extras are passed; everything this screen shows comes from UserInfo.
     */
    public static void starActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, UpdateLoginPwdActivity.class));
    }

    @OnClick({R.id.btn_sure, R.id.tv_get_code2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.tv_get_code2:
            // The type goes to the presenter as the string "3"; success returns through
            // getPhoneCodeFinish.
            presenter.getPhoneCode(String.valueOf(3));
            break;
        case R.id.btn_sure:
            oldPwd = StringUtil.getFromEdit(etOldPwd);
            newPwd = StringUtil.getFromEdit(etNewPwd);
            surePwd = StringUtil.getFromEdit(etNewPwd2);

            // Checks stop at the first failure with a toast, in this order: old empty, old format,
            // new empty, new format, confirm empty, old equal to new, new not equal to confirm.
            if (StringUtils.isEmpty(oldPwd)) {
                ToastUtil.makeShortText(mContext, R.string.please_enter_old_psw);
                return;
            }
            if (!StringUtil.isLetterDigit(oldPwd)) {
                ToastUtil.makeShortText(mContext, R.string.psw_no8_number);
                return;
            }
            if (StringUtils.isEmpty(newPwd)) {
                ToastUtil.makeShortText(mContext, R.string.please_enter_new_psw);
                return;
            }
            if (!StringUtil.isLetterDigit(newPwd)) {
                ToastUtil.makeShortText(mContext, R.string.psw_no8_number);
                return;
            }

            if (StringUtils.isEmpty(surePwd)) {
                ToastUtil.makeShortText(mContext, R.string.please_enter_confirm_psw);
                return;
            }
            // Example: with old and new both "abc12345", this check stops the click with
            // oldnotnew_psw even if the confirm text differs, because it runs before the match
            // check. Confirm gets no format check of its own since it must equal the already
            // checked new password.
            if(oldPwd.equals(newPwd)){
                ToastUtil.makeShortText(mContext,R.string.oldnotnew_psw);
                return ;
            }
            if (!newPwd.equals(surePwd)) {
                ToastUtil.makeShortText(mContext, R.string.two_psw_not);
                return;
            }
            String code2 = StringUtil.getFromEdit(etPhoneCode2);//手机验证码
            String gcode2 = StringUtil.getFromEdit(tvGoogleCodeValue);//谷歌验证码

            UpdateModel updateModel = new UpdateModel();
            updateModel.setOldPassword(oldPwd);
            updateModel.setNewPassword(newPwd);
            // Code requirements follow the UserInfo status flags; with both flags at 1, an empty
            // SMS code is reported before the Google code is looked at.
            if (UserInfo.getInstance().getMobileAuthenticatorStatus() == 1) {
                if (StringUtils.isEmpty(code2)) {
                    ToastUtil.makeShortText(mContext, R.string.please_enter_sms_code3);
                    return;
                }

                updateModel.setSmsCode(code2);
            }
            if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1) {
                if (StringUtils.isEmpty(gcode2)) {
                    ToastUtil.makeShortText(mContext, R.string.please_enter_ga_code2);
                    return;
                }
                updateModel.setGoogleCode(gcode2);
            }
            // The request goes out only when Utils.isFastClick returns true; otherwise the click
            // is dropped after all checks have passed.
            if (!Utils.isFastClick()) return;
            presenter.updatePwd(updateModel);
            break;
        }
    }

    @BindView(R.id.et_old_pwd) DelEditText etOldPwd;
    @BindView(R.id.et_new_pwd) DelEditText etNewPwd;
    @BindView(R.id.et_new_pwd2) DelEditText etNewPwd2;
    @BindView(R.id.tv_err_msg) TextView tvErrMsg;
    @BindView(R.id.tv_err_msg2) TextView tvErrMsg2;
    @BindView(R.id.tv_err_msg3) TextView tvErrMsg3;
    @BindView(R.id.tv_get_code2) TextView tvGetCode2;
    @BindView(R.id.et_phone_code2) DelEditText etPhoneCode2;
    @BindView(R.id.tv_google_code) TextView tvGoogleCode;
    @BindView(R.id.tv_google_code_value) DelEditText tvGoogleCodeValue;
    @BindView(R.id.btn_sure) Button btnSure;
    @BindView(R.id.no_use_view_bg) View btnSureBg;
    @BindView(R.id.phone_id) Group phoneId;
    @BindView(R.id.goole_id) Group gooleId;
    @BindView(R.id.tv_phone_value) TextView tvPhoneValue;
}
