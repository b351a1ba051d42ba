/*
 * Each method makes one HttpMethods call, registers the subscription with addDisposable, and on a
 * value calls the view's matching Finish callback. getCode, getPhoneCode and bindingPhone show
 * progress before subscribing and hide it on either a value or an error. testPostCode shows no
 * progress and passes its Boolean result straight to the view.
 */
package com.obbero.rex.ui.mine.phone;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.PhoneBindingModel;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class PhonePresenter extends BasePresenter<PhoneContract.PhoneView> implements PhoneContract.PhonePresenter {


    protected PhonePresenter(PhoneContract.PhoneView phoneView) {
        super(phoneView);
    }

    @Override
    public void getCode(String type) {
        // Progress is hidden in both onNext and onError, so the loader is dismissed whether the
        // request succeeds or fails.
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().phoneCode(
                type).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object obj) {
                // The super call keeps BaseSubscriber's own handling ahead of the view updates.
                super.onNext(obj);
                getView().hideProgress();
                getView().getCodeFinish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
            }
        }));
    }

    @Override
    public void getPhoneCode(PostCodeModel postCodeModel) {
        getView().showProgress();
        // Same pattern as getCode, but the request body is the PostCodeModel holding the country
        // code, number and type.
        addDisposable(HttpMethods.getInstance().postCode(postCodeModel).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object obj) {
                super.onNext(obj);
                getView().hideProgress();
                getView().getPhoneCodeFinish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
            }
        }));
    }

    @Override
    public void testPostCode(TestPostCodeModel testPostCodeModel) {
        // No progress is shown for this step. The response Boolean decides in PhoneActivity
        // whether bindingPhone follows.
        addDisposable(HttpMethods.getInstance().testPostCode(testPostCodeModel).subscribeWith(new BaseSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                getView().testPostCodeFinish(aBoolean);
            }
        }));
    }

    @Override
    public void bindingPhone(PhoneBindingModel phoneBindingModel) {
        getView().showProgress();
        // The same call serves both binding and unbinding; the model's open flag tells them apart.
        addDisposable(HttpMethods.getInstance().phoneBinding(phoneBindingModel).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object obj) {
                super.onNext(obj);
                getView().hideProgress();
                // Success lets the activity post its event, update the cached status and finish.
                getView().bindingPhoneFinish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
            }
        }));
    }
}
