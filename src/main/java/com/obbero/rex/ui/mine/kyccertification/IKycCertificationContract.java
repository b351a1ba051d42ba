package com.obbero.rex.ui.mine.kyccertification;

import com.obbero.rex.bean.ItemOptionBean;
import com.obbero.rex.bean.KycInfoBean;

import java.util.List;

/**
 * Defines how KYC status is loaded: the presenter's getCertificaiton fetches it, and the view gets
 * progress calls, the built rows with the raw KYC bean, or an error.
 */
public interface IKycCertificationContract {
    interface IKycCertificationView {
        void showProgress();

        void hideProgress();

        void setCertification(List<ItemOptionBean> datas, KycInfoBean kycInfoBean);

        void onError(Throwable e);
    }

    interface IKycCertificationPresenter {
        void getCertificaiton();
    }
}
