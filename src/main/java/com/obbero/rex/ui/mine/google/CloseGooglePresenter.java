/*
 * Sends the close request through HttpMethods.bindingGoogle and reports back to the view, keeping
 * the subscription in the base presenter's disposables.
 */
package com.obbero.rex.ui.mine.google;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.GoogleBindingModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class CloseGooglePresenter extends BasePresenter<CloseGoogleContract.CloseGoogleView> implements CloseGoogleContract.CloseGooglePresenter {
    CloseGooglePresenter(CloseGoogleContract.CloseGoogleView view) {
        super(view);
    }


    @Override
    public void getClose(GoogleBindingModel model) {
        getView().showProgress();
        // Success hides the loader and then calls getClose. An error only hides the loader,
        // leaving the screen open for another try.
        addDisposable(HttpMethods.getInstance().bindingGoogle(model).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                getView().hideProgress();
                getView().getClose();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().hideProgress();
            }
        }));
    }
}
