/*
 * Declares both sides of the registration step: the view callbacks the presenter drives and the
 * two requests the fragment makes.
 */
package com.obbero.rex.ui.register.fragmentregister;

import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;

public interface RegisterContract {
    interface RegisterView {

        void getCodeFinish();

        void showProgress();

        void hideProgress();

        void gettestPostCodeFinish(boolean ok);
    }

    interface RegisterPresenter {

        void getCode(PostCodeModel postCodeModel);

        void testPostCode(TestPostCodeModel postCodeModel);
    }
}
