/*
 * Turns the fragment's two requests into HttpMethods calls, showing progress before each and
 * hiding it on success and on error. Each subscription is registered through addDisposable.
 * Results go back only through the view: getCode leads to getCodeFinish, and testPostCode passes
 * the server's Boolean to gettestPostCodeFinish.
 */
package com.obbero.rex.ui.register.fragmentregister;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    RegisterPresenter(RegisterContract.RegisterView registerView) {
        super(registerView);
    }


    @Override
    public void testPostCode(TestPostCodeModel postCodeModel) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().testPostCode(postCodeModel).subscribeWith(new BaseSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                super.onNext(ok);
                getView().hideProgress();
                // On success the server's answer is forwarded as is, so both the true and false
                // handling live in the fragment.
                getView().gettestPostCodeFinish(ok);
            }

            @Override
            public void onError(Throwable t) {
                // On error only the progress is hidden, so gettestPostCodeFinish is not called and
                // neither of its toasts appears.
                super.onError(t);
                getView().hideProgress();
            }
        }));
    }

    @Override
    public void getCode(PostCodeModel postCodeModel) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().postCode(postCodeModel).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object t) {
                super.onNext(t);
                // Here the view is notified before progress is hidden, the reverse order of
                // testPostCode.
                getView().getCodeFinish();
                getView().hideProgress();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().hideProgress();
            }
        }));
    }

}
