/*
 * Issues the coin-list and record-page requests. It shows progress before each request and hides
 * it on success or failure, and hands each subscription to addDisposable. Successful results go
 * unchanged to getCoinListFinish and getDataFinish.
 */
package com.obbero.rex.ui.asset.record;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.FinanceRecordBean;
import com.obbero.rex.http.BaseSubscriber;
import com.obbero.rex.http.HttpMethods;

import java.util.List;

public class AssetRecordPresenter extends BasePresenter<AssetRecordContract.AssetRecordView>
    implements AssetRecordContract.AssetRecordPresenter {

  AssetRecordPresenter(AssetRecordContract.AssetRecordView view) {
    super(view);
  }

  @Override
  public void getCoinList() {
    getView().showProgress();
    addDisposable(HttpMethods.getInstance().coinList().subscribeWith(new BaseSubscriber<List<BalancesBean.AssetsBean>>() {
      @Override public void onNext(List<BalancesBean.AssetsBean> stringListBaseBean) {
        super.onNext(stringListBaseBean);
        getView().hideProgress();
        // The whole response list is forwarded as is; the activity appends it to coinArray.
        getView().getCoinListFinish(stringListBaseBean);
      }

      @Override public void onError(Throwable e) {
        super.onError(e);
        getView().hideProgress();
        // Only this request reports failures to the view, which can then show the no-network view
        // if the list is empty.
        getView().onError(e);
      }
    }));
  }
  @Override
  public void getData(String page, String pageSize,String type,String symbolUnit,String timeType) {
    getView().showProgress();
    addDisposable(
            HttpMethods.getInstance().assetsRecord(page,pageSize,type,symbolUnit,timeType)
                    .subscribeWith(new BaseSubscriber< List<FinanceRecordBean>>() {
                      @Override
                      public void onNext(List<FinanceRecordBean> list) {
                        super.onNext(list);
                        getView().hideProgress();
                        getView().getDataFinish(list);
                      }
                      @Override
                      public void onError(Throwable e) {
                        super.onError(e);
                        // A failed page load only hides the progress. The view is not called, so
                        // the list keeps whatever it already showed.
                        getView().hideProgress();
                      }

                    }));
  }

}
