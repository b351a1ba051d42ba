/*
 * Runs the message screen's network calls through HttpMethods and reports each result to the view.
 * getData and delete show progress before the request and hide it on both success and error.
 * getData passes the list or the error on to the view, while delete reports only success.
 * messageRead never touches the view and only logs its outcome.
 */
package com.obbero.rex.ui.mine.message;

import android.util.Log;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.MessageBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.List;

/**
 * 类介绍：消息
 */
public class MessagePresenter extends BasePresenter<MessageContract.MessageView> implements MessageContract.MessagePresenter {


    MessagePresenter(MessageContract.MessageView view) {
        super(view);
    }

    @Override
    public void getData(String page) {
        getView().showProgress();
        // The page size is fixed at 10, so each page holds at most ten messages. Page number and
        // size both travel as strings.
        HttpMethods.getInstance().myMessage(page, String.valueOf(10)).subscribeWith(new BaseSubscriber<List<MessageBean>>() {

            @Override
            public void onNext(List<MessageBean> messageBeanList) {
                super.onNext(messageBeanList);
                getView().hideProgress();
                // Progress is hidden before the list is handed over, so the view's own setData
                // work runs with the loader already gone.
                getView().getDataFinish(messageBeanList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
                // The view decides whether an error should replace the list.
                getView().onError(e);
            }
        });
    }

    /**
     * Tells the server the user's messages have been read. The result is only written to the log,
     * so a failure leaves the screen unchanged.
     */
    public void messageRead(){
        HttpMethods.getInstance().messageRead().subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                Log.e("Log","===已读=="+o.toString());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("Log","===未读==");
            }
        });
    }
    @Override
    public void delete(String mid) {
        getView().showProgress();
        // The subscription is handed to addDisposable.
        addDisposable(HttpMethods.getInstance().deleteMsg(mid).subscribeWith(new BaseSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                getView().hideProgress();
                getView().deleteFinish();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view is not told, so the row stays in the list and the activity's
                // mPosition keeps its old value.
                super.onError(e);
                getView().hideProgress();
            }
        }));
    }
}
