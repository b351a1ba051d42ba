/*
 * Turns each contract request into an HttpMethods call and hands the subscription to
 * addDisposable. On onNext it calls the view's matching callback, and on onError it only lets
 * BaseSubscriber handle the error. getCodeEmail, getEmailCode and updateEmail show progress before
 * the request and hide it on either outcome. getCodePhone only hides progress. testPostCode does
 * not touch progress at all.
 */
package com.obbero.rex.ui.mine.updateemail;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.bean.model.UpdateModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class UpdateEmailPresenter extends BasePresenter<UpdateEmailContract.UpdateEmailView>
  implements UpdateEmailContract.UpdateEmailPresenter {

  /**
   * Protected, so only code in this package or in subclasses can create it; the activity does so
   * in initPresenter.
   */
  protected UpdateEmailPresenter(UpdateEmailContract.UpdateEmailView view) {
    super(view);
  }

  @Override
  public void getCodeEmail(String id) {
    getView().showProgress();
    addDisposable(HttpMethods.getInstance().emailLoginCode(id).subscribeWith(new BaseSubscriber<Object>() {
      @Override
      public void onNext(Object obj) {
        super.onNext(obj);
        getView().hideProgress();
        getView().setCodeEmailFinish();
      }

      // No finish callback is made on error, so the countdown on the tapped label never starts.
      @Override
      public void onError(Throwable e) {
        super.onError(e);
        getView().hideProgress();
      }
    }));
  }

  @Override
  public void getEmailCode(PostCodeModel postCodeModel) {
    getView().showProgress();
    addDisposable(HttpMethods.getInstance().postCode(postCodeModel).subscribeWith(new BaseSubscriber<Object>() {
      @Override
      public void onNext(Object obj) {
        super.onNext(obj);
        getView().hideProgress();
        getView().setEmailCodeFinish();
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        getView().hideProgress();
      }
    }));
  }

  @Override
  public void getCodePhone(String id) {
    addDisposable(HttpMethods.getInstance().phoneCode(id).subscribeWith(new BaseSubscriber<Object>() {
      @Override
      public void onNext(Object obj) {
        super.onNext(obj);
        getView().hideProgress();
        getView().getCodePhoneFinish();
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        getView().hideProgress();
      }
    }));
  }

  @Override
  public void updateEmail(UpdateModel updateModel) {
    getView().showProgress();
    addDisposable(HttpMethods.getInstance().updateEmail(updateModel).subscribeWith(new BaseSubscriber<Object>() {
      @Override
      public void onNext(Object obj) {
        super.onNext(obj);
        getView().hideProgress();
        getView().setUpdateEmailFinish();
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
    // The Boolean from the server goes straight to testPostCodeFinish, which decides whether
    // updateEmail is called. On error the view is not notified, so no update request follows.
    addDisposable(HttpMethods.getInstance().testPostCode(testPostCodeModel).subscribeWith(new BaseSubscriber<Boolean>() {
      @Override
      public void onNext(Boolean isSuccess) {
        super.onNext(isSuccess);
        getView().testPostCodeFinish(isSuccess);
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
      }
    }));
  }
}
