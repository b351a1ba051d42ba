/*
 * Collects the fund password and, for each authenticator the user has turned on, an SMS code or a
 * Google Authenticator code. It writes them into the AssetsModel passed in by the caller and hands
 * that model to MentionPresenter to submit. initView decides which input groups are visible from
 * UserInfo, and onViewClicked reads the same UserInfo flags again, so only the visible codes are
 * demanded. The presenter answers through the MentionView callbacks. On success the screen posts
 * an EventBus event and closes itself together with two earlier screens of the flow.
 */
package com.obbero.rex.ui.asset.metion;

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
import com.obbero.rex.bean.model.AssetsModel;
import com.obbero.rex.ui.asset.assetdetail.AssetActivityDetail;
import com.obbero.rex.ui.asset.mentioncoin.MentionCoinActivity;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.RxHelper;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.DelEditText;

import org.greenrobot.eventbus.EventBus;

public class MentionActivity extends BaseActivity<MentionContract.MentionView, MentionPresenter> implements MentionContract.MentionView {

    @BindView(R.id.et_money_pwd)
    DelEditText etMoneyPwd;
    @BindView(R.id.tv_phone_value)
    TextView tvPhoneValue;
    @BindView(R.id.tv_get_code2)
    TextView tvGetCode;
    @BindView(R.id.et_phone_code2)
    DelEditText etPhoneCode2;
    @BindView(R.id.tv_err_msg2)
    TextView tvErrMsg2;
    @BindView(R.id.tv_google_code_value)
    DelEditText tvGoogleCodeValue;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.phone_id)
    Group phoneId;
    @BindView(R.id.goole_id)
    Group gooleId;

    /**
     * Request object read from the "model" intent extra. onViewClicked fills it in place with the
     * codes and password before passing it to the presenter.
     */
    private AssetsModel model;

    @Override
    public MentionPresenter initPresenter() {
        return new MentionPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getString(R.string.mention_coin), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        // Only a status of exactly 1 shows an authenticator's input group; any other value hides
        // it. onViewClicked repeats the same test, so both places must change together or a hidden
        // field could become required.
        if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1) {
            gooleId.setVisibility(View.VISIBLE);
        } else {
            gooleId.setVisibility(View.GONE);
        }
        if (UserInfo.getInstance().getMobileAuthenticatorStatus() == 1) {
            // Shows the country code and the phone string returned by StringUtil.getPhone, joined
            // by one space.
            tvPhoneValue.setText(String.format("%s %s", UserInfo.getInstance().getCountryCode(), StringUtil.getPhone(UserInfo.getInstance().getPhone())));
            phoneId.setVisibility(View.VISIBLE);
        } else {
            phoneId.setVisibility(View.GONE);
        }
        // starMentionActivity puts this extra under the same "model" key.
        model = (AssetsModel) getIntent().getSerializableExtra("model");
    }

    @Override
    public void getCodeFinish() {
        // Runs only after the server accepted the code request, so RxHelper.getCode acts on the
        // send-code view just once per successful send.
        RxHelper.getCode(tvGetCode);
    }

    @Override
    public void getMentionCoinFinish() {
        // Subscribers are notified before the screens close. Then AppManager is asked to finish
        // MentionCoinActivity and AssetActivityDetail, and this activity finishes last.
        EventBus.getDefault().post(new EventModel<String>(10, ""));
        AppManager.getAppManager().finishActivity(MentionCoinActivity.class);
        AppManager.getAppManager().finishActivity(AssetActivityDetail.class);
        finish();
    }

    @Override
    public void getMentionCoinError() {
        // Turns the confirm button back on, after onViewClicked disabled it on submit, so the user
        // can try again.
        btnSure.setClickable(true);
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
     * Entry point for the screen: passes the model as a Serializable extra that initView reads
     * back.
     */
    public static void starMentionActivity(Context context, AssetsModel model) {
        Intent intent = new Intent(context, MentionActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mention;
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
     * Receives clicks from both the confirm button and the send-code text; the binding class
     * routes both here.
     */
    @OnClick({R.id.btn_sure, R.id.tv_get_code2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                String googleCode = StringUtil.getFromEdit(tvGoogleCodeValue);
                String phoneCode = StringUtil.getFromEdit(etPhoneCode2);
                String pwd = StringUtil.getFromEdit(etMoneyPwd);
                // Checks run in a fixed order: password, then the SMS code if enabled, then the
                // Google code if enabled. The first failure shows a toast and returns without
                // sending or disabling the button. Example: both authenticators are on, a password
                // is typed and the SMS field is empty. The SMS toast appears and the Google code
                // is never checked.
                if (pwd.isEmpty()) {
                    ToastUtil.makeShortText(mContext, R.string.please_enter_fund_psw);
                    return;
                }
                if (UserInfo.getInstance().getMobileAuthenticatorStatus() == 1) {
                    if (StringUtils.isEmpty(phoneCode)) {
                        ToastUtil.makeShortText(mContext, R.string.mention_SMS_verification_code);
                        return;
                    }
                    // A code is written into the model only when its authenticator is on;
                    // otherwise that field keeps whatever the model arrived with.
                    model.setSmsCode(phoneCode);
                }
                if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 1) {
                    if (StringUtils.isEmpty(googleCode)) {
                        ToastUtil.makeShortText(mContext, R.string.mention_GA_verification_code);
                        return;
                    }
                    model.setGoogleCode(googleCode);
                }
                model.setPayPwd(StringUtil.getFromEdit(etMoneyPwd));
                presenter.mentionCoin(model);
                // Disabled after the request starts so repeated taps cannot submit twice. Only
                // getMentionCoinError enables it again, because success closes the screen.
                btnSure.setClickable(false);
                break;
            case R.id.tv_get_code2:
                presenter.getCode();
                break;
        }
    }

}
