/*
 * Hosts the home screen as four tab pages in a pager whose swiping is turned off, with a bottom
 * navigation bar as the only way to change pages besides code and bus events. initView registers a
 * connectivity receiver, builds the bar and pager, and offers a notification-settings prompt on
 * first open; onDestroy unregisters that receiver and disconnects the socket manager. initData
 * asks HomePresenter for a version check, which calls back into updateVersion to show an update
 * dialog. getEvent lets other screens switch tabs or restyle the status bar, and two back presses
 * within two seconds exit the app.
 */
package com.obbero.rex.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationManagerCompat;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.obbero.rex.R;
import com.obbero.rex.base.AppContext;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.base.LazyFragment;
import com.obbero.rex.bean.FirBean;
import com.obbero.rex.socket.NetStatusReceiver;
import com.obbero.rex.socket.WsManager;
import com.obbero.rex.ui.asset.FragmentAsset;
import com.obbero.rex.ui.exchange.FragmentExchange;
import com.obbero.rex.ui.main.FragmentMain;
import com.obbero.rex.ui.mine.FragmentMine;
import com.obbero.rex.ui.mine.touch.TouchActivity;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.EventModel;
import com.obbero.rex.utils.ResourceUtil;
import com.obbero.rex.utils.StringUtil;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.utils.WebViewUtils;
import com.obbero.rex.widget.NoScrollViewPager;
import com.obbero.rex.widget.PublicDialog;

/**
 * 主页
 */

public class Home2Activity extends BaseActivity<HomeContract.HomeView, HomePresenter> implements HomeContract.HomeView {

    /**
     * Filled by Home2Activity_ViewBinding; setupWithViewPager in initBottom links its selection to
     * mFlContainer.
     */
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationViewEx mBottomNavigationBar;
    /**
     * setNoScroll(true) in initBottom disables swiping, so pages change only through
     * setCurrentItem calls from the bar listener, the "pos" extra or events.
     */
    @BindView(R.id.fl_container)
    NoScrollViewPager mFlContainer;
    /**
     * Stays null until registerNetService runs, which is why onDestroy checks it before
     * unregistering.
     */
    private NetStatusReceiver netBroadcastReceiver;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home2;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter(this);
    }

    /**
     * Lazily filled by MainPagerAdapter.getItem and indexed by tab position 0 to 3, so each page
     * is created once per activity instance.
     */
    private LazyFragment[] fragments = new LazyFragment[4];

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
        // The receiver is registered before the tabs are built and stays registered until
        // onDestroy.
        registerNetService();
        initBottom();

        //检测通知权限
        if (UserInfo.getInstance().isFirstOpen()) {
            // The first-open flag is cleared whether or not notifications are enabled, so this
            // prompt is offered only while isFirstOpen is still true.
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(AppContext.context());
            boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
            if (!isOpened) {
                //如果没有打开
                UserInfo.getInstance().setFirstOpen(false);
                DialogUtil.showNotificationDialog(mContext, new PublicDialog.PublicClickListener() {
                    @Override
                    public void rightClickListener() {
                        //立即设置，跳转设置页面
                        gotoSet();
                    }

                    @Override
                    public void leftClickListener() {
                    }
                });
            } else {
                UserInfo.getInstance().setFirstOpen(false);
            }
        }
    }

    /**
     * Opens the system settings screen where the user can enable notifications for this app.
     */
    private void gotoSet() {
        // Example: on API 23 the first branch opens the per-app notification settings with the
        // package name and uid extras; on API 26 or below API 21 the general application details
        // page is opened instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            // The new-task flag is added only in this branch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }


    private void registerNetService() {
        IntentFilter fmtiopnFilter = new IntentFilter();
        fmtiopnFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netBroadcastReceiver = new NetStatusReceiver();
        registerReceiver(netBroadcastReceiver, fmtiopnFilter);
    }

    /**
     * Supplies the four tab fragments; getCount matches the size of the fragments array.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position outside 0 to 3; getCount keeps the pager from asking for
            // such positions.
            LazyFragment fragment = null;

            switch (position) {
                case 0:
                    if (fragments[0] == null) {
                        fragments[0] = fragment = FragmentMain.newInstance();
                    } else {
                        fragment = fragments[0];
                    }
                    break;
                case 1:
                    if (fragments[1] == null) {

                        fragments[1] = fragment = FragmentExchange.newInstance();
                    } else {
                        fragment = fragments[1];
                    }
                    break;
                case 2:
                    if (fragments[2] == null) {
                        fragments[2] = fragment = FragmentAsset.newInstance();
                    } else {
                        fragment = fragments[2];
                    }
                    break;
                case 3:
                    if (fragments[3] == null) {
                        fragments[3] = fragment = FragmentMine.newInstance();
                    } else {
                        fragment = fragments[3];
                    }
                    break;
            }
            return fragment;

        }

        @Override
        public int getCount() {
            return 4;
        }

    }


    private void initBottom() {
        mBottomNavigationBar.enableAnimation(false);
        // 始终显示文字标签
        mBottomNavigationBar.setLabelVisibilityMode(1);
        mBottomNavigationBar.setItemIconTintList(null);
        mBottomNavigationBar.setItemHorizontalTranslationEnabled(false);
        // Clears the padding of each item's large label so the labels keep their size.
        for (int i = 0; i < mBottomNavigationBar.getItemCount(); i++) {
            mBottomNavigationBar.getLargeLabelAt(i).setPadding(0,0,0,0);
        }
        mBottomNavigationBar.setTextSize(12f);

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        mFlContainer.setAdapter(adapter);
        mFlContainer.setNoScroll(true);
        // A limit of 4 covers the other three pages, so every page stays attached once created
        // instead of being rebuilt when the tab changes.
        mFlContainer.setOffscreenPageLimit(4);
        mBottomNavigationBar.setupWithViewPager(mFlContainer);
        int pos = 0;
        // Set by startMainActivity(context, pos); without it the first tab (0) is shown.
        if (getIntent().hasExtra("pos")) {
            pos = getIntent().getIntExtra("pos", 0);
        }
        mFlContainer.setCurrentItem(pos);
    }

    @Override
    protected boolean isSetStatusBarAlpha() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Returning true accepts the selection; returning false keeps the bar on its previous
        // item, which is how tabs 2 and 3 are refused when startLogin() returns false or when a
        // fingerprint check is needed first.
        mBottomNavigationBar.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_one:
                    setStatusBar(0);
                    mFlContainer.setCurrentItem(0, false);
                    break;
                case R.id.navigation_two:
                    setStatusBar(1);
                    mFlContainer.setCurrentItem(1, false);
                    break;
                case R.id.navigation_three:
                    if (startLogin()) {
                        if (UserInfo.getInstance().isNeedFinger()) {
                            // Sends the user to TouchActivity with 0 for the asset tab (1 for the
                            // mine tab below) instead of switching pages.
                            TouchActivity.startTouchActivity(mContext, 0);
                            return false;
                        }
                        setStatusBar(2);
                        mFlContainer.setCurrentItem(2, false);
                    } else {
                        return false;
                    }
                    break;
                case R.id.navigation_four:
                    if (startLogin()) {
                        if (UserInfo.getInstance().isNeedFinger()) {
                            TouchActivity.startTouchActivity(mContext, 1);
                            return false;
                        }
                        setStatusBar(3);
                        mFlContainer.setCurrentItem(3, false);
                    } else {
                        return false;
                    }
                    break;
            }
            return true;
        });
    }


    //设置状态栏样式
    public void setStatusBar(int position) {
        // Position 2 is left out, so the asset tab keeps whatever status bar styling was applied
        // elsewhere, for example by event 31 in getEvent.
        if (position == 0 || position == 1 || position == 3) {
            topView.setVisibility(View.VISIBLE);
            immersionBar.titleBar(topView).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        }
    }

    @Override
    public void getDataFinish() {

    }

    /**
     * Compares the server's integer version with the installed versionCode; for example 12 against
     * 11 shows the dialog, while 11 against 11 does nothing.
     */
    @Override
    public void updateVersion(FirBean bean) {
        try {
            int localVersionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
            if (bean.version > localVersionCode) {
                // Set before the dialog is shown so initData skips further version checks while
                // this flag is true.
                AppContext.isOpenUpdateDialog = true;
                DialogUtil.showUpdate(mContext, new PublicDialog.PublicClickListener() {
                    @Override
                    public void rightClickListener() {
                        //更新
                        WebViewUtils.toWeb(mContext, bean);
                    }

                    @Override
                    public void leftClickListener() {

                    }
                }, String.format(StringUtil.getString(R.string.new_version_update), bean.versionShort), bean.changelog);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The check runs only when the package-name literal lacks "google" and no update dialog
        // has been opened yet.
        if (!"com.obbero.rex".toLowerCase().contains("google") && !AppContext.isOpenUpdateDialog) {
            //检测更新
            presenter.updateVersion();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always stores position 3 under "pos" in the saved state.
        outState.putInt("pos", 3);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the socket manager disconnected here, matching the
        // setup done in initView.
        super.onDestroy();
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
        WsManager.getInstance().disconnect();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * @Description 事件处理.
     */

    @Override
    protected void getEvent(Object o) {
        super.getEvent(o);
        // Each message type expects a specific data type: 25 a boolean, 29 an int color, 30 a
        // boolean and 31 a View; any other data type makes the cast throw ClassCastException.
        if (o instanceof EventModel) {
            EventModel eventModel = (EventModel) o;
            int type = eventModel.getMessageType();
            switch (type) {
                case 25:
                    // true selects the asset tab (2) and false the mine tab (3); both use the
                    // one-argument setCurrentItem, unlike the bar listener.
                    if ((boolean) eventModel.getData()) {
                        mFlContainer.setCurrentItem(2);
                    } else {
                        mFlContainer.setCurrentItem(3);
                    }
                    break;
                case 20:
                    // Only Integer data switches the tab; other data types are ignored without
                    // error.
                    if (eventModel.getData() instanceof Integer) {
                        mFlContainer.setCurrentItem((int) eventModel.getData(), false);
                    }
                    break;
                case 29:
                    int color = (int) eventModel.getData();
                    if (immersionBar != null) {
                        immersionBar.statusBarColor(color).init();
                    }
                    break;
                case 30:
                    boolean statusBar = (boolean) eventModel.getData();
                    if (immersionBar != null) {
                        immersionBar.statusBarDarkFont(statusBar).init();
                    }
                    break;
                case 31:
                    View data = (View) eventModel.getData();
                    if (immersionBar != null) {
                        // The activity's own top view is hidden, and the View sent with the event
                        // takes its place as the title bar.
                        topView.setVisibility(View.GONE);
                        immersionBar.titleBar(data).init();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super, so the activity is not closed here; exit() decides
        // between the toast and leaving the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms (1500
        // ≤ 2000) exits; a press at 12500 ms (2500 > 2000) shows the toast again.
        if ((System.currentTimeMillis() - this.exitTime) > (2 * 1000)) {
            ToastUtil.makeShortText(this.mContext, ResourceUtil.getContent(this.mContext, R.string.again_exit));
            this.exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().AppExit();
        }
    }

    /**
     * Starts the home screen on its default tab 0 without finishing an existing instance.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, Home2Activity.class);
        context.startActivity(intent);
    }

    public static void startMainActivity(Context context, int pos) {
        // Any running Home2Activity is finished first, so the new instance starts with the
        // requested "pos" tab.
        AppManager.getAppManager().finishActivity(Home2Activity.class);
        Intent intent = new Intent(context, Home2Activity.class);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }
}
