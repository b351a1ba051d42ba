/*
 * Returns the given record straight to the view, with no network or loading step, so
 * getRecordDetail finishes before it returns.
 */
package com.obbero.rex.ui.asset.recorddetail;

import com.obbero.rex.base.BasePresenter;
import com.obbero.rex.bean.FinanceRecordBean;

public class RecordDetailPresenter extends BasePresenter<RecordDetailContract.RecordDetailView> implements RecordDetailContract.RecordDetailPresenter {


    RecordDetailPresenter(RecordDetailContract.RecordDetailView view) {
        super(view);
        this.view = view;
    }

    /**
     * Holds the view given to the constructor, and getRecordDetail calls back through it.
     */
    RecordDetailContract.RecordDetailView view;

    @Override
    public void getRecordDetail(FinanceRecordBean bean) {
        view.getRecordDetailFinish(bean);
    }

}
