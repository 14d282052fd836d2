/*
 * Fetches one order's detail by order number and exam user id and hands it to the detail view,
 * showing loading on subscribe and content once the view has the data; errors go to
 * SimpleDealThrowable.
 */
package com.allenex.lib.order_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.order_module.bean.OrderDetailBean;
import com.allenex.lib.order_module.http.MyOrderApiService;

public class OrderDetailPresenter extends BaseRxPresenter<OrderDetailContract.OrderDetailView>
        implements OrderDetailContract.OrderDetailPresenter{
    private MyOrderApiService apiService;

    public OrderDetailPresenter(MyOrderApiService apiService){
        this.apiService = apiService;
    }

    @Override
    public void getData(String orderNumber, String examUserId) {
        // Uses the same constant first argument as the order-list requests.
        addSubscribe(apiService.orderDetail("xjQualificationApi", orderNumber, examUserId)
            .compose(RxUtils.<OrderDetailBean>simpleTransformer())
            .doOnSubscribe(disposable -> mView.showLoading())
            .subscribe(bean -> {
                mView.getDataSuccess(bean);
                mView.showContent();
            }, new RxUtils.SimpleDealThrowable(mView))
        );
    }
}
