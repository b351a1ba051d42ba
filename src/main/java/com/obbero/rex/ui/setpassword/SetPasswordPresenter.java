/*
 * Sends the request chosen by isRegister and reports back to the view. Registration delivers a
 * LoginBean; password recovery ignores its response and delivers null. Progress is shown before
 * the request and hidden on both success and error, and each subscription is handed to
 * addDisposable.
 */
package com.obbero.rex.ui.setpassword;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.model.RegisterModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class SetPasswordPresenter extends BasePresenter<SetPasswordContract.SetPasswordView> implements SetPasswordContract.SetPasswordPresenter {
    SetPasswordPresenter(SetPasswordContract.SetPasswordView setPasswordView){
        super(setPasswordView);
    }
    @Override
    public void register(RegisterModel registerModel,boolean isRegister) {
        getView().showProgress();
        if (isRegister) {
            addDisposable(HttpMethods.getInstance().register(registerModel).subscribeWith(new BaseSubscriber<LoginBean>() {
                @Override
                public void onNext(LoginBean loginBean) {
                    super.onNext(loginBean);
                    getView().hideProgress();
                    // The finish callback runs only on success. On error only the spinner is
                    // hidden, so the screen stays open for another try.
                    getView().getSetPasswordFinish(loginBean,isRegister);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().hideProgress();
                }
            }));
        }else {
            addDisposable(HttpMethods.getInstance().findpassword(registerModel).subscribeWith(new BaseSubscriber<Object>() {
                @Override
                public void onNext(Object response) {
                    super.onNext(response);
                    getView().hideProgress();
                    // The view's reset branch takes the account data from its own model, not from
                    // this null argument.
                    getView().getSetPasswordFinish(null,isRegister);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    getView().hideProgress();
                }
            }));


        }
    }
}
