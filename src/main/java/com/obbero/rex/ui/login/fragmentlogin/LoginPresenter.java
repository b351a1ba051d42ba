/*
 * Sends one login request per call. It shows progress, subscribes to the HttpMethods login stream
 * and hands the subscription to addDisposable. A LoginBean hides progress and is passed to
 * getLoginFinish, while an error only hides progress after BaseSubscriber's own handling.
 */
package com.obbero.rex.ui.login.fragmentlogin;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.model.LoginModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    LoginPresenter(LoginContract.LoginView view) {
        super(view);
    }

    @Override
    public void login(LoginModel model) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().login(model)
        .subscribeWith(new BaseSubscriber<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                super.onNext(bean);
                getView().hideProgress();
                getView().getLoginFinish(bean);
            }

            @Override
            public void onError(Throwable e) {
                // On failure, the view gets nothing beyond the hidden progress.
                super.onError(e);
                getView().hideProgress();
            }
        })
        );
    }
}
