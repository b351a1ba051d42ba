/*
 * Loads the recharge address list for `ChargeCoinActivity` and reports back through the view
 * interface. Progress is shown before the request starts and hidden on both success and error.
 * Only success hands the list to the view, so after an error the screen keeps whatever it already
 * had.
 */
package com.obbero.rex.ui.asset.chargecoin;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.RechargeAddressBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.List;

/**
 * 充值币
 */
public class ChargeCoinPresenter extends BasePresenter<ChargeCoinContract.ChargeCoinView> implements ChargeCoinContract.ChargeCoinPresenter {

    ChargeCoinPresenter(ChargeCoinContract.ChargeCoinView view) {
        super(view);
    }

    @Override
    public void chargeCoin() {
        getView().showProgress();
        // The request is registered through `addDisposable` on the base presenter.
        addDisposable(HttpMethods.getInstance().rechargeAddress()
                .subscribeWith(new BaseSubscriber<List<RechargeAddressBean>>() {
                    @Override
                    public void onNext(List<RechargeAddressBean> rechargeAddressBeans) {
                        super.onNext(rechargeAddressBeans);
                        // Progress is hidden before delivery, so any dialog the view opens is not
                        // covered by the loader.
                        getView().hideProgress();
                        getView().getchargeCoinFinish(rechargeAddressBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No list reaches the view on error. If no load has ever succeeded, the
                        // coin picker stays inactive because its list is empty.
                        super.onError(e);
                        getView().hideProgress();
                    }
                })
        );
    }
}
