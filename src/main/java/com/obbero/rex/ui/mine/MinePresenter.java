/*
 * Serves FragmentMine. The option rows come at once from a local list, while user info and
 * messages come from HttpMethods observables whose subscriptions are registered with
 * addDisposable. Each result or failure goes to the view only after BaseSubscriber's own handling
 * runs.
 */
package com.obbero.rex.ui.mine;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.ItemOptionBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.MessageBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.List;

/**
 * 描述:MinePresenter
 */

public class MinePresenter extends BasePresenter<MineContract.MineView> implements MineContract.MinePresenter{

    MinePresenter(MineContract.MineView Iview) {
        super(Iview);
    }


    @Override
    public void getData() {
        // Runs at once with no network request; the view gets the rows before this method returns.
        getView().getDataFinish(ItemOptionBean.getDataForMine());
    }

    @Override
    public void getUserInfo() {
        addDisposable(HttpMethods.getInstance().getUserInfo()
                .subscribeWith(new BaseSubscriber<LoginBean>() {
                    @Override
                    public void onNext(LoginBean value) {
                        // BaseSubscriber sees the value before the view does.
                        super.onNext(value);
                        getView().getUserInfoSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onError();
                    }
                })
        );
    }

    @Override
    public void getUserMessage() {
        // The arguments "1" and 10 are fixed, so each call asks for the same set of messages.
        addDisposable(HttpMethods.getInstance().myMessage("1", String.valueOf(10))
                .subscribeWith(new BaseSubscriber<List<MessageBean>>() {
                    @Override
                    public void onNext(List<MessageBean> value) {
                        super.onNext(value);
                        getView().getUserMessage(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed message fetch also reaches the view's onError, which resets the
                        // fragment's row flags, not only the dot.
                        getView().onError();
                    }
                })
        );

    }

}
