/*
 * Pairs the phone screen's view callbacks with its presenter requests. Each request reports back
 * through the matching Finish callback, and showProgress and hideProgress surround most of the
 * requests.
 */
package com.obbero.rex.ui.mine.phone;

import com.obbero.rex.bean.model.PhoneBindingModel;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;

public interface PhoneContract {

    interface PhoneView {

        void getCodeFinish();

        void getPhoneCodeFinish();

        /**
         * isSuccess is the Boolean result of the code check; PhoneActivity sends the binding
         * request only when it is true.
         */
        void testPostCodeFinish(boolean isSuccess);

        void bindingPhoneFinish();

        void showProgress();

        void hideProgress();
    }

    interface PhonePresenter {
        //获取验证码
        void getCode(String type);

        //获取手机验证码
        void getPhoneCode(PostCodeModel postCodeModel);

        //校验手机验证码是否正确
        void testPostCode(TestPostCodeModel testPostCodeModel);

        //绑定或解除绑定手机
        void bindingPhone(PhoneBindingModel phoneBindingModel);

    }
}
