/*
 * Pairs the email screen's callbacks with the presenter's three requests; the view is expected to
 * call testEmail first and bindEmail only after a passing check.
 */
package com.obbero.rex.ui.mine.bindemail;

import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;

public interface BindEmailContract {

    interface BindEmailView {
        void getCode();

        void bindEmailOk();

        void testEmail(boolean pass);

        void showProgress();

        void hideProgress();
    }

    interface BindEmailPresenter {
        void getCode(PostCodeModel postCodeModel);

        void bindEmail(TestPostCodeModel postCodeModel);

        void testEmail(TestPostCodeModel testPostCodeModel);
    }
}
