/*
 * Gives the settings screen a locally built item list and requests remote version info, passing
 * each result to the view.
 */
package com.obbero.rex.ui.mine.setting;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.FirBean;
import com.obbero.rex.bean.MultiItemBaseBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class SettingPresenter extends BasePresenter<SettingContract.SettingView> implements SettingContract.SettingPresenter {

    protected SettingPresenter(SettingContract.SettingView view) {
        super(view);
    }

    @Override
    public void getData() {
        // The list is built locally and delivered to the view before this method returns.
        getView().setDataFinish(MultiItemBaseBean.getDataForSetting());
    }

    @Override
    public void getUpdateVersion() {
        addDisposable(HttpMethods.getInstance().updateVersion().subscribeWith(new BaseSubscriber<FirBean>() {
            @Override
            public void onNext(FirBean bean) {
                super.onNext(bean);
                getView().getUpdateVersionFinish(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }
}
