/*
 * Fetches the country list with one countryCode request and passes it to the picker; progress is
 * shown before the call and hidden on success or failure.
 */
package com.obbero.rex.ui.selectcountry;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.Country;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.List;

public class SelectCountryPresenter extends BasePresenter<SelectCountryContract.SelectCountryView> implements SelectCountryContract.SelectCountryPresenter {

    SelectCountryPresenter(SelectCountryContract.SelectCountryView view) {
        super(view);
    }

    @Override
    public void getData() {
        getView().showProgress();
        // The subscription goes to addDisposable, which the base presenter holds.
        addDisposable(HttpMethods.getInstance().countryCode().subscribeWith(new BaseSubscriber<List<Country>>() {
            @Override
            public void onNext(List<Country> list) {
                super.onNext(list);
                getView().hideProgress();
                // Progress is hidden before the list is handed over, so the rows appear without
                // the overlay.
                getView().setDataOk(list);
            }

            @Override
            public void onError(Throwable t) {
                // BaseSubscriber shows the failure as a toast; the list stays empty.
                super.onError(t);
                getView().hideProgress();
            }
        }));
    }
}
