/*
 * Pairs the presenter's single login request with the view callbacks it drives: progress on,
 * progress off, and the successful result.
 */
package com.obbero.rex.ui.login.fragmentlogin;

import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.model.LoginModel;

public interface LoginContract {

    interface LoginPresenter {
        //登录
        void login(LoginModel model);
    }

    interface LoginView {
        void showProgress();

        void hideProgress();

        void getLoginFinish(LoginBean bean);
    }
}
