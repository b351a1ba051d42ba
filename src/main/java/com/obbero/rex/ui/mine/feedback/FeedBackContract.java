/*
 * The presenter takes one filled FeedbackModel; the view gets showProgress, hideProgress, and
 * feedbackFinish on success only.
 */
package com.obbero.rex.ui.mine.feedback;

import com.obbero.rex.bean.model.FeedbackModel;

/**
 * Pairs the new-feedback form with its presenter.
 */
public interface FeedBackContract {
    interface FeedBackView {
        void feedbackFinish();

        void showProgress();

        void hideProgress();
    }

    interface FeedBackPresenter {
        void feedback(FeedbackModel model);
    }
}
