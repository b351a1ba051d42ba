/*
 * Runs the two requests of the open screen through HttpMethods: getGoogleKey for the secret and
 * bindingGoogle for the bind, the same call the close presenter makes. Each request shows the
 * loader first and keeps its subscription in the base presenter's disposables.
 */
package com.obbero.rex.ui.mine.google.opengoogle;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.GoogleBindingModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class OpenGooglePresenter extends BasePresenter<OpenGoogleContract.OpenGoogleView> implements OpenGoogleContract.OpenGooglePresenter {
    protected OpenGooglePresenter(OpenGoogleContract.OpenGoogleView view) {
        super(view);
    }

    @Override
    public void getGoogle() {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().getGoogleKey().subscribeWith(new BaseSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                getView().hideProgress();
                // The key string goes to the view only after the loader is hidden. On error
                // nothing is shown and the key stays null in the activity.
                getView().getGoogleFinish(s);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().hideProgress();
            }
        }));
    }

    @Override
    public void openGoogle(GoogleBindingModel model) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().bindingGoogle(model).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                getView().hideProgress();
                getView().openGoogleFinish();
            }

            // An error only hides the loader, leaving the form filled in for another try.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().hideProgress();
            }
        }));
    }
}
