/*
 * Runs the network calls for the address list screen and reports each result to the view. Each
 * call shows progress first and hides it on both success and error. Every subscription is
 * registered through addDisposable. getData flattens the nested list from assetsAddress into one
 * list in server order. deleteAddress reports the requested aid back on success.
 */
package com.obbero.rex.ui.asset.withdrawaddress;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.DrawAddressBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.ArrayList;
import java.util.List;

public class WithdrawAddressManagerPresenter extends BasePresenter<WithdrawAddressManagerContract.WithdrawAddressManagerView> implements WithdrawAddressManagerContract.WithdrawAddressManagerPresenter {
	WithdrawAddressManagerPresenter(WithdrawAddressManagerContract.WithdrawAddressManagerView view){
		super(view);
	}

	@Override
	public void getData() {
		getView().showProgress();
		addDisposable(HttpMethods.getInstance().assetsAddress().subscribeWith(new BaseSubscriber<List<List<DrawAddressBean>>>() {
			@Override
			public void onNext(List<List<DrawAddressBean>> list) {
				super.onNext(list);
				getView().hideProgress();
				List<DrawAddressBean> beans = new ArrayList<>();
				// Flattening keeps the server order and drops the grouping: [[A,B],[C]] becomes
				// [A,B,C]. The activity's symbol headers depend on this order.
				for(List<DrawAddressBean> items:list){
					beans.addAll(items);
				}

				getView().getDataFinish(beans);
			}

			@Override
			public void onError(Throwable t) {
				super.onError(t);
				getView().hideProgress();
				// The view decides from its current rows whether to show the no-network view.
				getView().onError(t);
			}
		}));
	}

    @Override
    public void deleteAddress(String aid) {
	    getView().showProgress();
        addDisposable(HttpMethods.getInstance().deleteAddress(aid).subscribeWith(new BaseSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                getView().hideProgress();
                // Reports the aid that was requested rather than the response string.
                getView().deleteSuccess(aid);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // A failed delete only hides progress; the view is not told and its list stays
                // unchanged.
                getView().hideProgress();
            }
        }));
    }
}
