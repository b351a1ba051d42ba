/*
 * Contract for the open-authenticator screen: getGoogle fetches the secret key delivered to
 * getGoogleFinish, and openGoogle submits the bind whose success calls openGoogleFinish.
 */
package com.obbero.rex.ui.mine.google.opengoogle;

import com.obbero.rex.bean.model.GoogleBindingModel;

/**
 * 开通谷歌
 */
public interface OpenGoogleContract {

    interface OpenGoogleView {
        void showProgress();

        void hideProgress();

        void getGoogleFinish(String s);

        void openGoogleFinish();

    }

    interface OpenGooglePresenter {

        void getGoogle();

        void openGoogle(GoogleBindingModel model);
    }
}
