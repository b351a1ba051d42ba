/*
 * Contract between the close-authenticator screen and its presenter; getClose on the view is the
 * success callback.
 */
package com.obbero.rex.ui.mine.google;

import com.obbero.rex.bean.model.GoogleBindingModel;

public interface CloseGoogleContract {

    interface CloseGoogleView {
        void showProgress();

        void hideProgress();

        void getClose();

    }

    interface CloseGooglePresenter {
        void getClose(GoogleBindingModel model);
    }
}
