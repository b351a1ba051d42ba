/*
 * Performs the phone send-code, check and bind requests through HttpMethods, registering each
 * subscription through addDisposable. Each request shows progress, and both the success and error
 * paths hide it; only success invokes the view callback. Binding uses bindingPhoneOrEmail and
 * checking uses testPostCode, the same calls as the email flow, differing only in the
 * TestPostCodeModel the view builds.
 */
package com.obbero.rex.ui.mine.bindphone;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.BindPhoneView> implements BindPhoneContract.BindPhonePresenter {
    BindPhonePresenter(BindPhoneContract.BindPhoneView view) {
        super(view);
    }

    @Override
    public void getCode(PostCodeModel postCodeModel) {
        getView().showProgress();
        // Any successful emission counts as the code having been sent; its content is not read.
        addDisposable(HttpMethods.getInstance().postCode(postCodeModel).subscribeWith(new BaseSubscriber<Object>() {

            public void onNext(Object object) {
                super.onNext(object);
                getView().hideProgress();
                getView().getCode();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
            }
        }));
    }

    @Override
    public void bindPhone(TestPostCodeModel postCodeModel) {
        getView().showProgress();
        // On success the view caches the number and closes; on error the screen stays open with
        // progress hidden.
        addDisposable(HttpMethods.getInstance().bindingPhoneOrEmail(postCodeModel).subscribeWith(new BaseSubscriber<Object>() {

            public void onNext(Object object) {
                super.onNext(object);
                getView().hideProgress();
                getView().bindPhoneOk();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
            }
        }));
    }

    @Override
    public void testPhone(TestPostCodeModel testPostCodeModel) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().testPostCode(testPostCodeModel).subscribeWith(new BaseSubscriber<Boolean>() {

            public void onNext(Boolean object) {
                super.onNext(object);
                getView().hideProgress();
                // The Boolean result goes straight to testPhone, which starts the bind only when
                // it is true.
                getView().testPhone(object);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
            }
        }));
    }
}
