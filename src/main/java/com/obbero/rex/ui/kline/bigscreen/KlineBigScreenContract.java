/*
 * Pairs the chart screen's progress show and hide with a presenter call that requests live socket
 * data for a pair.
 */
package com.obbero.rex.ui.kline.bigscreen;

public interface KlineBigScreenContract {

    interface KlineBigScreenView {
        void showProgress();

        void hideProgress();
    }

    interface KlineBigScreenPresenter {
        /**
         * 请求实时更新的数据
         */
        void getDephPriceWsData(String currentPairRequestParam);
    }

}
