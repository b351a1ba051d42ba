/*
 * Defines what the safe-center screen's presenter can be asked to do and how it reports back to
 * the view: progress, the item list, binding completion and errors.
 */
package com.obbero.rex.ui.mine.safecenter;

import com.obbero.rex.bean.MultiItemBaseBean;
import com.obbero.rex.bean.model.PhoneBindingModel;

import java.util.List;

public interface SafeCenterContract {
    public interface SafeCenterView {
        void showProgress();

        void hideProgress();

        void getDataFinish(List<MultiItemBaseBean> list);

        void bindingPhoneFinish();

        void onError(Throwable e);
    }

    public interface SafeCenterPresenter {
        void getData();

        void bindingPhone(PhoneBindingModel phoneBindingModel);
    }

}
