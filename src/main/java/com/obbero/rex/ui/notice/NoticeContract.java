/*
 * Declares the paging request the notice presenter serves and the callback through which the view
 * receives the fetched news list.
 */
package com.obbero.rex.ui.notice;

import com.obbero.rex.base.BaseViewHasNoNet;
import com.obbero.rex.bean.NewsBean;

import java.util.List;

public interface NoticeContract {
    interface NoticePresenter {
        void getData(String pageIndex, String pageSize);
    }

    interface NoticeView extends BaseViewHasNoNet {
        void getDataFinish(List<NewsBean> datas);
    }
}
