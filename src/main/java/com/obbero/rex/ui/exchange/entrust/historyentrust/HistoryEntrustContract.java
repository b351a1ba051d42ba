/*
 * Defines the calls between the order-history fragment and its presenter: the presenter fetches
 * one page for a pair, and the view receives the list.
 */
package com.obbero.rex.ui.exchange.entrust.historyentrust;

import com.obbero.rex.base.BaseViewHasNoNet;
import com.obbero.rex.bean.OrdersHistoryBean;

import java.util.List;

public interface HistoryEntrustContract
{
    interface HistoryEntrustView extends BaseViewHasNoNet
    {
        void getDataFinish(List<OrdersHistoryBean> ordersHistoryBeans);
    }

    interface HistoryEntrustPresenter
    {
        void getData(int page, String pair);
    }
}
