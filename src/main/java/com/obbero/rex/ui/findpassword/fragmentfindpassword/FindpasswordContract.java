/*
 * Declares the two sides of the password-recovery exchange: the presenter sends a code request or
 * a code check, and the view shows or hides progress and receives each result.
 */
package com.obbero.rex.ui.findpassword.fragmentfindpassword;

import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;

/**
 * Describe:忘记密码界面 接口
 */

public interface FindpasswordContract {
    interface FindpasswordView {
        // 显示dialog
        void showProgress();

        // 隐藏dialog
        void hideProgress();

       //获取验证码
        void getCodeFinish();

        // 验证验证码
        void gettestPostCodeFinish(boolean success);
     }

    interface FindpasswordPresenter {

        void getCode(PostCodeModel loginModel);

        void testPostCode(TestPostCodeModel testPostCodeModel);

    }

}
