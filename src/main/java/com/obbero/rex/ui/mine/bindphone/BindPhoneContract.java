/*
 * Pairs the phone screen's callbacks with the presenter's three requests; testPhone is expected
 * first, and bindPhone only after a passing check.
 */
package com.obbero.rex.ui.mine.bindphone;

import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;

public interface BindPhoneContract {
    interface BindPhoneView {
        void getCode();

        void bindPhoneOk();

        void testPhone(boolean pass);

        void showProgress();

        void hideProgress();
    }

    interface BindPhonePresenter {
        void getCode(PostCodeModel postCodeModel);

        void bindPhone(TestPostCodeModel postCodeModel);

        void testPhone(TestPostCodeModel testPostCodeModel);
    }
}
