/*
 * Pairs the asset view, which receives the balances result, with a presenter that starts the
 * fetch.
 */
package com.obbero.rex.ui.asset;

import com.obbero.rex.base.BaseViewHasNoNet;
import com.obbero.rex.bean.BalancesBean;

public interface FragmentAssetContract {
    interface FragmentAssetView extends BaseViewHasNoNet{
        void getDataFinish(BalancesBean bean);
    }

    interface FragmentAssetPresenter{
        void getData();
    }
}
