/*
 * Hosts two FragmentRegister tabs, created with arguments 1 and 2, and switches between them by
 * hiding the shown fragment and showing the selected one. Each fragment is added under the tag
 * "appid" plus its index, and the shown index is saved under "appidtab_select_pos". After
 * recreation, afterSetContentView uses these to find the existing fragments again. initView reads
 * prePosition, which afterSetContentView sets, so afterSetContentView must run first. The tab
 * labels and indicators are restyled by setTabSelectStatus on each switch.
 */
package com.obbero.rex.ui.register;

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
import com.obbero.rex.ui.login.fragmentlogin.LoginPresenter;
import com.obbero.rex.ui.register.fragmentregister.FragmentRegister;
import com.obbero.rex.utils.DisplayUtil;
import com.obbero.rex.utils.ResourceUtil;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tv_phone_register)
    TextView tvPhoneRegister;
    @BindView(R.id.tv_email_register)
    TextView tvEmailRegister;
    @BindView(R.id.phone_view)
    View phoneView;
    @BindView(R.id.email_view)
    View emailView;

    /**
     * Starts at -1 and is set in initView from the restored tab or the "position" extra,
     * defaulting to 0.
     */
    private int currentPosition = -1;//当前选择的fragment的位置
    /**
     * Index of the fragment currently shown, or -1 when none is shown yet. showFragment hides this
     * fragment and skips a switch to the same index.
     */
    private int prePosition;
    /**
     * Holds two slots indexed by tab. After a restore a slot can be null if no fragment with its
     * tag was found, and showFragment fills it on demand.
     */
    private Fragment[] fragments;


    @Override
    protected void initView() {
        super.initView();
        titleBar.setToolBar(ResourceUtil.getContent(mContext, R.string.title_register), true, R.drawable.ic_finish, false, "", false, -1, false, "");
        emailView.setVisibility(View.GONE);
        // On a fresh start prePosition is -1, so the "position" extra is used, with 0 when it is
        // absent. On a restore with saved tab 1, currentPosition becomes 1, and showFragment then
        // does nothing because the index equals prePosition.
        currentPosition = prePosition != -1 ? prePosition : getIntent().getIntExtra("position", 0);
        setTabSelectStatus(currentPosition);
        showFragment(currentPosition);
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            fragments = getFragments();
            prePosition = -1;
        } else {
            // Reuses the fragments the FragmentManager re-created, looked up by tag, so that no
            // second copies are added over them.
            fragments = new Fragment[2];
            fragments[0] = getSupportFragmentManager().findFragmentByTag("appid0");
            fragments[1] = getSupportFragmentManager().findFragmentByTag("appid1");
            prePosition = savedInstanceState.getInt("appidtab_select_pos");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The shown tab index is saved, and afterSetContentView reads it back into prePosition.
        outState.putInt("appidtab_select_pos", prePosition);
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleBar.setIvLeft1ClickListener((View v) -> {
            finishRegister();
        });
    }

    public void finishRegister() {
        // Any exception from the cast or the toLogin call is caught and ignored, and the tap then
        // has no effect.
        try {
            ((FragmentRegister) (fragments[currentPosition])).toLogin();
        } catch (Exception e) {

        }
    }

    private Fragment[] getFragments() {
        Fragment fragments[] = new Fragment[2];
        fragments[0] = getFragment(0);
        fragments[1] = getFragment(1);
        return fragments;
    }

    /**
     * Tab 0 maps to FragmentRegister.newInstance(1) and tab 1 to newInstance(2); any other index
     * returns null.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = FragmentRegister.newInstance(1);
                break;
            case 1:
                fragment = FragmentRegister.newInstance(2);
                break;
        }
        return fragment;
    }

    private void showFragment(int position) {
        // Example of a switch from 0 to 1: fragments[0] is hidden, fragments[1] is created if null
        // and added under "appid1" if not yet added, then shown and committed, and prePosition
        // becomes 1.
        if (position != prePosition) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (prePosition != -1 && fragments[prePosition] != null) {
                transaction.hide(fragments[prePosition]);
            }
            if (fragments[position] == null) {
                fragments[position] = getFragment(position);
            }
            // A fragment is added only once, which keeps a single instance under each tag for
            // lookup after recreation.
            if (!fragments[position].isAdded()) {
                transaction.add(R.id.layout_content, fragments[position],
                        "appid" + position);
            }
            transaction.show(fragments[position]).commit();
            prePosition = position;
        }
    }

    /**
     * Index 0 highlights the phone tab and index 1 the email tab, through colour, icon, alpha and
     * the indicator view; other values change nothing.
     */
    private void setTabSelectStatus(int index) {
        switch (index) {
            case 0:
                tvPhoneRegister.setTextColor(getResources().getColor(R.color.blue_17a3f3));
                tvEmailRegister.setTextColor(getResources().getColor(R.color.black_text));
                DisplayUtil.setDrawbleLeft(mContext, tvPhoneRegister, R.drawable.ic_register_phone_blue, 5);
                DisplayUtil.setDrawbleLeft(mContext, tvEmailRegister, R.drawable.ic_registere_email_gray, 5);
                phoneView.setVisibility(View.VISIBLE);
                emailView.setVisibility(View.GONE);
                tvPhoneRegister.setAlpha(1.0f);
                tvEmailRegister.setAlpha(0.7f);
                break;
            case 1:
                tvEmailRegister.setTextColor(getResources().getColor(R.color.blue_17a3f3));
                tvPhoneRegister.setTextColor(getResources().getColor(R.color.black_text));
                DisplayUtil.setDrawbleLeft(mContext, tvEmailRegister, R.drawable.ic_register_email_blue, 5);
                DisplayUtil.setDrawbleLeft(mContext, tvPhoneRegister, R.drawable.ic_register_phone_gray, 5);
                phoneView.setVisibility(View.GONE);
                emailView.setVisibility(View.VISIBLE);
                tvEmailRegister.setAlpha(1.0f);
                tvPhoneRegister.setAlpha(0.7f);
            default:
        }
    }

    /**
     * Both labels set the current index, restyle the tabs and switch fragments; a tap on the tab
     * already shown only restyles it.
     */
    @OnClick({R.id.tv_phone_register, R.id.tv_email_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_register:
                currentPosition = 0;
                setTabSelectStatus(currentPosition);
                showFragment(currentPosition);
                break;
            case R.id.tv_email_register:
                currentPosition = 1;
                setTabSelectStatus(currentPosition);
                showFragment(currentPosition);
                break;
        }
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
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public LoginPresenter initPresenter() {
        // No presenter is used; each registration fragment handles its own work.
        return null;
    }

    public static void startRegisterActivity(Context ctx) {
        Intent intent = new Intent(ctx, RegisterActivity.class);
        ctx.startActivity(intent);
    }

    public static void startRegisterActivity(Context ctx, int position) {
        Intent intent = new Intent(ctx, RegisterActivity.class);
        // The extra is read in initView as the starting tab.
        intent.putExtra("position", position);
        ctx.startActivity(intent);
    }
}
