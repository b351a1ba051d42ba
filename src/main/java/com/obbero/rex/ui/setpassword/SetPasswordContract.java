/*
 * Declares both sides of the set-password screen: a presenter that sends the request, and a view
 * that shows progress and receives the result.
 */
package com.obbero.rex.ui.setpassword;

import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.model.RegisterModel;

public interface SetPasswordContract {
    interface SetPasswordPresenter{
        void register(RegisterModel registerModel,boolean isRegister);
    }
    interface SetPasswordView{
        void getSetPasswordFinish(LoginBean loginBean,boolean isRegister);
        void showProgress();
        void hideProgress();
    }
}
