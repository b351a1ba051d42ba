/*
 * Defines both sides of the add-address screen. The presenter loads the coin list and submits an
 * address. It answers through the view's progress, data, finish and error callbacks.
 */
package com.obbero.rex.ui.asset.addaddress;

import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.model.AddAddressModel;

import java.util.List;

public interface AddAddressContract {

    interface AddAddressView {

        void showProgress();

        void hideProgress();

        void getDataFinish(List<BalancesBean.AssetsBean> assetsBeans);

        void getAddAddressFinish();

        void getAddAddressError();
    }

    interface AddAddressPresenter {
        void getData();
        void addAddress(AddAddressModel addAddressModel);
    }
}
