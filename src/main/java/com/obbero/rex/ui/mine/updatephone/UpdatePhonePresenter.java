/*
 * Runs the network requests for changing the phone number through HttpMethods and reports the
 * results to the view. Each subscription is registered with addDisposable. Three of the four calls
 * show progress before subscribing, hide it on both success and error, and on success call the
 * matching Finish callback. The code check shows no progress and passes its Boolean result on.
 */
package com.obbero.rex.ui.mine.updatephone;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.bean.model.UpdateModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class UpdatePhonePresenter extends BasePresenter<UpdatePhoneContract.UpdatePhoneView> implements UpdatePhoneContract.UpdatePhonePresenter {

    protected UpdatePhonePresenter(UpdatePhoneContract.UpdatePhoneView view) {
        super(view);
    }

    @Override
    public void getCode(String codeType) {
        // Progress is shown before the request starts; both onNext and onError below hide it
        // again.
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().phoneCode(codeType).// subscribeWith：返回给我们一个Disposeable对象
                subscribeWith(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The response body is ignored; any emitted item counts as success.
                        getView().hideProgress();
                        getView().getCodeFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only progress is hidden after the base subscriber handles the
                        // error; the view gets no Finish callback.
                        super.onError(e);
                        getView().hideProgress();
                    }
                }));

    }

    @Override
    public void getNewCode(PostCodeModel postCodeModel) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().postCode(postCodeModel).// subscribeWith：返回给我们一个Disposeable对象
                subscribeWith(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        getView().hideProgress();
                        getView().getNewCodeFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                    }
                }));
    }

    @Override
    public void updatePhone(UpdateModel updatePhoneModel) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().updatePhone(updatePhoneModel).// subscribeWith：返回给我们一个Disposeable对象
                subscribeWith(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        getView().hideProgress();
                        getView().updateOkFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                    }
                }));

    }

    @Override
    public void testPostCode(TestPostCodeModel testPostCodeModel) {
        // No progress indicator is shown for this check, and on error nothing reaches the view, so
        // testPostCodeFinish is not called at all.
        addDisposable(HttpMethods.getInstance().testPostCode(testPostCodeModel).// subscribeWith：返回给我们一个Disposeable对象
                subscribeWith(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean br) {
                        super.onNext(br);
                        // The emitted Boolean is passed on unchanged; false makes the view report
                        // a wrong or expired code.
                        getView().testPostCodeFinish(br);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }
}
