/*
 * Runs the two network steps of a KYC submission for its view. uploadImage sends the local photo
 * files and hands the returned list to the view, which builds a KycSubmitModel and calls
 * keySubmit. Each request shows progress first and hides it in both onNext and onError, and
 * failures call the view's error(). Each subscription goes to the view through a setter and is
 * also registered with addDisposable.
 */
package com.obbero.rex.ui.mine.kyccertification.kycsubmit;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.KycSubmitModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class KeySubmitPresenter extends BasePresenter<IKycSubmitContract.IKycSubmitView> implements IKycSubmitContract.IKycSubmitPresenter {
    protected KeySubmitPresenter(IKycSubmitContract.IKycSubmitView view) {
        super(view);
    }

    @Override
    public void keySubmit(KycSubmitModel model) {
        getView().showProgress();
        Disposable d = HttpMethods.getInstance().kycApprove(model)
                .subscribeWith(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        getView().hideProgress();
                        // The response is not read; the view gets "" and moves on.
                        getView().setKeySubmitData("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                        getView().error();
                    }
                });

        // Handed to the view so it can dispose the request in onDestroy.
        getView().setDisposeSubmit(d);
        addDisposable(d);
    }

    @Override
    public void uploadImage(List<String> imageList) {
        getView().showProgress();

        // Builds the request from the local paths with batchUploadFiles; the list of strings it
        // returns goes to uploadImageSuccess, which starts keySubmit.
        Disposable d = HttpMethods.getInstance().batchUpload(HttpMethods.getInstance().batchUploadFiles(imageList)).subscribeWith(new BaseSubscriber<List<String>>() {
            @Override
            public void onNext(List<String> result) {
                super.onNext(result);
                getView().hideProgress();
                getView().uploadImageSuccess(result);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if ("Request Entity Too Large".equals(e.getMessage())) {

                }
                getView().hideProgress();
                // error() lets the view turn its confirm button back on for a retry.
                getView().error();
            }
        });

        getView().setDisposeUploadImg(d);
        addDisposable(d);
    }


}
