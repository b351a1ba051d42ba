/*
 * Fetches balances through HttpMethods and reports to the asset view. It calls showProgress first.
 * On a response it calls hideProgress, then getDataFinish, then netSuccess only for a non-null
 * bean. On error it calls hideProgress and then netError. The subscription is registered with
 * addDisposable.
 */
package com.obbero.rex.ui.asset;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class FragmentAssetPresenter extends BasePresenter<FragmentAssetContract.FragmentAssetView> implements FragmentAssetContract.FragmentAssetPresenter {
    FragmentAssetPresenter(FragmentAssetContract.FragmentAssetView view) {
        super(view);
    }

    @Override
    public void getData() {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().balancesList().subscribeWith(new BaseSubscriber<BalancesBean>() {
            @Override
            protected void onStart() {
                super.onStart();
                // With no connection, the view is told at once with netError(null). The
                // subscription is not disposed here.
                if (!NetworkUtils.isConnected()) {
                    getView().hideProgress();
                    getView().netError(null);
                }
            }

            @Override
            public void onNext(BalancesBean bean) {
                super.onNext(bean);
                getView().hideProgress();
                getView().getDataFinish(bean);
                if (bean != null) {
                    getView().netSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
                getView().netError(e);
            }
        }));
    }
}
