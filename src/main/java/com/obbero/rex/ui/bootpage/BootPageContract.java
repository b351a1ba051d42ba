/*
 * Declares the view callbacks and the presenter request that the boot page activity and its
 * presenter use to talk to each other.
 */
package com.obbero.rex.ui.bootpage;

import com.obbero.rex.bean.BannerBean;

import java.util.List;

public interface BootPageContract {

    interface BootPageView {

        void showProgress();

        void hideProgress();

        void getBannerDataFinish(List<BannerBean> beans);
    }

    interface BootPagePresenter {

        void getBannerData();
    }

}
