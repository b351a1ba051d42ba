/*
 * Sends one feedback request and reports back to the form: progress is shown before the call and
 * hidden on either outcome, and only a successful reply closes the form.
 */
package com.obbero.rex.ui.mine.feedback;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.FeedbackModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class FeedBackPresenter extends BasePresenter<FeedBackContract.FeedBackView> implements FeedBackContract.FeedBackPresenter {

    FeedBackPresenter(FeedBackContract.FeedBackView view) {
        super(view);
    }

    @Override
    public void feedback(FeedbackModel model) {
        getView().showProgress();
        // The subscription is handed to addDisposable so the base presenter keeps hold of it; the
        // reply body is ignored and any onNext counts as success.
        addDisposable(HttpMethods.getInstance().feedback(model).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                getView().hideProgress();
                getView().feedbackFinish();
            }

            @Override
            public void onError(Throwable t) {
                // BaseSubscriber shows the failure as a toast; the form stays filled for a retry.
                super.onError(t);
                getView().hideProgress();
            }
        }));
    }
}
