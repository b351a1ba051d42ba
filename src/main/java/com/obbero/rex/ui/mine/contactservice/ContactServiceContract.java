/*
 * Pairs the feedback-detail screen with its presenter: the presenter loads the thread or posts a
 * reply by feedback id, and reports back through the view callbacks.
 */
package com.obbero.rex.ui.mine.contactservice;

import com.obbero.rex.bean.FeedbackDetailBean;
import com.obbero.rex.bean.model.FeedbackReplyModel;

public interface ContactServiceContract {
    interface ContactServiceView {
        void setDataFinish(FeedbackDetailBean detailBean);

        void sendMsgFinish();

        void showProgress();

        void hideProgress();
    }

    interface ContactServicePresenter {
        void getData(String fid);

        void sendMsg(FeedbackReplyModel model, String fid);
    }
}
