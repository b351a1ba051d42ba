/*
 * Generic base activity that fixes the order of setup and teardown for every screen. onCreate runs
 * beforeSetContentView, inflates and binds the layout, adds the activity to AppManager, creates
 * the presenter and then calls afterSetContentView, the status bar setup, initView, initData and
 * initListener in that order. EventBus registration comes last. onDestroy undoes this: it removes
 * the activity from AppManager, dismisses the HUD, unbinds views, stops the presenter and
 * unregisters from EventBus. Subclasses opt into features through boolean hooks (status bar,
 * keyboard, no-network placeholder, events). They also get helpers that check login and whether a
 * second factor is set up.
 */
package com.obbero.rex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.obbero.rex.R;
import com.obbero.rex.ui.login.LoginActivity;
import com.obbero.rex.ui.mine.bindphone.BindPhoneActivity;
import com.obbero.rex.ui.mine.google.opengoogle.OpenGoogleActivity;
import com.obbero.rex.utils.AppManager;
import com.obbero.rex.utils.DialogUtil;
import com.obbero.rex.utils.DisplayUtil;
import com.obbero.rex.utils.LanguageUtils;
import com.obbero.rex.utils.SoftKeyBoardListener;
import com.obbero.rex.utils.ToastUtil;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.MyToolBar;
import com.obbero.rex.widget.PublicDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * P is tied to the view type V and is produced by initPresenter during onCreate.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    public Context mContext;
    protected MyToolBar titleBar;
    protected View topView;
    protected ImmersionBar immersionBar;
    //Activity数据通讯
    protected P presenter;
    private Unbinder bind;
    public KProgressHUD hudLoader;
    protected TextView tvReload;
    protected LinearLayout noNetView;

    protected abstract int getLayoutId();

    protected abstract boolean barTextIsDark();

    protected abstract int getBarColor();

    /**
     * 绑定initPresenter方法，在initView和initData内部都可以调用
     * presenter的实现
     */
    public abstract P initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated, so overrides cannot reach any bound views here.
        beforeSetContentView();
        setContentView(getLayoutId());
        bind = ButterKnife.bind(this);
        //添加Activity 到管理栈
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        // 初始化Presenter
        presenter = initPresenter();
        afterSetContentView(savedInstanceState);
        //init titleBar
        initBar();
        initView();
        initData();
        initListener();
        // Registered last so that sticky events, which EventBus delivers at registration time,
        // reach an activity whose views and data are already set up.
        if (isUserEvent()) {
            registerEvent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not just on create. The toast text comes from LanguageUtils
        // with the current language index, not from this activity's resources.
        if (!NetworkUtils.isConnected()&&AppContext.context() != null) {
            ToastUtil.makeShortText(AppContext.context(), LanguageUtils.getString(AppContext.instance,R.string.net_error,LanguageUtils.getCurrentLanguageInt()));
        }
    }

    private void initBar() {
        if (isSetStatusBarAlpha()) {
            immersionBar = ImmersionBar.with(this)
                    .statusBarColor(getBarColor())
                    .navigationBarColor(R.color.black);
            immersionBar.statusBarDarkFont(barTextIsDark());
            immersionBar.keyboardEnable(isKeyboardEnable());
            titleBar = findViewById(R.id.view_title);
            topView = findViewById(R.id.view_top);
            // view_title takes priority over view_top; when the layout has neither, no title bar
            // view is passed to ImmersionBar.
            if (null != titleBar) {
                immersionBar.titleBar(titleBar);
            } else if (null != topView) {
                immersionBar.titleBar(topView);
            }
            immersionBar.init();
        }
    }

    //在此处判断点击屏幕事件处理键盘的显示和消失
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is first handed to DisplayUtil with the isAutoCloseKeyboard flag, then
        // dispatched normally. The result is only the super call's, so the keyboard handling never
        // consumes the event.
        DisplayUtil.handleAutoCloseKeyboard(isAutoCloseKeyboard(), getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //从栈中移除Activity
        AppManager.getAppManager().removeActivity(this);
        if (hudLoader != null) {
            hudLoader.dismiss();
        }
        if (null != bind) {
            bind.unbind();//解绑
        }
        //释放Presenter
        if (null != presenter) {
            presenter.stop();
        }
        if (isUserEvent()) {
            unRegisterEvent();
        }
    }

    /**
     * 注册事件
     */
    public void registerEvent() {
        // The guard avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 取消注册事件
     */
    public void unRegisterEvent() {
        // Guarded the same way, so calling it for an activity that never registered does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 绑定AfterSetContentView生命周期
     */
    protected void afterSetContentView(Bundle saveInstance) {
    }

    /**
     * 绑定BeforeSetContentView生命周期
     */
    protected void beforeSetContentView() {
    }

    /**
     * 绑定initView生命周期
     * 需要无网占位View时在这里初始化网络View
     */
    protected void initView() {
        // The HUD is only built here, not shown; subclasses show it and onDestroy dismisses it.
        // Overriding initView without super skips both this and the placeholder lookup.
        hudLoader = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // The placeholder views are looked up only when isSetNoNetView returns true, and a tap on
        // tv_reload calls initNoNteListener.
        if (isSetNoNetView()) {
            noNetView = findViewById(R.id.no_net_view);
            tvReload = findViewById(R.id.tv_reload);
            if (null != tvReload) {
                tvReload.setOnClickListener(view -> {
                    initNoNteListener();
                });
            }
        }
    }

    /**
     * 绑定initData生命周期
     */
    protected void initData() {

    }

    /**
     * 绑定initListener生命周期
     */
    protected void initListener() {

    }

    /**
     * 是否显示占位view
     */
    protected boolean isSetNoNetView() {
        return false;
    }

    /**
     * 显示无网占位View点击事件，重新加载数据
     */
    protected void initNoNteListener() {
    }

    /**
     * 是否注册EventBus接收事件
     * 具体处理可重写getEvent和getStickyEvent
     */
    public boolean isUserEvent() {
        return false;
    }

    /**
     * 普通事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Null events are dropped here so subclasses' getEvent never sees null.
        if (null != event) {
            getEvent(event);
        }
    }

    /**
     * 粘性事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(Object event) {
        if (null != event) {
            getStickyEvent(event);
        }
    }

    /**
     * 普通事件,对象是否为空在onEvent方法里处理，这里只需要处理具体逻辑
     */
    protected void getEvent(Object object) {
    }

    /**
     * 粘性事件，对象是否为空在onStickyEvent方法里处理，这里只需要处理具体逻辑
     */
    protected void getStickyEvent(Object object) {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the chosen language configuration before the activity uses it,
        // so resources resolve in that language.
        super.attachBaseContext(LanguageUtils.getCurrLanguageMode(newBase));
    }

    /*
     * 跳转登录页面需要判断是否登录
     **/
    protected boolean startLogin() {
        // Returns the login state and opens the login screen when it is false; callers are
        // expected to stop their action on false.
        boolean isLogin = UserInfo.getInstance().isLogin();
        if (!isLogin) {
            LoginActivity.startLoginActivity(mContext);
        }
        return isLogin;
    }

    /*
     * 是否开启谷歌或者手机 成功不弹窗
     **/
    protected boolean isOpenGoogleOrPhone() {
        // Only when both statuses are 0 is the dialog shown and false returned; its left button
        // opens phone binding and its right button opens the authenticator page. For example,
        // google 1 and mobile 0 returns true with no dialog.
        if (UserInfo.getInstance().getGoogleAuthenticatorStatus() == 0 && UserInfo.getInstance().getMobileAuthenticatorStatus() == 0) {
            DialogUtil.showNoSet(mContext, new PublicDialog.PublicClickListener() {
                @Override
                public void leftClickListener() {
                    BindPhoneActivity.starActivity(mContext);
                }

                @Override
                public void rightClickListener() {
                    OpenGoogleActivity.startCloseGoogleActivity(mContext);
                }
            });
            return false;
        } else {
            return true;
        }
    }

    public boolean isKeyboardEnable() {
        return false;
    }

    /**
     * 是否自动关闭键盘
     */
    protected boolean isAutoCloseKeyboard() {
        return true;
    }

    /**
     * 是否设置沉浸式状态栏
     * 默认开启
     */
    protected boolean isSetStatusBarAlpha() {
        return true;
    }

    /*
     * 显示无网络占位图
     **/
    protected void showNoNetView() {
        if (isSetNoNetView()) {
            // Only a GONE placeholder becomes VISIBLE; one that is INVISIBLE is left as it is.
            // Nothing happens unless isSetNoNetView is true.
            if (null != noNetView && noNetView.getVisibility() == View.GONE) {
                noNetView.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * 隐藏无网占位图
     **/
    protected void hideNoNetView() {
        if (isSetNoNetView()) {
            if (null != noNetView && noNetView.getVisibility() == View.VISIBLE) {
                noNetView.setVisibility(View.GONE);
            }
        }
    }
    /*
     * 监听键盘开启的显示
     **/
    public void addKeyBoardListener(View btn) {
        // While the keyboard is up, btn is made INVISIBLE, which keeps its layout space so the
        // surrounding views do not shift.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.SoftKeyBoardChangeListenerAdapter() {
            @Override
            public void isKeyBoardShow(boolean boolea) {
                super.isKeyBoardShow(boolea);
                Log.e("Log","======isKeyBoardShow="+boolea);
                btn.setVisibility(boolea?View.INVISIBLE:View.VISIBLE);
            }
        });
    }
}
