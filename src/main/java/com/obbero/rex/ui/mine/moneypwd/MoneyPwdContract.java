/*
 * Declares the calls between the fund-password screen and its presenter: request an SMS code of a
 * given type, submit an UpdateModel, and the view's completion and progress callbacks.
 */
package com.obbero.rex.ui.mine.moneypwd;

import com.obbero.rex.bean.model.UpdateModel;

public interface MoneyPwdContract {
    interface MoneyPwdView{
        void getPhoneCodeFinish();

        void updatePwdFinish();

        void showProgress();

        void hideProgress();
    }

    interface MoneyPwdPresenter{
        void getPhoneCode(String mType);

        void updatePwd(UpdateModel mo);
    }
}
