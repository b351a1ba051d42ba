/*
 * Base fragment for pages inside a ViewPager that adds a one-shot onLazyLoad to the BaseFragment
 * lifecycle. onLazyLoad runs once per created view, and only when the view exists and the
 * fragment's user-visible hint is true. It is triggered from onViewCreated or from
 * setUserVisibleHint(true), whichever call finds both conditions met first. onCreateView re-arms
 * it and onDestroyView disarms it, so a rebuilt view loads again. The class also handles the
 * no-network placeholder and a default background that can be hidden.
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
import android.widget.LinearLayout;
import android.widget.TextView;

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

public abstract class LazyFragment<V, P extends BasePresenter<V>> extends Fragment {
    Unbinder unbinder;
    protected Context mContext;
    /**
     * Reset to true in each onCreateView and cleared by lazyLoad, so onLazyLoad fires at most once
     * per view instance.
     */
    private boolean isFirstLoad;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is true only while the view exists.
     */
    private boolean hasViewCreated;
    protected P presenter;
    protected MyToolBar titleBar;
    protected BaseActivity mActivity;
    public KProgressHUD hudLoader;
    protected TextView tvReload;
    protected LinearLayout noNetView;
    protected ImageView bgView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Set before inflation so that a setUserVisibleHint(true) arriving after this point can
        // trigger the load.
        hasViewCreated = true;
        isFirstLoad = true;
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewBefore();
        titleBar = view.findViewById(R.id.view_title);
        bgView = view.findViewById(R.id.view_bg);
        initDefaultBgImg();
        initView();
        initData();
        initListener();
        // Called after initView, initData and initListener so onLazyLoad sees the presenter and
        // listeners already in place.
        lazyLoad();
        if (isUserEvent()) {
            registerEvent();
        }
    }

    /**
     * 设置背景图片的widget
     */
    private void initDefaultBgImg() {
        // -1 means no image; all three conditions must hold before the background is shown.
        if (isSetDefaultBgImg() && getDefaultBgImg() != -1 && null != bgView) {
            bgView.setVisibility(View.VISIBLE);
            bgView.setBackgroundResource(getDefaultBgImg());
        }
    }

    /*
     * 隐藏背景页面
     **/
    protected void hideDefaultBgImg() {
        // Only a VISIBLE background is hidden, which makes repeated calls harmless.
        if (null != bgView && bgView.getVisibility() == View.VISIBLE) {
            bgView.setVisibility(View.GONE);
        }
    }

    protected abstract int getLayoutId();


    /**
     * 初次初始化View
     **/
    protected void initViewBefore() {
    }

    /**
     * 初始化相关控件
     **/
    protected void initView() {
        // Builds the HUD, wires the placeholder's reload button and then creates the presenter, so
        // the presenter is not yet available when initViewBefore runs.
        if (null != mContext) {
            hudLoader = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        // initView is called from onViewCreated, after onCreateView has returned, so getView()
        // returns the inflated view here.
        if (isSetNoNetView() && null != getView()) {
            noNetView = getView().findViewById(R.id.no_net_view);
            tvReload = getView().findViewById(R.id.tv_reload);
            if (null != tvReload) {
                tvReload.setOnClickListener(view -> {
                    initNoNteListener();
                });
            }
        }
        //初始化Presenter
        presenter = initPresenter();
    }

    /**
     * Viewpager需要setUserVisible改变
     **/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager may set the hint before the view exists; lazyLoad then returns early and
        // onViewCreated runs the load later. For example, hint true, then the view is created,
        // which loads once; a later hint false then true does not load again.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // All three must hold: a live view, no load yet for this view, and the fragment visible to
        // the user.
        if (!hasViewCreated || !isFirstLoad || !getUserVisibleHint()) {
            return;
        }
        // Cleared before the callback so a call back into lazyLoad from onLazyLoad cannot run it a
        // second time.
        isFirstLoad = false;
        onLazyLoad();
    }

    protected void onLazyLoad() {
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
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 取消注册事件
     */
    public void unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hudLoader != null) {
            hudLoader.dismiss();
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
        this.mContext = null;
        // Prevents hint changes after the view is destroyed from calling onLazyLoad against
        // unbound views.
        hasViewCreated = false;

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
        // Skips the login launch when the view is gone and mContext is null, and still returns the
        // login state.
        if (!isLogin && null != mContext) {
            LoginActivity.startLoginActivity(mContext);
        }
        return isLogin;
    }

    /*
     * 是否需要显示占位的图
     **/
    protected boolean isSetNoNetView() {
        return false;
    }

    /*
     * 无网占位图重新加载的点击事件
     **/
    protected void initNoNteListener() {

    }

    /*
     * 显示无网络占位图
     **/
    protected void showNoNetView() {
        if (isSetNoNetView()) {
            // Only a GONE placeholder is shown; an INVISIBLE one is left unchanged, and nothing
            // happens unless isSetNoNetView is true.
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

    protected abstract boolean barTextIsDark();

    protected abstract int getBarColor();
}
