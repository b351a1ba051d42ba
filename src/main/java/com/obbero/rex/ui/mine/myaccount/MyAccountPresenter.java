/*
 * Runs the two account requests through the shared HttpMethods client and reports each result to
 * the view, registering each subscription with addDisposable. Each request shows progress first
 * and hides it in onNext or onError. The view is given to the constructor and read back through
 * getView.
 */
package com.obbero.rex.ui.mine.myaccount;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class MyAccountPresenter extends BasePresenter<MyAccountContract.MyAccountView> implements MyAccountContract.MyAccountPresenter {

    MyAccountPresenter(MyAccountContract.MyAccountView view) {
        super(view);
    }

    @Override
    public void getData() {
        getView().showProgress();
        addDisposable(
                HttpMethods.getInstance().getUserInfo().
                        subscribeWith(new BaseSubscriber<LoginBean>() {
                            @Override
                            protected void onStart() {
                                super.onStart();
                                // With no connection the view is told at once with a null error,
                                // while the request still goes ahead. The view handles a null
                                // error by showing the no-network view only when it has no rows.
                                if (!NetworkUtils.isConnected()) {
                                    getView().netError(null);
                                }
                            }

                            @Override
                            public void onNext(LoginBean model) {
                                super.onNext(model);
                                getView().hideProgress();
                                // netSuccess, which hides the no-network view, follows only a
                                // non-null model.
                                getView().getDataFinish(model);
                                if(model != null){
                                    getView().netSuccess();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                getView().hideProgress();
                                getView().netError(e);
                            }
                        }));
    }

    @Override
    public void updateName(String name) {
        getView().showProgress();
        addDisposable(
                HttpMethods.getInstance().updateInfo(name).
                        subscribeWith(new BaseSubscriber<Object>() {

                            @Override
                            public void onNext(Object o) {
                                super.onNext(o);
                                getView().hideProgress();

                                // The view gets back the name it sent, not a value taken from the
                                // response.
                                getView().updateNameFinish(name);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On failure only the progress indicator is hidden and the view
                                // gets no callback, so the rename dialog stays open.
                                getView().hideProgress();
                            }
                        }));
    }

}
