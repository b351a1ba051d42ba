/*
 * Runs the feedback list requests through HttpMethods on behalf of a FeedbackView, registering
 * each subscription with addDisposable. Every request first shows progress, and both success and
 * error hide it again, which also ends the view's pull-to-refresh. getData asks for pages of 10
 * items filtered by status and hands the list to getDataFinish, while close and delete both report
 * success through closeFinish.
 */
package com.obbero.rex.ui.mine.feedback.feedbacklist.feedbacklistfragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.FeedbackListBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView> implements FeedbackContract.FeedbackPresenter {

    protected FeedbackPresenter(FeedbackContract.FeedbackView mView) {
        super(mView);
    }

    @Override
    public void getData(String lvPage, int status) {
        getView().showProgress();
        addDisposable(HttpMethods
                .getInstance()
                .feedbackList(lvPage, String.valueOf(10), String.valueOf(status))
                .subscribeWith(new BaseSubscriber<List<FeedbackListBean>>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // With no connection the view is told at start so it can show its
                        // no-network view; the request is still made.
                        if (!NetworkUtils.isConnected()) {
                            getView().netError(null);
                        }
                    }

                    @Override
                    public void onNext(List<FeedbackListBean> datas) {
                        super.onNext(datas);
                        getView().hideProgress();
                        // getDataFinish receives the list even when it is null; netSuccess is sent
                        // only for a non-null list.
                        getView().getDataFinish(datas);
                        if (datas != null) {
                            getView().netSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                        // The view gets the error so it can decide whether to show the no-network
                        // view.
                        getView().netError(e);
                    }
                }));
    }

    @Override
    public void close(String feedbackId) {
        getView().showProgress();
        addDisposable(HttpMethods
                .getInstance()
                .feedbackClose(feedbackId)
                .subscribeWith(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        getView().hideProgress();
                        // The view removes the row it remembered before calling close.
                        getView().closeFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed close only clears progress; the row stays and no error reaches
                        // the view.
                        getView().hideProgress();
                    }
                }));
    }

    @Override
    public void delete(String feedbackId) {
        getView().showProgress();
        addDisposable(HttpMethods
                .getInstance()
                .deleteFeedback(feedbackId)
                .subscribeWith(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        getView().hideProgress();
                        // Delete reuses closeFinish, so the row is removed the same way as after a
                        // close.
                        getView().closeFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                    }
                }));
    }
}
