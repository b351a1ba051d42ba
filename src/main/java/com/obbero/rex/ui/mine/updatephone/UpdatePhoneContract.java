/*
 * Pairs the presenter operations for the phone-change screen with the view callbacks that report
 * their outcome; each successful presenter call has a matching Finish callback.
 */
package com.obbero.rex.ui.mine.updatephone;

import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.bean.model.UpdateModel;

public interface UpdatePhoneContract {
    interface UpdatePhonePresenter {
        /**
         * 获取验证码
         *
         * @param codeType 操作类型
         */
        void getCode(String codeType);

        /**
         * 获取新手机号验证码
         */
        void getNewCode(PostCodeModel postCodeModel);

        /**
         * Submits the final change; success is reported through updateOkFinish.
         */
        void updatePhone(UpdateModel updateModel);

        /**
         * Checks the new-number code; the result arrives as the boolean passed to
         * testPostCodeFinish.
         */
        void testPostCode(TestPostCodeModel updateModel);
    }

    interface UpdatePhoneView {
        /**
         * 显示进度条
         */
        void showProgress();

        /**
         * 隐藏进度条
         */
        void hideProgress();


        /**
         * 获取验证码完成
         */
        void getCodeFinish();

        /**
         * 获取新手机号验证码完成
         */
        void getNewCodeFinish();
        /**
         * 更换手机号完成
         */
        void updateOkFinish();

        /**
         *检测验证码
         */
        void testPostCodeFinish(boolean br);
    }
}
