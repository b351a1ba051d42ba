/*
 * Pairs the presenter's single load request with the view callbacks for progress and for
 * delivering the loaded address list.
 */
package com.obbero.rex.ui.asset.chargecoin;

import com.obbero.rex.bean.RechargeAddressBean;

import java.util.List;

public interface ChargeCoinContract {
    interface ChargeCoinPresenter {
        void chargeCoin();
    }

    interface ChargeCoinView {
        void showProgress();

        void hideProgress();

        void getchargeCoinFinish(List<RechargeAddressBean> chargeAddressBean);
    }
}
