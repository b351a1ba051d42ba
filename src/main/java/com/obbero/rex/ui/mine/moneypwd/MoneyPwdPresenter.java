/*
 * Sends the fund-password requests through HttpMethods and hands both subscriptions to
 * addDisposable. Each method shows progress first and hides it on both success and error. Only
 * success reaches the view, through getPhoneCodeFinish or updatePwdFinish. An error only hides
 * progress.
 */
package com.obbero.rex.ui.mine.moneypwd;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.UpdateModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class MoneyPwdPresenter extends BasePresenter<MoneyPwdContract.MoneyPwdView> implements MoneyPwdContract.MoneyPwdPresenter {

    protected MoneyPwdPresenter(MoneyPwdContract.MoneyPwdView view) {
        super(view);
    }

    @Override
    public void getPhoneCode(String mType) {
        getView().showProgress();
        // mType is the string the activity derived from its mode: "15" when setting and "4" when
        // changing.
        addDisposable(HttpMethods.getInstance().phoneCode(mType).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                getView().hideProgress();
                getView().getPhoneCodeFinish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The view gets no error callback, so tvGetCode2 does not reach RxHelper.getCode.
                getView().hideProgress();
            }
        }));
    }

    @Override
    public void updatePwd(UpdateModel mo) {
        getView().showProgress();
        // The model arrives already checked by the activity, with codes present only for bound
        // authenticators.
        addDisposable(HttpMethods.getInstance().setFundCount(mo).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                getView().hideProgress();
                getView().updatePwdFinish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The screen stays open with its fields intact, so the user can submit again.
                getView().hideProgress();
            }
        }));
    }
}
