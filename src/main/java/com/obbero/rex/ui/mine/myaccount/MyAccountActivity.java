/*
 * Shows the signed-in user's account details as a fixed, non-paging list of option rows, and lets
 * the user rename themselves, copy an invite link or log out. getData asks the presenter to load
 * the profile, and the presenter calls back getDataFinish. That method caches the profile fields
 * in UserInfo and fills the rows by position. Tapping a row's end text either opens the rename
 * dialog or copies the link. A successful rename comes back through updateNameFinish, which
 * patches the shown row in place, and the logout button reaches onClick through its view binding.
 */
package com.obbero.rex.ui.mine.myaccount;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obbero.rex.R;
import com.obbero.rex.base.SwipeLoadMoreActivity;
import com.obbero.rex.bean.ItemOptionBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.login.LoginActivity;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.CalendarUtil;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.InputDialog;
import com.obbero.rex.widget.LinItemDecoration;
import com.obbero.rex.widget.PublicDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyAccountActivity extends SwipeLoadMoreActivity<MyAccountContract.MyAccountView, MyAccountPresenter, ItemOptionBean> implements MyAccountContract.MyAccountView {

    /**
     * Built on the first rename request and then kept, so later requests reuse the same dialog;
     * the positive listener reads the text field through it.
     */
    private InputDialog.InputDialogBuilder builder;
    private InputDialog inputDialog;

    @Override
    public MyAccountPresenter initPresenter() {
        return new MyAccountPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();

        titleBar.setToolBar(getString(R.string.my_account), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        titleBar.setBgColor(ResourceUtil.getColor(mContext, R.color.white));
        titleBar.setBottomLineVisibile(true);
    }


    @Override
    protected void initListener() {
        // Rows are told apart by comparing their start label with localized strings, so the match
        // follows the current language resources; taps on rows with any other label are ignored.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ItemOptionBean model = datas.get(position);
            switch (view.getId()) {
                case R.id.tv_end:
                    if (model.startData.equals(getString(R.string.nickname))) {
                        showInputDialog();
                    } else if (model.startData.equals(getString(R.string.invite_link))) {
                        // data3 of the invite-link row holds the invite URL set in getDataFinish.
                        StringUtil.copyString(model.data3);
                        ToastUtil.makeShortText(mContext, StringUtil.getString(R.string.copy_success));
                    }
                    break;
            }

        });
    }

    /**
     * 修改昵称弹框
     */
    private void showInputDialog() {
        // Both button listeners refer to inputDialog, which is assigned right after create and
        // before any click can fire.
        if (builder == null) {
            builder = new InputDialog.InputDialogBuilder(mContext).
                    setBtnType(0).
                    setCancel(true).
                    setShowEt1(true).
                    setLeftText(getString(R.string.cancel)).
                    setRightText(getString(R.string.sure)).
                    setTitle(getString(R.string.update_nick_name)).
                    setHinit1(getString(R.string.please_enter_name2)).
                    setNegativeButtonListener(v -> {
                        inputDialog.dismiss();
                    })
                    .setPositiveButtonListener(v -> {
                        String name = StringUtil.getFromEdit(builder.viewHolder.etDialogContent);
                        // Empty input keeps the dialog open and shows a prompt. Input of only
                        // spaces, for example "   ", trims to empty, so the dialog closes without
                        // a request. Any other input is sent untrimmed.
                        if (StringUtils.isEmpty(name)) {
                            ToastUtil.makeShortText(mContext, getString(R.string.please_enter_name2));
                            return;
                        }
                        if (StringUtils.isEmpty(name.trim())) {
                            inputDialog.dismiss();
                            return;
                        }
                        // The dialog stays open here and is dismissed only in updateNameFinish, so
                        // a failed request leaves it up for another try.
                        presenter.updateName(name);
                    });
            inputDialog = builder.create();
        }
        inputDialog.show();
    }


    /**
     * 按钮点击，弹框退出登陆
     *
     * @param view
     */
    @OnClick(R.id.btn_exit)
    public void onClick(View view) {
        DialogUtil.showExitDialog(mContext, new PublicDialog.PublicClickListener() {
            @Override
            public void leftClickListener() {
            }

            @Override
            public void rightClickListener() {
                // Access data is cleared first. The app then returns to Home2Activity, opens the
                // login screen over it and posts an event to EventBus subscribers.
                UserInfo.getInstance().clearAccess();
                AppManager.restartActivity(mContext, Home2Activity.class,0);
                LoginActivity.startLoginActivity(mContext);
                EventBus.getDefault().post(new EventModel<>(10, ""));

            }
        });
    }

    @Override
    protected void getData() {
        presenter.getData();
    }

    /**
     * Caches the profile fields in the UserInfo singleton, then fills a fresh row list by fixed
     * index. The list from getDataForMyAccount must therefore have at least seven rows in this
     * order: id, nickname, last login, status, invited code, invite code and invite link.
     */
    @Override
    public void getDataFinish(LoginBean model) {
        UserInfo.getInstance().setUserId(String.valueOf(model.getUid()));

        UserInfo.getInstance().setCountryCode(model.getCountryCode());
        UserInfo.getInstance().setAuthStatus(model.getAuthStatus());

        UserInfo.getInstance().setShowNickName(model.getNickName());
        UserInfo.getInstance().setPhone(model.getMobileNumber());

        UserInfo.getInstance().setEmail(model.getEmail());
        UserInfo.getInstance().setCapitalPass(model.isCapitalPass());

        UserInfo.getInstance().setMobileAuthenticatorStatus(model.getMobileAuthenticatorStatus());
        UserInfo.getInstance().setGoogleAuthenticatorStatus(model.getGoogleAuthenticatorStatus());

        List<ItemOptionBean> list = ItemOptionBean.getDataForMyAccount();
        list.get(0).endData2 = model.getUid();
        list.get(1).endData2 = model.getNickName();
        // A zero or negative time leaves the row's default text in place.
        if (model.getLastLoginTime() > 0) {
            list.get(2).endData2 = CalendarUtil.getTime(String.valueOf(model.getLastLoginTime()), 4);
        }
        // Account status comes from two flags. Both at 1 gives normal, only withdrawal at 1 gives
        // trade freeze and only trading at 1 gives withdraw freeze. Any other pair, for example
        // both at 0, also shows trade freeze.
        if (model.getExcStatus() == 1 && model.getWithdrawStatus() == 1) {
            list.get(3).endData2 = getString(R.string.normal);
        } else if (model.getExcStatus() == 0 && model.getWithdrawStatus() == 1) {
            list.get(3).endData2 = getString(R.string.trade_freeze);
        } else if (model.getExcStatus() == 1 && model.getWithdrawStatus() == 0) {
            list.get(3).endData2 = getString(R.string.withdraw_freeze);
        } else {
            list.get(3).endData2 = getString(R.string.trade_freeze);
        }


        // Null codes become empty strings, so the row shows blank text instead of null.
        list.get(4).endData2 = model.getInvitedCode() != null ? model.getInvitedCode() : "";
        list.get(5).endData2 = model.getInviteCode() != null ? model.getInviteCode() : "";

        list.get(6).data3 = model.getInviteUrl();

        setData(list);
    }

    @Override
    public void updateNameFinish(String name) {
        UserInfo.getInstance().setShowNickName(name);
        // Patches the nickname row in place instead of reloading the whole profile; UserInfo gets
        // the new name as well.
        datas.get(1).endData2 = name;
        adapter.notifyDataSetChanged();
        inputDialog.dismiss();

        EventBus.getDefault().post(new EventModel<>(1));
    }


    @Override
    protected void convertView(BaseViewHolder helper, ItemOptionBean item) {
        helper.setText(R.id.tv_start, item.startData);
        helper.setText(R.id.tv_end2, item.endData2);
        helper.setText(R.id.tv_end, item.endData);
        helper.setText(R.id.tv_three, item.data3);

        TextView tv_end2 = helper.getView(R.id.tv_end2);
        if (StringUtils.isEmpty(item.endData)) {
            helper.setGone(R.id.tv_end, false);
            ((ConstraintLayout.LayoutParams) tv_end2.getLayoutParams()).setMarginEnd(SizeUtils.dp2px(15));
        } else {
            helper.setGone(R.id.tv_end, true);
            ((ConstraintLayout.LayoutParams) tv_end2.getLayoutParams()).setMarginEnd(SizeUtils.dp2px(10));
        }

        helper.setGone(R.id.tv_three, !StringUtils.isEmpty(item.data3));
        // Registers tv_end as a child-click target, so taps on it reach the listener set in
        // initListener.
        helper.addOnClickListener(R.id.tv_end);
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
     * 重写noNetView重试事件
     */
    @Override
    protected void initNoNteListener() {
        // A retry from the no-network view reloads the profile.
        super.initNoNteListener();
        getData();
    }

    @Override
    public void netError(Throwable e) {
        // Only an empty screen switches to the no-network view; rows already shown stay up after a
        // failed reload.
        if (datas == null || datas.size() == 0) {
            showNoNetView();
        }
    }

    @Override
    public void netSuccess() {
        hideNoNetView();
    }

    @Override
    public boolean refreshEnable() {
        // Refresh and load-more are both off because the whole list comes from one profile
        // request.
        return false;
    }

    @Override
    public boolean loadMoreEnable() {
        return false;
    }

    @Override
    protected RecyclerView.ItemDecoration getRecylerItemDecoration() {

        return new LinItemDecoration(SizeUtils.dp2px(10), false);
    }

    @Override
    protected int getBackgroundColor() {
        return ResourceUtil.getColor(mContext, R.color.white);
    }

    @Override
    protected boolean isSetNoNetView() {
        return true;
    }

    /**
     * 开启activity
     */
    public static void startActivity(Context context) {
        // Needs no extras; the screen loads its own data through the presenter.
        context.startActivity(new Intent(context, MyAccountActivity.class));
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
    protected int getGridLayoutManagerCount() {
        return 1;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_myaccount;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected int getLayoutManager() {
        return 1;
    }

}
