/*
 * Presenter for the home screen: getData reports completion to the view right away, and
 * updateVersion fetches a FirBean over HTTP and hands it to the view's updateVersion.
 */
package com.obbero.rex.ui.home;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.FirBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {
    HomePresenter(HomeContract.HomeView view) {
        super(view);
    }

    @Override
    public void getData() {
        getView().getDataFinish();
    }

    @Override
    public void updateVersion() {
        // The subscription goes through addDisposable; only onNext is overridden, so errors are
        // left to BaseSubscriber.
        addDisposable(HttpMethods.getInstance().updateVersion().subscribeWith(new BaseSubscriber<FirBean>() {
            @Override
            public void onNext(FirBean bean) {
                super.onNext(bean);
                getView().updateVersion(bean);
            }
        }));
    }
}
