/*
 * Runs a two-tab login screen. Tab 0 holds FragmentLogin.newInstance(2) and is selected by
 * tv_phone_login; tab 1 holds FragmentLogin.newInstance(1) and is selected by tv_email_login. Both
 * fragments sit in one array and are switched by hide/show, tagged "appid"+position so they can be
 * found again after the activity is recreated. Tab clicks, and a sticky event of type 24 after a
 * password reset, first update the tab indicators and then the visible fragment. A language
 * selector compares the stored, starting and latest picks to decide whether to persist a change
 * and post event 13. Cancel and back choose how to return home from the "modifyPwd" extra and the
 * language comparison, then finish this activity.
 */
package com.obbero.rex.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.obbero.rex.R;
import com.obbero.rex.base.AppContext;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.FindPasswordEventBean;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.ui.login.fragmentlogin.FragmentLogin;
import com.obbero.rex.ui.login.fragmentlogin.LoginPresenter;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.JGuangUtil;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.utils.Utils;
import com.obbero.rex.widget.selectpop.SelectBean;
import com.obbero.rex.widget.selectpop.SelectPopupwindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.phone_view)
    View phoneView;
    @BindView(R.id.email_view)
    View emailView;
    @BindView(R.id.tv_phone_login)
    TextView tvPhoneLogin;
    @BindView(R.id.tv_email_login)
    TextView tvEmailLogin;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.rl_select_language)
    RelativeLayout rlSelectLanguage;

    /**
     * Index equals tab position; after a restore an entry can be null if no fragment with that tag
     * was found, and showFragment then creates it lazily.
     */
    private Fragment[] fragments;
    /**
     * Tab requested by the latest click or event; -1 until initView sets it to 0.
     */
    private int currentPosition = -1;
    /**
     * Tab currently shown, or -1 when none is; it is saved in onSaveInstanceState so a recreated
     * activity neither re-adds nor re-shows the same fragment.
     */
    private int prePosition;

    private List<SelectBean> list;
    private SelectPopupwindow selectLanguagePop;

    /**
     * oldSelect is the language at screen start, newSelect the latest pick and select the stored
     * value; cancel/back compare old with new, the picker compares select with new.
     */
    private String newSelect;
    private String oldSelect;
    private String select;
    private JGuangUtil jGuangUtil;
    /**
     * Used only for the delayed tab switch in getStickyEvent; onDestroy clears its queue.
     */
    private final Handler handler = new Handler();

    /**
     * 主页面跳转登录页面
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void startLoginActivity2(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 忘记密码修改成功登录页面
     */
    public static void startLoginActivity(Context context, int modifyPwd) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Cancel and back test only that this extra exists, so any value sends them through the
        // home-restart branch.
        intent.putExtra("modifyPwd", modifyPwd);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * On a fresh start both fragments are built but not yet added; on restore the fragment manager
     * has already re-attached them, so they are looked up by tag to avoid adding duplicates.
     */
    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        //恢复状态时取回已添加的fragment
        if (savedInstanceState == null) {
            fragments = getFragments();
            prePosition = -1;
        } else {
            fragments = new Fragment[2];
            fragments[0] = getSupportFragmentManager().findFragmentByTag("appid0");
            fragments[1] = getSupportFragmentManager().findFragmentByTag("appid1");
            prePosition = savedInstanceState.getInt("appidtab_select_pos");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        jGuangUtil = new JGuangUtil();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlSelectLanguage.getLayoutParams();
        // Pushes the language selector below the status bar, since getBarColor makes the bar
        // transparent and content is drawn under it.
        params.setMargins(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        rlSelectLanguage.setLayoutParams(params);
        titleBar.setToolBar("", false, -1, true, ResourceUtil.getContent
                (mContext, R.string.cancel), false, -1, false, "");
        titleBar.setBgColor(ResourceUtil.getColor(mContext, R.color.transparent));
        emailView.setVisibility(View.GONE);
        // After a restore with prePosition 1, showFragment(0) hides "appid1" and shows "appid0";
        // with prePosition 0 it returns at once.
        currentPosition = 0;
        setTabSelectStatus(currentPosition);
        showFragment(currentPosition);
        // Must run before cancel or back can fire, because both call oldSelect.equals(newSelect)
        // and those fields are only set here.
        setSelct();
    }


    @Override
    protected void initListener() {
        super.initListener();
        titleBar.setTvLeft2ClickListener(v -> {
            // A changed language goes through startMainActivity(mContext, 0); an unchanged one
            // uses the no-argument start.
            if (getIntent().hasExtra("modifyPwd")) {//重置密码后 直接回到首页
                AppManager.restartActivity(mContext, Home2Activity.class, 0);
            } else if (!oldSelect.equals(newSelect)) {
                //回到登录页面跳转到首页
                Home2Activity.startMainActivity(mContext, 0);
            } else {
                //回到登录页面跳转到首页
                Home2Activity.startMainActivity(mContext);
            }
            // Finishes by class through AppManager rather than calling finish() on this instance.
            AppManager.getAppManager().finishActivity(LoginActivity.class);
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Navigation happens only when Utils.isFastClick() returns true; either way the method
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && Utils.isFastClick()) {
            if (getIntent().hasExtra("modifyPwd")) {//重置密码后 直接回到首页
                AppManager.restartActivity(mContext, Home2Activity.class, 0);
            } else if (!oldSelect.equals(newSelect)) {
                Home2Activity.startMainActivity(mContext, 0);
            } else {
                Home2Activity.startMainActivity(mContext);
            }
            AppManager.getAppManager().finishActivity(LoginActivity.class);
        }
        return false;
    }

    private Fragment[] getFragments() {
        return new Fragment[]{getFragment(0),
                getFragment(1)};
    }

    /**
     * Any position other than 0 or 1 yields null.
     */
    private Fragment getFragment(int position) {
        switch (position) {
            case 0:
                return FragmentLogin.newInstance(2);
            case 1:
                return FragmentLogin.newInstance(1);
        }
        return null;
    }


    /**
     * Example: with prePosition 0 and position 1, fragments[0] is hidden, fragments[1] is added
     * under tag "appid1" if not yet added, then shown, and prePosition becomes 1.
     */
    private void showFragment(int position) {
        if (position == prePosition) {
            return;
        }
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (prePosition != -1 && fragments[prePosition] != null) {
            trans.hide(fragments[prePosition]);
        }

        if (fragments[position] == null) {
            fragments[position] = getFragment(position);
        }

        if (!fragments[position].isAdded()) {
            trans.add(R.id.layout_content, fragments[position], "appid" + position);
        }
        // commitAllowingStateLoss lets the commit run even after state is saved, for example from
        // the delayed handler callback, at the cost that this change may not survive a restore.
        trans.show(fragments[position]).commitAllowingStateLoss();
        prePosition = position;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in afterSetContentView.
        outState.putInt("appidtab_select_pos", prePosition);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed showFragment so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Only positions 0 and 1 change anything; the selected label is fully opaque and the other is
     * dimmed to 0.7.
     */
    private void setTabSelectStatus(int position) {
        switch (position) {
            case 0:
                phoneView.setVisibility(View.VISIBLE);
                emailView.setVisibility(View.GONE);
                tvPhoneLogin.setAlpha(1f);
                tvEmailLogin.setAlpha(0.7f);
                break;
            case 1:
                phoneView.setVisibility(View.GONE);
                emailView.setVisibility(View.VISIBLE);
                tvEmailLogin.setAlpha(1f);
                tvPhoneLogin.setAlpha(0.7f);
                break;
        }
    }

    @OnClick({R.id.tv_phone_login, R.id.tv_email_login})
    public void onViewClicked(View view) {
        // Each branch updates the indicators first and then swaps the fragment; showFragment
        // ignores a click on the tab already shown.
        switch (view.getId()) {
            case R.id.tv_phone_login:
                currentPosition = 0;
                setTabSelectStatus(currentPosition);
                showFragment(currentPosition);
                break;
            case R.id.tv_email_login:
                currentPosition = 1;
                setTabSelectStatus(currentPosition);
                showFragment(currentPosition);
                break;
        }
    }


    @Override
    protected boolean barTextIsDark() {
        return false;
    }

    @Override
    protected int getBarColor() {
        return R.color.transparent;
    }


    @Override
    protected void getStickyEvent(Object event) {
        if (event instanceof EventModel) {
            EventModel eventModel = (EventModel) event;
            switch (eventModel.getMessageType()) {
                case 24: //忘记密码
                    FindPasswordEventBean bean = (FindPasswordEventBean) eventModel.getData();
                    // With findPwdState 1, a non-empty countryCode selects tab 0, while a null or
                    // empty one selects tab 1; other states keep the current tab but still refresh
                    // the indicators.
                    if (bean.findPwdState == 1) {
                        if (!TextUtils.isEmpty(bean.countryCode)) {
                            currentPosition = 0;
                        } else {
                            currentPosition = 1;
                        }
                    }
                    setTabSelectStatus(currentPosition);
                    // Removing the sticky event stops it from being delivered again to a later
                    // subscriber.
                    EventBus.getDefault().removeStickyEvent(event);
                    //延迟切换到对应的登录页
                    handler.postDelayed(() -> showFragment(currentPosition), 1000);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public LoginPresenter initPresenter() {
        // No presenter is created for this activity.
        return null;
    }

    @OnClick(R.id.rl_select_language)
    public void onViewClicked() {
        showSelectLanguagePop();
    }

    private void showSelectLanguagePop() {
        // The popup is built once from list; its item listener is set again on every open.
        if (selectLanguagePop == null) {
            selectLanguagePop = DialogUtil.getSelectLanguagePop(this, list);
        }
        if (rlSelectLanguage != null)
            selectLanguagePop.showAsDropDown(rlSelectLanguage, 0, 20, 5);

        selectLanguagePop.setItemClickListener((baseMode, position) -> {
            newSelect = baseMode.getValue();
            ivCountry.setImageResource(baseMode.getDrawableLeft());
            tvCountry.setText(baseMode.getType());
            // Example: stored "CN" and an item whose value differs is picked, so the value is
            // persisted, event 13 is posted with whether it differs from the starting language,
            // select is refreshed and push tags are updated.
            if (!select.equals(newSelect)) {
                UserInfo.getInstance().setKV("com.obbero.rexLANGUAGE_RUN", newSelect);
                EventBus.getDefault().postSticky(new EventModel<>(13,
                        !oldSelect.equals(newSelect)));
                // Refreshing select means picking the same item again skips the persist and post.
                updateSelect();
                jGuangUtil.setJPushTags();
            }
            // The labels are redrawn for every pick, even an unchanged one, using the picked
            // position's language.
            tvPhoneLogin.setText(LanguageUtils.getString(mContext, R.string.phone_login, position));
            tvEmailLogin.setText(LanguageUtils.getString(mContext, R.string.email_login, position));
            titleBar.setTvLeft2(LanguageUtils.getString(mContext, R.string.cancel, position));
        });

    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    public void updateSelect() {
        select = UserInfo.getInstance().getValue("com.obbero.rexLANGUAGE_RUN");
    }

    /**
     * A stored value of "1" is replaced in memory only, by "CN" for a CN locale country and "US"
     * otherwise; any value other than "CN" marks the English item.
     */
    private void setSelct() {
        list = new ArrayList<>();
        list.add(new SelectBean("中文", "CN", R.drawable.ic_china_round));
        list.add(new SelectBean("English", "EN", R.drawable.ic_english_round));
        select = UserInfo.getInstance().getValue("com.obbero.rexLANGUAGE_RUN");
        if (select.equals("1")) {
            if (AppContext.instance.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                select = "CN";
            } else {
                select = "US";
            }

        }

        if (select.equals("CN")) {
            ivCountry.setImageResource(R.drawable.ic_china_round);
            tvCountry.setText("CN");
            list.get(0).setSelect(true);
        } else {
            ivCountry.setImageResource(R.drawable.ic_english_round);
            tvCountry.setText("EN");
            list.get(1).setSelect(true);
        }
        // Old and new start equal, so until the user picks, cancel and back treat the language as
        // unchanged.
        oldSelect = select;
        newSelect = select;
    }

    //判断非正常退出跳过来登录退出登录后判断直接回到首页
    public void loginOutFrom() {
        Intent intent = getIntent();
        if (2 == intent.getIntExtra("modifyPwd", 0) || 1 == intent.getIntExtra("modifyPwd", 0)) {
            Home2Activity.startMainActivity(mContext, 0);
        } else
            Home2Activity.startMainActivity(mContext, 0);
    }

    //判断登录页记录登录带过来的类型
    public boolean isLoginOut() {
        Intent intent = getIntent();
        // A missing extra reads as 0 and gives false; unlike the hasExtra checks, an extra of 0
        // also gives false here.
        return 2 == intent.getIntExtra("modifyPwd", 0) || 1 == intent.getIntExtra("modifyPwd", 0);
    }
}
