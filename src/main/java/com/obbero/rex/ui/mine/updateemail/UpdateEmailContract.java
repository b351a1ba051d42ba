/*
 * Pairs each presenter request with the view callback it triggers on success: getCodeEmail with
 * setCodeEmailFinish, getEmailCode with setEmailCodeFinish, getCodePhone with getCodePhoneFinish,
 * updateEmail with setUpdateEmailFinish, and testPostCode with testPostCodeFinish.
 */
package com.obbero.rex.ui.mine.updateemail;

import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.bean.model.UpdateModel;

public interface UpdateEmailContract {
    interface UpdateEmailPresenter {
        void getCodeEmail(String id);

        void getEmailCode(PostCodeModel postCodeModel);

        void getCodePhone(String id);

        void updateEmail(UpdateModel updateModel);

        void testPostCode(TestPostCodeModel testPostCodeModel);

    }

    interface UpdateEmailView {

        void setCodeEmailFinish();

        void setEmailCodeFinish();

        void setUpdateEmailFinish();

        void getCodePhoneFinish();

        //验证邮箱结束
        void testPostCodeFinish(boolean isSuccess);

        void showProgress();

        void hideProgress();
    }

}
