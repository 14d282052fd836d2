/*
 * Pairs the order screen with its presenter. The view gets one success callback for each call:
 * loading all orders for a user, paying an order with a pay method, and cancelling an order for a
 * user.
 */
package com.allenex.lib.order_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.order_module.bean.CancelOrderBean;
import com.allenex.lib.order_module.bean.MyOrderBean;
import com.allenex.lib.order_module.bean.PayOrderBean;

public interface MyOrderContract {

    interface MyOrderView extends BaseContract.BaseView {
        void getAllDataSuccess(MyOrderBean bean);

        void payOrderSuccess(PayOrderBean bean);

        void cancelOrderSuccess(CancelOrderBean bean);
    }

    interface MyOrderPresenter extends BaseContract.BasePresenter<MyOrderView> {
        void getAllData(Long userId);

        void payOrder(String orderId, String payMethod);

        void cancelOrder(String orderId, long userId);
    }
}
