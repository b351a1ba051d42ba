/*
 * Declares the record screen's callbacks and the presenter's two requests. One request fetches a
 * filtered page of records, with page, page size, type, coin symbol and time range all passed as
 * strings. The other fetches the coin list used by the filter popup.
 */
package com.obbero.rex.ui.asset.record;

import com.obbero.rex.bean.BalancesBean;
import com.obbero.rex.bean.FinanceRecordBean;

import java.util.List;

public interface AssetRecordContract {
  interface AssetRecordView{
    void showProgress();
    void hideProgress();
    void onError(Throwable e);
    void getDataFinish(List<FinanceRecordBean> list);
    void getCoinListFinish(List<BalancesBean.AssetsBean> list);
  }
  interface AssetRecordPresenter{
    void getData(String page,String pageSize,String type,String symbolUnit,String timeType);
    void getCoinList();
  }
}
