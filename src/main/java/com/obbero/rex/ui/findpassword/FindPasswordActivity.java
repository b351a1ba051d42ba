/*
 * Shows the password-recovery screen with two tabs, phone at index 0 and email at index 1. Each
 * tab is backed by a FragmentFindpassword created with type 1 or type 2. The fragments array must
 * be filled by afterSetContentView before showFragment runs; initView then reads the "position"
 * extra, restyles the tabs and shows that fragment. showFragment hides the fragment recorded in
 * prePosition and adds or shows the new one under the tag "appid" plus its index. prePosition is
 * saved so a recreated activity can find the same fragments by tag, and tab clicks and the toolbar
 * back button act through currentPosition.
 */
package com.obbero.rex.ui.findpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.ui.findpassword.fragmentfindpassword.FragmentFindpassword;
import com.obbero.rex.ui.login.fragmentlogin.LoginPresenter;
import com.obbero.rex.utils.DisplayUtil;
import com.obbero.rex.utils.ResourceUtil;

/**
 * 忘记密码界面
 */
public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_phone_find_password)
    TextView tvPhoneFindPassword;
    @BindView(R.id.tv_email_find_password)
    TextView tvEmailFindPassword;
    @BindView(R.id.phone_view)
    View phoneView;
    @BindView(R.id.email_view)
    View emailView;
    /**
     * Two slots indexed by tab position; after recreation a slot is null when the manager held no
     * fragment under its tag, and showFragment then creates it.
     */
    private Fragment[] fragments;
    /**
     * Index of the fragment currently shown, or -1 before any has been shown; this value is
     * written to the saved state.
     */
    private int prePosition;
    /**
     * Tab the user selected; it is -1 until initView reads the launch extra.
     */
    private int currentPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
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
    public LoginPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.find_password)
                , true, R.drawable.ic_finish, false, "", false,
                -1, false, "");
        emailView.setVisibility(View.GONE);
        // 获取选择的入口
        currentPosition = getIntent().getIntExtra("position", 0);
        setTabSelectStatus(currentPosition);
        showFragment(currentPosition);
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // On a first launch both fragments are created at once, but neither is added to the
            // manager until showFragment runs.
            fragments = getFragments();
            prePosition = -1;
        } else {
            // After recreation the manager has already restored any fragment that was added, so
            // they are looked up by the tags showFragment used instead of creating duplicates; a
            // tab that was never opened comes back null.
            fragments = new Fragment[2];
            fragments[0] = getSupportFragmentManager().findFragmentByTag("appid" + 0);
            fragments[1] = getSupportFragmentManager().findFragmentByTag("appid" + 1);
            // The index of the fragment that was shown is saved under this key in
            // onSaveInstanceState.
            prePosition = savedInstanceState.getInt("appidtab_select_pos");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("appidtab_select_pos", prePosition);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 监听返回按钮
        titleBar.setIvLeft1ClickListener((view) -> {
            finishRegister();
        });
    }

    /**
     * Hands back navigation to the fragment of the selected tab, whose toLogin posts an event and
     * finishes this activity; any exception from the lookup or cast is caught and ignored, leaving
     * the screen open.
     */
    public void finishRegister() {
        try {
            ((FragmentFindpassword) fragments[currentPosition]).toLogin();
        } catch (Exception e) {

        }
    }

    private Fragment[] getFragments() {
        return new Fragment[]{
                getFragment(0), getFragment(1)
        };
    }

    /**
     * Maps a tab index to a fragment type: 0 gives type 1 and 1 gives type 2; any other index
     * returns null.
     */
    private Fragment getFragment(int position) {

        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = FragmentFindpassword.newInstance(1);
                break;
            case 1:
                fragment = FragmentFindpassword.newInstance(2);
                break;
        }
        return fragment;
    }

    //  显示碎片
    private void showFragment(int position) {
        // Selecting the tab that is already shown does nothing, so a repeated tap starts no
        // transaction.
        if (position != prePosition) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // The previous fragment is hidden rather than removed, so its entered text survives a
            // tab switch.
            if (prePosition != -1 && fragments[prePosition] != null) {
                ft.hide(fragments[prePosition]);
            }
            if (fragments[position] == null) {
                fragments[position] = getFragment(position);
            }
            if (!fragments[position].isAdded()) {
                // The tag must match the one afterSetContentView looks up. Example: going from
                // phone to email hides appid0 and, on the first visit, adds appid1; going back
                // only hides appid1 and shows appid0.
                ft.add(R.id.layout_content, fragments[position], "appid" + position);
            }
            ft.show(fragments[position]).commit();
            prePosition = position;
        }

    }

    /**
     * 改变Tab样式
     *
     * @param currentTabPosition
     */
    private void setTabSelectStatus(int currentTabPosition) {
        // Gives the chosen tab blue text, a blue icon, full opacity and a visible underline view,
        // and gives the other tab gray styling at 0.7 alpha; indexes other than 0 and 1 change
        // nothing.
        switch (currentTabPosition) {
            case 0:
                tvPhoneFindPassword.setTextColor(getResources().getColor(R.color.blue_17a3f3));
                tvEmailFindPassword.setTextColor(getResources().getColor(R.color.black_text));
                DisplayUtil.setDrawbleLeft(mContext, tvPhoneFindPassword, R.drawable.ic_register_phone_blue, 5);
                DisplayUtil.setDrawbleLeft(mContext, tvEmailFindPassword, R.drawable.ic_registere_email_gray, 5);
                phoneView.setVisibility(View.VISIBLE);
                emailView.setVisibility(View.GONE);
                tvPhoneFindPassword.setAlpha(1.0f);
                tvEmailFindPassword.setAlpha(0.7f);
                break;
            case 1:
                tvEmailFindPassword.setTextColor(getResources().getColor(R.color.blue_17a3f3));
                tvPhoneFindPassword.setTextColor(getResources().getColor(R.color.black_text));
                DisplayUtil.setDrawbleLeft(mContext, tvEmailFindPassword, R.drawable.ic_register_email_blue, 5);
                DisplayUtil.setDrawbleLeft(mContext, tvPhoneFindPassword, R.drawable.ic_register_phone_gray, 5);
                phoneView.setVisibility(View.GONE);
                emailView.setVisibility(View.VISIBLE);
                tvEmailFindPassword.setAlpha(1.0f);
                tvPhoneFindPassword.setAlpha(0.7f);
                break;
        }

    }

    @OnClick({R.id.tv_phone_find_password, R.id.tv_email_find_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_find_password:
                // currentPosition is set before the fragment is shown, so finishRegister acts on
                // the tab now visible.
                currentPosition = 0;
                setTabSelectStatus(currentPosition);
                showFragment(currentPosition);
                break;
            case R.id.tv_email_find_password:
                currentPosition = 1;
                setTabSelectStatus(currentPosition);
                showFragment(currentPosition);
                break;
        }
    }

    /**
     * Opens on the phone tab, because no position extra is set.
     */
    public static void startFindPasswordActivity(Context context) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * position must be 0 or 1 to match a fragment slot.
     */
    public static void startFindPasswordActivity(Context context, int position) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
