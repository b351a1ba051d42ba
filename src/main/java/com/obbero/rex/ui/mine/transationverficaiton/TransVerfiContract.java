/*
 * Declares the two sides of the trade-verification screen: the view callbacks the presenter calls
 * after its requests, and the two requests the view can make.
 */
package com.obbero.rex.ui.mine.transationverficaiton;

import com.obbero.rex.bean.model.RegisterModel;

/**
 * Description:交易验证
 */
public interface TransVerfiContract {
    interface TransVerfiView {
        void getPhoneCodeFinish();

        void transVerfiFinish();

        void showProgress();

        void hideProgress();
    }

    interface TransVerfiPresenter {
        void getPhoneCode(String type);

        void transVerfi(RegisterModel debitBean);
    }
}
