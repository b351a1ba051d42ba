/*
 * Forwards the view's live-data request for a pair directly to the shared socket manager's
 * getDephPrice; the view itself is handed to the base presenter.
 */
package com.obbero.rex.ui.kline.bigscreen;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.socket.WsManager;

public class KlineBigScreenPresenter extends BasePresenter<KlineBigScreenContract.KlineBigScreenView>
        implements KlineBigScreenContract.KlineBigScreenPresenter {
    KlineBigScreenPresenter(KlineBigScreenContract.KlineBigScreenView view) {
        super(view);
    }

    @Override
    public void getDephPriceWsData(String currentPairRequestParam) {
        WsManager.getInstance().getDephPrice(currentPairRequestParam);
    }
}
