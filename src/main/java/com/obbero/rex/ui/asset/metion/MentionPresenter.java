/*
 * Runs the two network calls behind the screen. Each call is wrapped in showProgress and
 * hideProgress, and each subscription is registered with addDisposable. Results reach the screen
 * only through view callbacks: a sent code triggers getCodeFinish, an accepted submission triggers
 * getMentionCoinFinish, and a failed submission triggers getMentionCoinError.
 */
package com.obbero.rex.ui.asset.metion;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.AssetsModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class MentionPresenter extends BasePresenter<MentionContract.MentionView> implements MentionContract.MentionPresenter {

    MentionPresenter(MentionContract.MentionView view) {
        super(view);
    }

    @Override
    public void getCode() {
        getView().showProgress();
        // The value 12 is sent as a string to phoneCode. On failure only the progress is hidden,
        // so the send-code view stays as it was.
        addDisposable(HttpMethods.getInstance().phoneCode(String.valueOf(12)).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                getView().hideProgress();
                getView().getCodeFinish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
            }
        }));
    }

    @Override
    public void mentionCoin(AssetsModel model) {
        getView().showProgress();
        // The model already carries the codes and password set by onViewClicked.
        addDisposable(HttpMethods.getInstance().userAssets(model).subscribeWith(new BaseSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                getView().hideProgress();
                getView().getMentionCoinFinish();
            }

            @Override
            public void onError(Throwable e) {
                // BaseSubscriber's own error handling runs first. The view is then told, so it can
                // enable the confirm button again.
                super.onError(e);
                getView().hideProgress();
                getView().getMentionCoinError();
            }
        }));
    }
}
