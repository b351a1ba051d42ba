/*
 * Sends the phone-code and password-change requests through HttpMethods. Progress is shown before
 * each request and hidden on success or error, and only success calls the matching view callback.
 */
package com.obbero.rex.ui.mine.updateloginpwd;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.UpdateModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

public class UpdateLoginPwdPresenter extends BasePresenter<UpdateLoginPwdContract.UpdateLoginPwdView> implements UpdateLoginPwdContract.UpdateLoginPwdPresenter {
      UpdateLoginPwdPresenter(UpdateLoginPwdContract.UpdateLoginPwdView  rootView) {
        super(rootView);
    }

    @Override
    public void getPhoneCode(String type) {
        getView().showProgress();
        addDisposable( HttpMethods.getInstance().phoneCode(type).subscribeWith(new BaseSubscriber<Object>(){
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                getView().hideProgress();
                // Only a successful onNext reaches getPhoneCodeFinish; on error only the progress
                // is hidden here.
                getView().getPhoneCodeFinish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().hideProgress();
            }
        }));
    }

    @Override
    public void updatePwd(UpdateModel updateModel) {
        getView().showProgress();
       addDisposable( HttpMethods.getInstance().updatePassword(updateModel).subscribeWith(new BaseSubscriber<String>(){
           @Override
           public void onNext(String s) {
               super.onNext(s);
               getView().hideProgress();
               // The reply string is not read; any onNext counts as success and leads to logout
               // through updatePwdFinish.
               getView().updatePwdFinish();
           }


           @Override
           public void onError(Throwable e) {
               super.onError(e);
               getView().hideProgress();
           }
       }));
    }
}
