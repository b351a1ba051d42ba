/*
 * Declares both sides of the withdrawal screen: the view takes progress, coin lists and a passed
 * address check; the presenter starts those requests.
 */
package com.obbero.rex.ui.asset.mentioncoin;

import com.obbero.rex.bean.BalancesBean;

import java.util.List;

public interface MentionCoinContract {

    interface MentionCoinView {

        void showProgress();

        void hideProgress();

        void checkAddressSuccess();


        void getCoinData(List<BalancesBean.AssetsBean> assets);
    }

    interface MentionCoinPresenter {


        void getCoinData();

        void checkAddress(String address, String buyCount, String CoinName);

    }
}
