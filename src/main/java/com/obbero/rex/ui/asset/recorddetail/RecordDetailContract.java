/*
 * Pairs the callbacks the record detail screen implements with the one request its presenter
 * serves.
 */
package com.obbero.rex.ui.asset.recorddetail;

import com.obbero.rex.bean.FinanceRecordBean;

public interface RecordDetailContract {

    interface RecordDetailView{
        /**
         * 获取详情结束
         */
        void getRecordDetailFinish(FinanceRecordBean bean);

        /**
         * 数据加载
         */
        void showProgress();

        /**
         * 数据加载
         */
        void hideProgress();
    }

    interface RecordDetailPresenter {
        /**
         * Takes an already loaded record and reports it back through getRecordDetailFinish.
         */
        void getRecordDetail(FinanceRecordBean bean);
    }

}
