/*
 * Lets the user bind an email address in two server rounds. A tap on the code button validates the
 * address and asks the presenter to send a code. A tap on the confirm button validates the address
 * and the code, stores them in testPostCodeModel and asks the presenter to check the code. The
 * presenter then calls back into testEmail, and only a passing check leads to the bind request.
 * That request ends in bindEmailOk, which updates the cached user info and closes the screen.
 */
package com.obbero.rex.ui.mine.bindemail;

import android.content.Context;
import android.content.Intent;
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
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.RxHelper;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.DelEditText;

import org.greenrobot.eventbus.EventBus;

public class BindEmailActivity extends BaseActivity<BindEmailContract.BindEmailView, BindEmailPresenter> implements BindEmailContract.BindEmailView {
    @BindView(R.id.et_email)
    DelEditText etEmail;
    @BindView(R.id.tv_get_code2)
    TextView tvGetCode2;
    @BindView(R.id.et_email_code2)
    DelEditText etEmailCode2;
    @BindView(R.id.tv_err_code2)
    TextView tvErrCode2;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private String email;
    private String code;
    /**
     * Holds the code and address from the last confirm tap, so the pair checked by testEmail is
     * the same pair later sent to bindEmail; it stays null until the first confirm tap.
     */
    private TestPostCodeModel testPostCodeModel;

    @Override
    public BindEmailPresenter initPresenter() {
        return new BindEmailPresenter(this);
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
        return R.layout.activity_bind_email;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(getString(R.string.bind_email), true, com.obbero.rex.R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
    }

    @Override
    public void getCode() {
        // Called by the presenter once the send-code request succeeds; the code button is handed
        // to RxHelper.getCode.
        RxHelper.getCode(tvGetCode2);
    }

    @Override
    public void bindEmailOk() {
        // Broadcasts EventModel type 2 on the default EventBus, then caches the address from the
        // input field in UserInfo and finishes.
        EventBus.getDefault().post(new EventModel(2));
        UserInfo.getInstance().setEmail(StringUtil.getFromEdit(etEmail));
        finish();
    }

    @Override
    public void testEmail(boolean pass) {
        // A passing check starts the bind request with the pair saved on the confirm tap; a failed
        // one only shows the wrong-or-expired toast, so the screen stays open for another try.
        if (pass) {
            presenter.bindEmail(testPostCodeModel);
        } else {
            ToastUtil.makeShortText(mContext, R.string.email_code_error_expired);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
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
        mContext.startActivity(new Intent(mContext, BindEmailActivity.class));
    }

    /**
     * Both clickable views route here. Each branch checks its inputs in order and returns with a
     * toast on the first failure, so no request starts for empty or malformed input.
     */
    @OnClick({R.id.tv_get_code2, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code2:
                // The address is saved to the email field; empty input is caught first, so its own
                // message shows instead of the invalid-address one.
                email = StringUtil.getFromEdit(etEmail);
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.makeShortText(mContext, R.string.please_enter_email);
                    return;
                }
                if (!RegexUtils.isEmail(email)) {
                    ToastUtil.makeShortText(mContext, R.string.input_valid_email);
                    return;
                }
                // The request carries the address and the literal 10, built through
                // PostCodeModel's two-argument constructor.
                PostCodeModel postCodeModel = new PostCodeModel(email, 10);
                presenter.getCode(postCodeModel);
                break;
            case R.id.btn_sure:
                // Address and code are both read before any check. The code is checked last, so an
                // empty address is reported even when the code is also empty.
                email = StringUtil.getFromEdit(etEmail);
                code = StringUtil.getFromEdit(etEmailCode2);
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.makeShortText(mContext, R.string.please_enter_email);
                    return;
                }
                if (!RegexUtils.isEmail(email)) {
                    ToastUtil.makeShortText(mContext, R.string.input_valid_email);
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    ToastUtil.makeShortText(mContext, R.string.please_enter_email_code);
                    return;
                }
                // Saved to the field before the request so that testEmail can reuse it after the
                // asynchronous check returns.
                testPostCodeModel = new TestPostCodeModel(code, email);
                presenter.testEmail(testPostCodeModel);
                break;
        }
    }
}
