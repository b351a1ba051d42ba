/*
 * Pairs the order detail screen with its presenter: the presenter fetches or cancels an order by
 * oid and pair and reports back through the view's callbacks.
 */
package com.obbero.rex.ui.exchange.entrustdetail;

import com.obbero.rex.bean.OrdersBean;

/**
 * 当前委托详情页面
 */
public interface EntrustDetailContract {
    interface EntrustDetailPresenter {
        void getData(String oid,String pair);

        void cancelOrder(String oid,String pair);
    }

    interface EntrustDetailView {
        void getDataFinish(OrdersBean ordersBean);

        void cancelOrderFinish(Boolean success);

        void showProgress();

        void hideProgress();
    }
}
