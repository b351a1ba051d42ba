/*
 * Pairs the callbacks the activity implements with the two presenter requests: fetching a phone
 * code by type and submitting an UpdateModel.
 */
package com.obbero.rex.ui.mine.updateloginpwd;

import com.obbero.rex.bean.model.UpdateModel;

public interface UpdateLoginPwdContract {
    interface UpdateLoginPwdView {
        void getPhoneCodeFinish();

        void updatePwdFinish();

        void showProgress();

        void hideProgress();
    }

    interface UpdateLoginPwdPresenter {
        //获取验证码
        void getPhoneCode(String type);
        //修改密码
        void updatePwd(UpdateModel updateModel);
    }
}
