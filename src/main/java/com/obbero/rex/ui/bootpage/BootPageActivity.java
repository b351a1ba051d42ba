/*
 * Shows the splash screen: on start it asks its presenter for banner data and, on its own timer,
 * leaves for the home screen three seconds later. The presenter reports banners back through
 * getBannerDataFinish, and the progress callbacks belong to the same view contract.
 */
package com.obbero.rex.ui.bootpage;

import android.os.Handler;

import com.obbero.rex.R;
import com.obbero.rex.base.BaseActivity;
import com.obbero.rex.bean.BannerBean;
import com.obbero.rex.ui.home.Home2Activity;
import com.obbero.rex.utils.AppManager;

import java.util.List;

/**
 * 描述:启动页
 */
public class BootPageActivity extends BaseActivity<BootPageContract.BootPageView, BootPagePresenter> implements BootPageContract.BootPageView {

    @Override
    public BootPagePresenter initPresenter() {
        return new BootPagePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The 3000 ms delay is not tied to the banner request, so the home screen opens and this
        // activity is finished through AppManager whether or not banners arrive.
        new Handler().postDelayed(() -> {
            Home2Activity.startMainActivity(mContext);
            AppManager.getAppManager().finishActivity(BootPageActivity.class);
        }, 3000);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getBannerData();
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
    protected int getLayoutId() {
        return R.layout.activity_boot_page;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void getBannerDataFinish(List<BannerBean> beans) {

    }
}
