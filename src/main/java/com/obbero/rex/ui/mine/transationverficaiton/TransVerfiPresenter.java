/*
 * Runs the two network calls of the trade-verification screen through HttpMethods and reports back
 * to the view. Each call shows progress first and registers its subscription with addDisposable. A
 * result hides progress and then tells the view to continue; an error only hides progress after
 * BaseSubscriber's own handling.
 */
package com.obbero.rex.ui.mine.transationverficaiton;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.RegisterModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class TransVerfiPresenter extends BasePresenter<TransVerfiContract.TransVerfiView> implements TransVerfiContract.TransVerfiPresenter {
    protected TransVerfiPresenter(TransVerfiContract.TransVerfiView view) {
        super(view);
    }


    //获取短信验证码
    @Override
    public void getPhoneCode(String group) {
        // Progress is shown before subscribing, so both outcomes below must hide it: onNext and
        // onError each do.
        getView().showProgress();
        addDisposable(
                HttpMethods.getInstance()
                        .phoneCode(group)
                        .subscribeWith(new BaseSubscriber<Object>() {
                            @Override
                            public void onNext(Object object) {
                                super.onNext(object);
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

    //交易验证
    @Override
    public void transVerfi(RegisterModel debitBean) {
        // The RegisterModel is passed to HttpMethods.fundCount; the emitted object is ignored and
        // only triggers transVerfiFinish.
        getView().showProgress();
        addDisposable(
                HttpMethods.getInstance()
                        .fundCount(debitBean)
                        .subscribeWith(new BaseSubscriber<Object>() {
                            @Override
                            public void onNext(Object object) {
                                super.onNext(object);
                                getView().hideProgress();
                                getView().transVerfiFinish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                getView().hideProgress();
                            }
                        }));
    }
}
