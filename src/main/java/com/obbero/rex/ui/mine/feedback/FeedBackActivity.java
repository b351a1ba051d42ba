/*
 * Collects a feedback type from a bottom dialog plus title, description, phone and name, and hands
 * them as a FeedbackModel to FeedBackPresenter. The presenter shows progress, hides it again
 * whatever the outcome, and calls feedbackFinish only on success. The type label and rqType start
 * in step on the first array entry and change together in the dialog's click listener. The submit
 * button's look follows whether both required fields hold text.
 */
package com.obbero.rex.ui.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.model.FeedbackModel;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.widget.CheckEditAndCheckBoxForButton;
import com.obbero.rex.widget.selectpop.SelectFromBottomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * New-feedback form: type, title, description and the optional contact fields go to the server;
 * on success event 12 makes the feedback list go to its first tab and reload.
 */
public class FeedBackActivity extends BaseActivity<FeedBackContract.FeedBackView, FeedBackPresenter> implements FeedBackContract.FeedBackView {
    private TextView tvType;
    private EditText etTitle;
    private EditText etDescribe;
    private EditText etPhone;
    private EditText etName;
    private TextView tvSure;
    private SelectFromBottomDialog typeDialog;
    /**
     * 1-based index into dialog_select_feedback; the first type is preselected, as the dialog
     * highlights the first row until another is picked.
     */
    private int rqType = 1;

    @Override
    public FeedBackPresenter initPresenter() {
        return new FeedBackPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.feedback), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBottomLineVisibile(true);
        tvType = findViewById(R.id.tv_type);
        etTitle = findViewById(R.id.et_title);
        etDescribe = findViewById(R.id.et_describe);
        etPhone = findViewById(R.id.et_phone);
        etName = findViewById(R.id.et_name);
        tvSure = findViewById(R.id.tv_sure);
        // Shows entry 0 of the array, the label that matches the starting rqType of 1.
        tvType.setText(ResourceUtil.getStringArray(mContext, R.array.dialog_select_feedback)[0]);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvType.setOnClickListener(v -> {
            // The dialog is built and its listener attached on the first tap only; later taps
            // reopen the same instance instead of building a new one.
            if (typeDialog == null) {
                typeDialog = DialogUtil.getBottomDialog(this, 0);
                // The dialog's rows carry their 1-based position as type.
                typeDialog.setItemClickListener((bean, position) -> {
                    rqType = Integer.parseInt(bean.getType());
                    tvType.setText(bean.getTitle());
                });
            }
            typeDialog.show();
        });
        // Submit is enabled only while both title and description hold text.
        CheckEditAndCheckBoxForButton button = new CheckEditAndCheckBoxForButton(tvSure);
        button.addEditText(etTitle, etDescribe);
        // Blue background while submit is enabled, gray otherwise; the listener changes nothing
        // but the background.
        button.setListener(enable -> tvSure.setBackgroundResource(enable
                ? R.drawable.shape_set_password_sure_btn_blue : R.drawable.shape_set_password_sure_btn_gray));
        // Builds the model at tap time from the current fields; phone and name are sent as read,
        // empty or not, since they are optional.
        tvSure.setOnClickListener(v -> {
            FeedbackModel model = new FeedbackModel();
            model.setRqType(rqType);
            model.setRqTitle(StringUtil.getFromEdit(etTitle));
            model.setRqDescribe(StringUtil.getFromEdit(etDescribe));
            model.setMobile(StringUtil.getFromEdit(etPhone));
            model.setUserName(StringUtil.getFromEdit(etName));
            presenter.feedback(model);
        });
    }

    @Override
    public void feedbackFinish() {
        // The toast and the event go out before finish(), so the feedback list reloads while this
        // screen closes.
        ToastUtil.makeShortText(mContext, R.string.save_ok);
        EventBus.getDefault().post(new EventModel<>(12, ""));
        finish();
    }

    @Override
    public void showProgress() {
        // hudLoader is the progress overlay inherited from the base activity, shown for the length
        // of the request.
        hudLoader.show();
    }

    @Override
    public void hideProgress() {
        hudLoader.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean barTextIsDark() {
        return true;
    }

    @Override
    protected int getBarColor() {
        return R.color.white;
    }

    /**
     * No extras: the form always starts on the first type with empty fields.
     */
    public static void starActivity(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }
}
