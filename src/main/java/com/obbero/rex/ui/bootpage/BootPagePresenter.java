/*
 * Fetches the main banner list over HTTP and passes it to the boot page view.
 */
package com.obbero.rex.ui.bootpage;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.BannerBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.List;

public class BootPagePresenter extends BasePresenter<BootPageContract.BootPageView> implements BootPageContract.BootPagePresenter {
    BootPagePresenter(BootPageContract.BootPageView v) {
        super(v);
    }


    @Override
    public void getBannerData() {
        // The subscription is handed to addDisposable. A successful list goes to
        // getBannerDataFinish, while onError only runs BaseSubscriber's handling and the view gets
        // no callback.
        addDisposable(HttpMethods.getInstance().getMainBanner()
                .subscribeWith(new BaseSubscriber<List<BannerBean>>() {
                    @Override
                    public void onNext(List<BannerBean> bannerBeans) {
                        super.onNext(bannerBeans);
                        getView().getBannerDataFinish(bannerBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

}
