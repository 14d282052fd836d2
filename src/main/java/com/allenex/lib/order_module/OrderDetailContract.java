/*
 * Pairs the order-detail screen with its presenter: getData takes an order number and exam user ID
 * and delivers an OrderDetailBean.
 */
package com.allenex.lib.order_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.order_module.bean.OrderDetailBean;

public interface OrderDetailContract {

    interface OrderDetailView extends BaseContract.BaseView {
        void getDataSuccess(OrderDetailBean bean);
    }

    interface OrderDetailPresenter extends BaseContract.BasePresenter<OrderDetailView> {
        void getData(String orderNumber, String examUserId);
    }
}
