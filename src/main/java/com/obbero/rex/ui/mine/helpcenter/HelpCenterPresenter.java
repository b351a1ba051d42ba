/*
 * Loads help entries through the HttpMethods singleton and reports to the view. Both requests show
 * progress first and hide it on a result or an error, and each subscription is registered through
 * addDisposable. getData also reports network state: netError when offline at start or on failure,
 * and netSuccess on a non-null result. getTrims only delivers the list, so its failures never
 * reach netError.
 */
package com.obbero.rex.ui.mine.helpcenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.HelpCenterBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.List;

public class HelpCenterPresenter extends BasePresenter<HelpCenterContract.HelpCenterView> implements HelpCenterContract.HelpCenterPresenter {

    HelpCenterPresenter(HelpCenterContract.HelpCenterView view) {
        super(view);
    }

    @Override
    public void getData() {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().helpCenter().subscribeWith(new BaseSubscriber<List<HelpCenterBean>>() {
            @Override
            protected void onStart() {
                super.onStart();
                // When offline at subscription start, the view is told at once with a null
                // Throwable, and the request is still subscribed.
                if (!NetworkUtils.isConnected())
                    getView().netError(null);
            }

            @Override
            public void onNext(List<HelpCenterBean> list) {
                super.onNext(list);
                getView().hideProgress();
                getView().setDataOk(list);
                // A null list is still passed to setDataOk, but netSuccess is skipped, so the
                // no-network view stays as it was.
                if (list != null)
                    getView().netSuccess();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().hideProgress();
                getView().netError(t);
            }
        }));
    }

    public void getTrims() {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().getTrims().subscribeWith(new BaseSubscriber<List<HelpCenterBean>>() {
            @Override
            public void onNext(List<HelpCenterBean> list) {
                super.onNext(list);
                getView().hideProgress();
                getView().setDataOk(list);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Failures here only hide progress and leave the list and the no-network state
                // unchanged.
                getView().hideProgress();
            }
        }));
    }
}
