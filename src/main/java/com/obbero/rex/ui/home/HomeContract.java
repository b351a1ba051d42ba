/*
 * Defines the home screen's view callbacks and presenter actions, through which HomePresenter
 * drives Home2Activity.
 */
package com.obbero.rex.ui.home;

import com.obbero.rex.bean.FirBean;

public interface HomeContract {
    interface HomeView {
        void getDataFinish();

        void updateVersion(FirBean bean);

        void showProgress();

        void hideProgress();

    }

    interface HomePresenter {
        void getData();

        void updateVersion();
    }
}
