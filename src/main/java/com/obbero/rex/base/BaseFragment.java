/*
 * Base fragment with the same lifecycle hooks as BaseActivity, scoped to the fragment's view.
 * onCreateView inflates and binds the layout. onViewCreated then runs initViewBefore, finds the
 * optional title and background views, shows the default background, and calls initView, initData
 * and initListener before optional EventBus registration. The presenter is created inside
 * initView, not in onCreate as in the activity. onDestroyView dismisses the HUD, unbinds, clears
 * mContext, stops the presenter and unregisters.
 */
package com.obbero.rex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.obbero.rex.R;
import com.obbero.rex.ui.login.LoginActivity;
import com.obbero.rex.utils.UserInfo;
import com.obbero.rex.widget.MyToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    protected BaseActivity mActivity;
    protected Context mContext;
    Unbinder unbinder;
    protected P presenter;
    protected ImageView bgView;
    protected MyToolBar titleBar;
    public KProgressHUD hudLoader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to extend BaseActivity; any other host throws
        // ClassCastException here.
        this.mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set for the lifetime of the view only; onDestroyView clears it, which is why startLogin
        // checks it.
        mContext = getActivity();
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewBefore();
        // Both ids are optional in the layout; absent ones leave the fields null.
        titleBar = view.findViewById(R.id.view_title);
        bgView = view.findViewById(R.id.view_bg);
        initDefaultBgImg();
        initView();
        initData();
        initListener();
        if (isUserEvent()) {
            registerEvent();
        }
    }

    /**
     * 设置背景图片的widget
     */
    private void initDefaultBgImg() {
        // -1 means no image. The background is shown only when the subclass opts in, supplies an
        // id other than -1 and the layout has view_bg.
        if (isSetDefaultBgImg() && getDefaultBgImg() != -1&&null!=bgView) {
            bgView.setVisibility(View.VISIBLE);
            bgView.setBackgroundResource(getDefaultBgImg());
        }
    }

    /**
     * The presenter is assigned at the end of this method, so initViewBefore cannot use it.
     * Subclasses that override initView must call super before touching the presenter or the HUD.
     */
    protected void initView() {
        if (null != mContext) {
            hudLoader = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        //初始化Presenter
        presenter = initPresenter();
    }

    protected abstract int getLayoutId();

    /**
     * 初次初始化View
     */
    protected void initViewBefore() {
    }

    /**
     * 状态栏文字是否为深色
     */
    protected abstract boolean barTextIsDark();

    protected abstract int getBarColor();

    /**
     * 是否应该设置默认背景图
     */
    protected boolean isSetDefaultBgImg() {
        return false;
    }

    /**
     * 默认页面的背景图
     */
    protected abstract int getDefaultBgImg();

    /**
     * 绑定initPresenter方法，在initView和initData内部都可以调用
     * presenter的实现
     */
    public abstract P initPresenter();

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
     * 绑定onDestroyView生命周期
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hudLoader != null) {
            hudLoader.dismiss();
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
        // After this, startLogin no longer opens the login screen, because there is no context to
        // start it from.
        this.mContext = null;

        /**
         * 释放Presenter
         */
        if (null != presenter) {
            presenter.stop();
        }
        if (isUserEvent()) {
            unRegisterEvent();
        }
    }

    /**
     * 是否注册EventBus接收事件
     * 具体处理可重写getEvent和getStickyEvent
     */
    public boolean isUserEvent() {
        return false;
    }

    /**
     * 注册事件
     */
    public void registerEvent() {
        EventBus.getDefault().register(this);
    }

    /**
     * 取消注册事件
     */
    public void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 普通事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Null events are dropped so getEvent overrides need no null check.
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

    public boolean isKeyboardEnable() {
        return false;
    }

    /*
     * 跳转登录页面需要判断是否登录
     **/
    protected boolean startLogin() {
        boolean isLogin = UserInfo.getInstance().isLogin();
        // With the view gone and mContext null, only the login state is returned and nothing is
        // launched.
        if (!isLogin && null != mContext) {
            LoginActivity.startLoginActivity(mContext);
        }
        return isLogin;
    }
}
