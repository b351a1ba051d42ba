/*
 * Declares the calls between the message screen and its presenter: fetch a page, delete by message
 * id, and the view callbacks for data, errors, delete completion and progress.
 */
package com.obbero.rex.ui.mine.message;

import com.obbero.rex.bean.MessageBean;

import java.util.List;

/**
 * 类介绍：消息代理类
 */
public interface MessageContract {

    interface MessageView {
        void getDataFinish(List<MessageBean> messageBeanList);

        void onError(Throwable e);

        void deleteFinish();

        void showProgress();

        void hideProgress();
    }

    interface MessagePresenter {
        void getData(String page);

        void delete(String mid);
    }
}
