/*
 * Pairs the screen's progress and result callbacks with the presenter's two requests: send a
 * verification code, and submit an AssetsModel.
 */
package com.obbero.rex.ui.asset.metion;

import com.obbero.rex.bean.model.AssetsModel;

public interface MentionContract {
    interface MentionView {
        void showProgress();

        void hideProgress();

        void getCodeFinish();

        void getMentionCoinFinish();

        void getMentionCoinError();
    }

    interface MentionPresenter {
        void getCode();

        void mentionCoin(AssetsModel model);
    }
}
