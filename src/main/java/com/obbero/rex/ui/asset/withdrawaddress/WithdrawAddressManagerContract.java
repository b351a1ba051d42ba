/*
 * Declares the callbacks the address list screen gets for loading, deletion and failure, and the
 * two requests its presenter serves.
 */
package com.obbero.rex.ui.asset.withdrawaddress;

import com.obbero.rex.bean.DrawAddressBean;

import java.util.List;

public interface WithdrawAddressManagerContract {

	interface WithdrawAddressManagerView{
		void showProgress();

		void getDataFinish(List<DrawAddressBean> bean);

        void deleteSuccess(String id);

		void onError(Throwable e);

		void hideProgress();
	}

	interface WithdrawAddressManagerPresenter{
		void getData();
        void deleteAddress(String aid);
	}

}
