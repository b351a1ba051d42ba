/*
 * Pairs the help-center view, which receives the loaded list and network-state callbacks, with a
 * presenter that starts the load.
 */
package com.obbero.rex.ui.mine.helpcenter;

import com.obbero.rex.base.BaseViewHasNoNet;
import com.obbero.rex.bean.HelpCenterBean;

import java.util.List;

public interface HelpCenterContract {
    interface HelpCenterView extends BaseViewHasNoNet {
        void setDataOk(List<HelpCenterBean> data);
    }

    interface HelpCenterPresenter {
        void getData();
    }
}
