/*
 * Sends the two password-recovery requests through HttpMethods and reports back to the view.
 * Progress is shown before each call and hidden when a value or an error arrives. Each
 * subscription is registered with addDisposable.
 */
package com.obbero.rex.ui.findpassword.fragmentfindpassword;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.model.PostCodeModel;
import com.obbero.rex.bean.model.TestPostCodeModel;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

/**
 * Describe: 忘记密码界面 实现类
 **/

public class FindpasswordPresenter extends BasePresenter<FindpasswordContract.FindpasswordView> implements FindpasswordContract.FindpasswordPresenter {

    FindpasswordPresenter(FindpasswordContract.FindpasswordView view) {
        super(view);
    }

    /**
     * 验证验证码
     */
    @Override
    public void testPostCode(TestPostCodeModel testPostCodeModel) {
        // Progress is shown before subscribing, so the dialog covers the whole request.
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().testPostCode(testPostCodeModel)
                .subscribeWith(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        super.onNext(b);
                        getView().hideProgress();
                        // The Boolean goes to the view unchanged, and the view treats false as a
                        // wrong or expired code; on error no result callback runs, only
                        // hideProgress.
                        getView().gettestPostCodeFinish(b);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                    }
                }));
    }

    /**
     * 获取验证码
     */
    @Override
    public void getCode(PostCodeModel loginModel) {
        getView().showProgress();
        addDisposable(HttpMethods.getInstance().postCode(loginModel)
                .subscribeWith(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object t) {
                        super.onNext(t);
                        // getCodeFinish runs before hideProgress here, the reverse of
                        // testPostCode; only a successful request reaches getCodeFinish, and an
                        // error just hides the dialog.
                        getView().getCodeFinish();
                        getView().hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().hideProgress();
                    }

                }));
    }
}
