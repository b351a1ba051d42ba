/*
 * Runs the three email requests through HttpMethods, each with a BaseSubscriber whose disposable
 * is registered through addDisposable. Every request shows progress first and hides it on either
 * outcome. Only success reaches the matching view callback, so a failed send, check or bind leaves
 * the view waiting for the user to retry.
 */
package com.obbero.rex.ui.mine.bindemail;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class BindEmailPresenter extends BasePresenter<BindEmailContract.BindEmailView> implements BindEmailContract.BindEmailPresenter {

    BindEmailPresenter(BindEmailContract.BindEmailView view) {
        super(view);
    }

    @Override
    public void getCode(PostCodeModel postCodeModel) {
        getView().showProgress();
        // The send-code response body is ignored; any successful emission counts as the code
        // having been sent.
        addDisposable(HttpMethods.getInstance().postCode(postCodeModel).subscribeWith(new BaseSubscriber<Object>() {

            public void onNext(Object object) {
                super.onNext(object);
                getView().hideProgress();
                getView().getCode();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors only hide the progress here; any further handling is whatever
                // BaseSubscriber.onError does through the super call.
                getView().hideProgress();
            }
        }));
    }

    @Override
    public void bindEmail(TestPostCodeModel postCodeModel) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().bindingPhoneOrEmail(postCodeModel).subscribeWith(new BaseSubscriber<Object>() {

            public void onNext(Object object) {
                super.onNext(object);
                getView().hideProgress();
                getView().bindEmailOk();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
            }
        }));
    }

    @Override
    public void testEmail(TestPostCodeModel testPostCodeModel) {
        getView().showProgress();
        // The check yields a Boolean that is passed straight to the view's testEmail, which
        // decides whether to bind.
        addDisposable(HttpMethods.getInstance().testPostCode(testPostCodeModel).subscribeWith(new BaseSubscriber<Boolean>() {

            public void onNext(Boolean object) {
                super.onNext(object);
                getView().hideProgress();
                getView().testEmail(object);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
            }
        }));
    }
}
