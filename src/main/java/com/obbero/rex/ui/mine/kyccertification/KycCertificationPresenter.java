/*
 * Loads the KYC info through the HttpMethods singleton and brackets the request with showProgress
 * and hideProgress. On success it builds the display rows from the bean and passes both to the
 * view; on failure it forwards the error.
 */
package com.obbero.rex.ui.mine.kyccertification;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.ItemOptionBean;
import com.obbero.rex.bean.KycInfoBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class KycCertificationPresenter extends BasePresenter<IKycCertificationContract.IKycCertificationView> implements IKycCertificationContract.IKycCertificationPresenter {
    protected KycCertificationPresenter(IKycCertificationContract.IKycCertificationView view) {
        super(view);
    }

    @Override
    public void getCertificaiton() {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().getKycInfo().subscribeWith(new BaseSubscriber<KycInfoBean>() {
            @Override
            public void onNext(KycInfoBean kycInfoBean) {
                super.onNext(kycInfoBean);
                getView().hideProgress();
                // The same bean is used to build the rows and is then passed on for the status
                // header; setCertification reads its authStatus directly.
                getView().setCertification(ItemOptionBean.getDataForKycCertification(kycInfoBean), kycInfoBean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getView().hideProgress();
                getView().onError(t);
            }
        }));
    }
}
