/*
 * Fetches one page of news over HTTP for the notice view and reports progress, results and network
 * state back to it. getData shows progress, subscribes to HttpMethods.getNews and registers the
 * subscription through addDisposable. The subscriber then hides progress and either delivers the
 * list and signals success, or signals an error.
 */
package com.obbero.rex.ui.notice;

import com.blankj.utilcode.util.NetworkUtils;
import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.NewsBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.List;

public class NoticePresenter extends BasePresenter<NoticeContract.NoticeView> implements NoticeContract.NoticePresenter {


    NoticePresenter(NoticeContract.NoticeView v) {
        super(v);
    }

    @Override
    public void getData(String pageIndex, String pageSize) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().getNews(pageIndex, pageSize)
                .subscribeWith(new BaseSubscriber<List<NewsBean>>() {
                    @Override
                    protected void onStart() {
                        // When there is no connection at subscribe time, progress is hidden and
                        // netError is reported with a null throwable. The request is not cancelled
                        // here, because super.onStart still runs.
                        if (!NetworkUtils.isConnected()) {
                            getView().hideProgress();
                            getView().netError(null);
                        }
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<NewsBean> value) {
                        super.onNext(value);
                        getView().hideProgress();
                        // The list is delivered before netSuccess, so the rows are set before the
                        // no-network view is hidden.
                        getView().getDataFinish(value);
                        getView().netSuccess();
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                        getView().netError(e);
                    }
                }));
    }
}
