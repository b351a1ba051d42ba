/*
 * Pairs the settings screen's presenter requests with the view callbacks that deliver the item
 * list and the remote version info.
 */
package com.obbero.rex.ui.mine.setting;

import com.obbero.rex.bean.FirBean;
import com.obbero.rex.bean.MultiItemBaseBean;

import java.util.List;

public interface SettingContract {
    public interface SettingView {
        void setDataFinish(List<MultiItemBaseBean> list);
        void getUpdateVersionFinish(FirBean bean);
    }

    public interface SettingPresenter {
        void getData();
        void getUpdateVersion();
    }
}
