/*
 * Runs the screen's two network calls and passes their results back to the view. Each call shows
 * progress, subscribes to the matching HttpMethods observable with a BaseSubscriber, and registers
 * the subscription with addDisposable. Progress is hidden on both success and error.
 */
package com.obbero.rex.ui.asset.addaddress;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.DrawAddressBean;
import com.obbero.rex.bean.model.AddAddressModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.List;

public class AddAddressPresenter extends BasePresenter<AddAddressContract.AddAddressView> implements AddAddressContract.AddAddressPresenter{
    /**
     * Stored in the constructor, but the methods reach the view through getView().
     */
    AddAddressContract.AddAddressView addAddressView;

    AddAddressPresenter(AddAddressContract.AddAddressView addAddressView) {
        super(addAddressView);
        this.addAddressView = addAddressView;
    }

    @Override
    public void getData() {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().coinList().subscribeWith(new BaseSubscriber<List<BalancesBean.AssetsBean>>() {
            @Override
            public void onNext(List<BalancesBean.AssetsBean> assetsBeans) {
                super.onNext(assetsBeans);
                getView().hideProgress();
                getView().getDataFinish(assetsBeans);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // A failed load only hides progress, so the activity keeps its empty coin list and
                // has no icon.
                getView().hideProgress();
            }
        }));
    }

    @Override
    public void addAddress(AddAddressModel addAddressModel) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().addAddress(addAddressModel).subscribeWith(new BaseSubscriber<DrawAddressBean>() {
            @Override
            public void onNext(DrawAddressBean drawAddressBean) {
                super.onNext(drawAddressBean);
                getView().hideProgress();
                getView().getAddAddressFinish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().hideProgress();
                // This callback re-enables the confirm button so the user can try again.
                getView().getAddAddressError();
            }
        }));
    }
}
