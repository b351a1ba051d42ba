/*
 * Shows a fingerprint unlock screen for the signed-in account: it displays the account's phone or
 * email, then checks whether the device has fingerprint hardware with an enrolled print. The check
 * runs from initView and again on each tap of iv_touch. If it passes, a FingerFragment dialog
 * opens; otherwise a password dialog is shown whose right button, like tv_other, opens
 * LoginActivity. A successful scan clears the need-finger flag in UserInfo and posts EventBus
 * events chosen by the fingerTouchType extra, then closes the screen.
 */
package com.obbero.rex.ui.mine.touch;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.ui.login.LoginActivity;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.PublicDialog;
import com.xuelianx.fingerlib.FingerFragment;
import com.xuelianx.fingerlib.FingerprintIdentify;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 指纹登录
 */
public class TouchActivity extends BaseActivity {
    @BindView(R.id.tv_account)
    TextView tvAccount;


    /**
     * Returns without launching when AppManager reports a TouchActivity as the current activity,
     * so repeated requests don't open a second copy.
     */
    public static void startTouchActivity(Context mActivity, int fingerTouchType) {
        if (AppManager.getAppManager().currentActivity() != null && AppManager.getAppManager().currentActivity().getClass().equals(TouchActivity.class)) {
            return;
        }
        Intent intent = new Intent(mActivity, TouchActivity.class);
        intent.putExtra("fingerTouchType", fingerTouchType);
        mActivity.startActivity(intent);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_touch;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.white;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar("", true, R.drawable.ic_finish, false, "", false, -1, false, "");
        // Any stored phone wins, passed through StringUtil.getPhone whether or not an email also
        // exists; only an empty phone falls back to the email text.
        if (!UserInfo.getInstance().getPhone().isEmpty() && !UserInfo.getInstance().getEmail().isEmpty()) {
            tvAccount.setText((StringUtil.getPhone(UserInfo.getInstance().getPhone())));
        } else if (!UserInfo.getInstance().getPhone().isEmpty()) {
            tvAccount.setText((StringUtil.getPhone(UserInfo.getInstance().getPhone())));
        } else {
            tvAccount.setText(UserInfo.getInstance().getEmail());
        }

        showFinger();
    }

    /**
     * 刷新指纹
     */
    public void showFinger() {
        // The status callback is empty; a fresh instance is built on every call and used only for
        // the two capability checks below.
        FingerprintIdentify fingerprintIdentify = new FingerprintIdentify(mContext.getApplicationContext(), status -> {

        });
        // Both checks must pass; hardware with no enrolled fingerprint also leads to the password
        // dialog, whose left button does nothing.
        if (fingerprintIdentify.isHardwareEnable() && fingerprintIdentify.isRegisteredFingerprint()) {
            showFingerFragment();
        } else {
            DialogUtil.showPswDialog(mContext, new PublicDialog.PublicClickListener() {
                @Override
                public void rightClickListener() {
                    LoginActivity.startLoginActivity(mContext);
                }

                @Override
                public void leftClickListener() {

                }
            });
        }
    }

    /**
     * Tapping the fingerprint icon reruns the full capability check rather than opening the dialog
     * directly.
     */
    @OnClick({R.id.iv_touch, R.id.tv_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_touch:
                showFinger();
                break;
            case R.id.tv_other:
                LoginActivity.startLoginActivity(mContext);
                break;
            default:

                break;
        }
    }


    /**
     * Shows the dialog through the platform fragment manager and registers the callback right
     * after show; only onSuccess acts, while onError and onCancel just log.
     */
    public void showFingerFragment() {
        FingerFragment fingerFragment = new FingerFragment();
        fingerFragment.show(this.getFragmentManager(), "fingerFragment");
        fingerFragment.setmFragmentCallBack(new FingerFragment.Callback() {
            @Override
            public void onSuccess() {
                LogUtils.eTag("fingerFragment", "onSuccess");
                UserInfo.getInstance().setNeedFinger(false);
                EventBus.getDefault().post(new EventModel(10, ""));
                // Event 10 is already posted for every success; this maps fingerTouchType to one
                // more event: 15, 16 and 17 are re-posted as-is, 1 posts (25, false) and 0 posts
                // (25, true). Any other value, or a missing extra read as -1, adds nothing. E.g.
                // startTouchActivity(ctx, 0) ends with event 10 then (25, true), and finish runs
                // after either way.
                if (getIntent().hasExtra("fingerTouchType")) {
                    int frontType = getIntent().getIntExtra("fingerTouchType", -1);

                    switch (frontType) {
                        case 17:
                            EventBus.getDefault().post(new EventModel(17, ""));
                            break;
                        case 16:
                            EventBus.getDefault().post(new EventModel(16, ""));
                            break;
                        case 15:
                            EventBus.getDefault().post(new EventModel(15, ""));
                            break;
                        case 1:
                            EventBus.getDefault().post(new EventModel(25, false));

                            break;
                        case 0:
                            EventBus.getDefault().post(new EventModel(25, true));
                            break;
                        default:
                            break;
                    }
                }
                finish();
            }

            @Override
            public void onError() {
                LogUtils.eTag("fingerFragment", "onError");
            }

            @Override
            public void onCancel() {
                LogUtils.eTag("fingerFragment", "onCancel");
            }
        });
    }


}
