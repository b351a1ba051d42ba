/*
 * Runs the two network calls of the feedback-detail screen, loading the detail and posting a
 * reply, both keyed by the feedback id. Each call shows progress first and hides it on either a
 * result or an error. Each subscription is handed to addDisposable. On success the load hands the
 * bean to setDataFinish and the send calls sendMsgFinish, which on this screen starts another
 * load.
 */
package com.obbero.rex.ui.mine.contactservice;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.FeedbackDetailBean;
import com.obbero.rex.bean.model.FeedbackReplyModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class ContactServicePresenter extends BasePresenter<ContactServiceContract.ContactServiceView> implements ContactServiceContract.ContactServicePresenter {

    ContactServicePresenter(ContactServiceContract.ContactServiceView view) {
        super(view);
    }

    @Override
    public void getData(String fid) {
        getView().showProgress();
        addDisposable(
                HttpMethods.getInstance().feedbackDetail(fid)
                        .subscribeWith(new BaseSubscriber<FeedbackDetailBean>() {
                            @Override
                            public void onNext(FeedbackDetailBean detailBean) {
                                super.onNext(detailBean);
                                // Progress is hidden before the view is filled.
                                getView().hideProgress();
                                getView().setDataFinish(detailBean);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // The base subscriber's onError runs first; this screen adds no
                                // error display of its own and only removes the progress.
                                super.onError(t);
                                getView().hideProgress();
                            }
                        }));

    }

    @Override
    public void sendMsg(FeedbackReplyModel model, String fid) {
        getView().showProgress();
        addDisposable(
                HttpMethods.getInstance().feedbackReply(model, fid)
                        .subscribeWith(new BaseSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // The response body is not read; only its arrival matters.
                                super.onNext(o);
                                getView().hideProgress();
                                getView().sendMsgFinish();
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                // The input is not cleared on failure, so the text stays for
                                // another try.
                                getView().hideProgress();
                            }
                        }));
    }
}
