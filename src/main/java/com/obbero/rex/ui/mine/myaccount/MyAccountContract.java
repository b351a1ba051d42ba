/*
 * Declares the calls between the account screen and its presenter: the presenter loads the profile
 * and renames the user, and the view receives each result.
 */
package com.obbero.rex.ui.mine.myaccount;

import com.obbero.rex.base.BaseViewHasNoNet;
import com.obbero.rex.bean.LoginBean;

public interface MyAccountContract {

    interface MyAccountView extends BaseViewHasNoNet {
        void getDataFinish(LoginBean model);

        void updateNameFinish(String name);
    }

    interface MyAccountPresenter {
        void getData();

        void updateName(String name);

    }
}
