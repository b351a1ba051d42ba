/*
 * Defines the view and presenter pair for a paged order list: the presenter loads or cancels
 * orders by pair and reports results back through the view callbacks.
 */
package com.obbero.rex.ui.exchange.entrust.allAndMyentrust;

import com.obbero.rex.base.BaseViewHasNoNet;
import com.obbero.rex.bean.OrdersBean;

import java.util.List;

public interface AllAndMyEntrustContract {
    interface AllAndMyEntrustView extends BaseViewHasNoNet {
        void getDataFinish(List<OrdersBean> list);

        void cancelOrderFinish(int position, Object o);
    }

    interface AllAndMyEntrustPresenter {
        void getData(int page, boolean isAll, String pair);
        void cancelOrder(int position, String oid, String pair);
    }
}
