/*
 * Drives the change-email screen, collecting codes for the old address, the new address and, when
 * enabled, SMS and Google authenticator before asking the presenter to change the address. The
 * three code labels each request a code through the presenter, and each success callback starts
 * the countdown on the label that was tapped. The confirm button validates the inputs locally,
 * then asks the presenter to check only the new address and its code. When that check returns
 * true, testPostCodeFinish builds the full update request. A successful update posts an event,
 * stores the new address in UserInfo and closes the screen.
 */
package com.obbero.rex.ui.mine.updateemail;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.bean.model.UpdateModel;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.RxHelper;
import com.obbero.rex.utils.SoftKeyBoardListener;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.DelEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own contract view; the presenter from initPresenter calls back into the finish and
 * progress methods below.
 */
public class UpdateEmailActivity extends BaseActivity<UpdateEmailContract.UpdateEmailView,UpdateEmailPresenter> implements UpdateEmailContract.UpdateEmailView {


    @BindView(R.id.tv_email_value)
    TextView tvEmailValue;
    @BindView(R.id.tv_get_email_code2)
    TextView tvGetEmailCode2;
    @BindView(R.id.et_email_code2)
    DelEditText etEmailCode2;
    @BindView(R.id.et_email)
    DelEditText etEmail;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_phone_code)
    DelEditText etPhoneCode;
    @BindView(R.id.tv_phone_value)
    TextView tvPhoneValue;
    @BindView(R.id.tv_get_code2)
    TextView tvGetCode2;
    @BindView(R.id.et_phone_code2)
    DelEditText etPhoneCode2;
    @BindView(R.id.tv_google_code_value)
    DelEditText tvGoogleCodeValue;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Background view behind the confirm button, hidden and shown together with it.
     */
    @BindView(R.id.no_use_view_bg)
    View btnSureBg;
    /**
     * Holds the Google authenticator input; shown only when the user's Google status is 1.
     */
    @BindView(R.id.goole_id)
    Group gooleId;
    /**
     * Holds the phone number row and SMS input; shown only when the user's mobile status is 1.
     */
    @BindView(R.id.phone_id)
    Group phoneId;

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }

    @Override
    public UpdateEmailPresenter initPresenter() {
        return new UpdateEmailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_email;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getString(R.string.update_email),true,R.drawable.ic_finish,false, "",false,-1,false,"");
        titleBar.setBottomLineVisibile(true);
        if(UserInfo.getInstance().getGoogleAuthenticatorStatus()==1){
            gooleId.setVisibility(View.VISIBLE);
        }else{
            gooleId.setVisibility(View.GONE);
        }
        if(UserInfo.getInstance().getMobileAuthenticatorStatus()==1){
            phoneId.setVisibility(View.VISIBLE);
            tvPhoneValue.setText(String.format("%s %s", UserInfo.getInstance().getCountryCode(), StringUtil.getPhone(UserInfo.getInstance().getPhone())));
        }else{
            phoneId.setVisibility(View.GONE);
        }
        tvEmailValue.setText(UserInfo.getInstance().getEmail());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Hides the confirm button and its background while the soft keyboard is open and restores
        // both when it closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.SoftKeyBoardChangeListenerAdapter() {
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
    public void setCodeEmailFinish() {
        RxHelper.getCode(tvGetEmailCode2);
    }

    @Override
    public void setEmailCodeFinish() {
        RxHelper.getCode(tvGetCode);
    }

    @Override
    public void setUpdateEmailFinish() {
        EventBus.getDefault().post(new EventModel<>(2));
        UserInfo.getInstance().setEmail(StringUtil.getFromEdit(etEmail));
        finish();
    }

    @Override
    public void getCodePhoneFinish() {
        RxHelper.getCode(tvGetCode2);
    }

    @Override
    public void testPostCodeFinish(boolean isSuccess) {
        if(isSuccess){

            UpdateModel updateModel = new UpdateModel();

            String phoneCode=StringUtil.getFromEdit(etPhoneCode2);
            String googleCode =StringUtil.getFromEdit(tvGoogleCodeValue);
            // The SMS code goes into the request only when SMS is enabled; otherwise setCode is
            // never called.
            if(UserInfo.getInstance().getMobileAuthenticatorStatus()==1){//获取启用短信
                if(StringUtils.isEmpty(phoneCode)){
                    ToastUtil.makeShortText(mContext,R.string.please_enter_sms_code3);
                    return;
                }
                updateModel.setCode(phoneCode);
            }
            if(UserInfo.getInstance().getGoogleAuthenticatorStatus()==1){//启用谷歌验证
                if(StringUtils.isEmpty(googleCode)){
                    ToastUtil.makeShortText(mContext,R.string.please_enter_ga_code2);
                    return;
                }
                updateModel.setGoogleCode(googleCode);
            }
            // Maps the inputs as follows: ecode is the new-address code, email is the new address,
            // and oldEmailCode is the code sent to the current address.
            updateModel.setEcode(StringUtil.getFromEdit(etPhoneCode));
            updateModel.setEmail(StringUtil.getFromEdit(etEmail));
            updateModel.setOldEmailCode(StringUtil.getFromEdit(etEmailCode2));
            presenter.updateEmail(updateModel);
        }else{
            ToastUtil.makeShortText(mContext,R.string.email_code_error_expired);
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

    @Override
    public boolean isKeyboardEnable() {
        return true;
    }

    /**
     * Starts this screen from any Context with no extras, because all the data it shows comes from
     * UserInfo.
     */
    public static void starActivity(Context context){
        Intent intent =new Intent(context,UpdateEmailActivity.class);
        context.startActivity(intent);
    }


    @OnClick({R.id.tv_get_email_code2, R.id.tv_get_code, R.id.tv_get_code2, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_email_code2:
                presenter.getCodeEmail(String.valueOf(14));
                break;
            case R.id.tv_get_code:
                // The new address must be non-empty and match RegexUtils.isEmail before a code is
                // requested. For example, "abc" fails the format check, and the request is never
                // sent.
                String email = StringUtil.getFromEdit(etEmail);
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.makeShortText(mContext, ResourceUtil.getContent(mContext,R.string.please_enter_new_email));
                    return;
                }
                if (!RegexUtils.isEmail(email)) {
                    ToastUtil.makeShortText(mContext,ResourceUtil.getContent(mContext,R.string.input_valid_email));
                    return;
                }
                PostCodeModel postCodeModel = new PostCodeModel(email, 14);
                presenter.getEmailCode(postCodeModel);
                break;
            case R.id.tv_get_code2:
                presenter.getCodePhone(String.valueOf(14));
                break;
            case R.id.btn_sure:
                // Checks run in this order, and the first one that fails shows its toast and
                // returns: old-address code, new address present, new address format, new-address
                // code, SMS code if enabled, then Google code if enabled. For example, if both the
                // old code and the new address are empty, only the old-code message appears.
                String email2=StringUtil.getFromEdit(etEmail);
                String ecode =StringUtil.getFromEdit(etPhoneCode);
                if(StringUtil.getFromEdit(etEmailCode2).isEmpty()){
                    ToastUtil.makeShortText(mContext,ResourceUtil.getContent(mContext,R.string.please_enter_email_code));
                    return;
                }
                if(TextUtils.isEmpty(email2)){
                    ToastUtil.makeShortText(mContext,ResourceUtil.getContent(mContext,R.string.please_enter_new_email));
                    return;
                }
                if(!RegexUtils.isEmail(email2)){
                    ToastUtil.makeShortText(mContext, R.string.input_valid_email);
                    return;
                }
                if(StringUtils.isEmpty(ecode)){//新邮箱验证码
                    ToastUtil.makeShortText(mContext,ResourceUtil.getContent(mContext,R.string.please_enter_email_code));
                    return;
                }
                String phoneCode=StringUtil.getFromEdit(etPhoneCode2);
                String googleCode =StringUtil.getFromEdit(tvGoogleCodeValue);
                if(UserInfo.getInstance().getMobileAuthenticatorStatus()==1){//获取启用短信
                    if(StringUtils.isEmpty(phoneCode)){
                        ToastUtil.makeShortText(mContext,R.string.please_enter_sms_code3);
                        return;
                    }
                }
                if(UserInfo.getInstance().getGoogleAuthenticatorStatus()==1){//启用谷歌验证
                    if(StringUtils.isEmpty(googleCode)){
                        ToastUtil.makeShortText(mContext,R.string.please_enter_ga_code2);
                        return;
                    }
                }

                //开始验证新邮箱
                TestPostCodeModel testPostCodeModel=new TestPostCodeModel(ecode,email2);
                // Only the new address and its code are checked here; the actual update waits for
                // testPostCodeFinish(true).
                presenter.testPostCode(testPostCodeModel);
                break;
        }
    }
}
