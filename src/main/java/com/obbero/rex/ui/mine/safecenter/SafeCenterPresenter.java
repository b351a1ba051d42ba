/*
 * Loads the safe-center item list from the user-info request and submits phone bindings, showing
 * the view's progress indicator around each request. Each subscription is registered through
 * addDisposable so the base presenter keeps track of it. If the user-info request fails, it falls
 * back to a locally built item list and reports the error only when that fallback throws.
 */
package com.obbero.rex.ui.mine.safecenter;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.MultiItemBaseBean;
import com.obbero.rex.bean.model.PhoneBindingModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class SafeCenterPresenter extends BasePresenter<SafeCenterContract.SafeCenterView> implements SafeCenterContract.SafeCenterPresenter {

    SafeCenterPresenter(SafeCenterContract.SafeCenterView view) {
        super(view);
    }

    @Override
    public void getData() {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().getUserInfo().subscribeWith(new BaseSubscriber<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                super.onNext(loginBean);
                getView().hideProgress();
                getView().getDataFinish(MultiItemBaseBean.getDataForSafeCenter(loginBean));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();

                // The local list stands in for the server data; if it throws, the view's onError
                // gets the original request error e, not the fallback's e1.
                try {
                    getView().getDataFinish(MultiItemBaseBean.getDataForSafeCenterByLocal());
                } catch (Exception e1) {
                    getView().onError(e);
                }
            }
        }));
    }

    @Override
    public void bindingPhone(PhoneBindingModel phoneBindingModel) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().phoneBinding(phoneBindingModel).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object object) {
                super.onNext(object);
                getView().hideProgress();
                getView().bindingPhoneFinish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
                // A failed binding still calls bindingPhoneFinish, so the view gets the same
                // callback whether or not the request succeeded.
                getView().bindingPhoneFinish();
            }
        }));
    }
}
