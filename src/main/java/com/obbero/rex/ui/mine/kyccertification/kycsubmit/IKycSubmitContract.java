/*
 * Pairs the KYC submit screen with its presenter: the view shows and hides progress, receives
 * upload and submit results and keeps the subscriptions it is given, while the presenter uploads
 * images and submits the model.
 */
package com.obbero.rex.ui.mine.kyccertification.kycsubmit;

import com.obbero.rex.bean.model.KycSubmitModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface IKycSubmitContract {
    interface IKycSubmitView {
        void showProgress();

        void hideProgress();

        void setKeySubmitData(String model);

        void error();

        void uploadImageSuccess(List<String> images);

        void setDisposeSubmit(Disposable disposable);

        void setDisposeUploadImg(Disposable disposable);
    }

    interface IKycSubmitPresenter {

        void keySubmit(KycSubmitModel map);

        void uploadImage(List<String> imageList);
    }
}
