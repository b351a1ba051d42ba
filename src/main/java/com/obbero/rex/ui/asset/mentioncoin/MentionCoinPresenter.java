/*
 * Runs the two withdrawal requests for the view: loading balances and checking an address. Each
 * shows progress, subscribes to the HttpMethods call, registers the subscription with
 * addDisposable, and hides progress on either result. Only a successful response reaches the
 * view's data or success callback.
 */
package com.obbero.rex.ui.asset.mentioncoin;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.model.CheckAddressModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class MentionCoinPresenter extends BasePresenter<MentionCoinContract.MentionCoinView> implements MentionCoinContract.MentionCoinPresenter {


    MentionCoinPresenter(MentionCoinContract.MentionCoinView view) {
        super(view);
    }

    @Override
    public void getCoinData() {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().balancesList().subscribeWith(new BaseSubscriber<BalancesBean>() {
            @Override
            public void onNext(BalancesBean data) {
                super.onNext(data);
                getView().hideProgress();
                // Delivers the asset list, from which the activity picks the coin to show.
                getView().getCoinData(data.getAssets());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().hideProgress();
            }
        }));

    }

    @Override
    public void checkAddress(String address, String buyCount, String CoinName) {
        getView().showProgress();
        // Any emitted item counts as a passed check; its body is not read.
        addDisposable(HttpMethods.getInstance().checkAddress(new CheckAddressModel(address, buyCount, CoinName)).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                getView().hideProgress();
                getView().checkAddressSuccess();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().hideProgress();
            }
        }));
    }
}
