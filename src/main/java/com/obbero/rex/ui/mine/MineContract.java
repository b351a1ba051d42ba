/*
 * Pairs each presenter request with its view callback: getData answers through getDataFinish,
 * getUserInfo through getUserInfoSuccess, getUserMessage through getUserMessage, and a failure of
 * either network request through onError.
 */
package com.obbero.rex.ui.mine;

import com.obbero.rex.bean.ItemOptionBean;
import com.obbero.rex.bean.LoginBean;
import com.obbero.rex.bean.MessageBean;

import java.util.List;

public interface MineContract {

    interface MineView {
        void getDataFinish(List<ItemOptionBean> data);//获取本地数据成功

        void getUserInfoSuccess(LoginBean data);

        void  getUserMessage(List<MessageBean> data);

        void onError();
    }

    interface MinePresenter  {
        void getData();//获取本地数据

        void getUserInfo();

        void getUserMessage();

    }

}
