/*
 * Defines the requests a feedback list page makes (fetch by page and status, close or delete by
 * id) and the callbacks getDataFinish and closeFinish that return results to it.
 */
package com.obbero.rex.ui.mine.feedback.feedbacklist.feedbacklistfragment;

import com.obbero.rex.base.BaseViewHasNoNet;
import com.obbero.rex.bean.FeedbackListBean;

import java.util.List;

public interface FeedbackContract {

    interface FeedbackView extends BaseViewHasNoNet {

        void getDataFinish(List<FeedbackListBean> datas);

        void closeFinish();

    }

    interface FeedbackPresenter {
        void getData(String lvPage, int status);

        void close(String feedbackId);

        void delete(String feedbackId);
    }
}
