/*
 * Loads a user's orders, pays one order and cancels one order for the order-list view. Each call
 * goes through MyOrderApiService, is wrapped by RxUtils.simpleTransformer and is registered with
 * addSubscribe. Every call shows the view's loading state on subscribe and shows content after the
 * success callback. Cancelling chains a reload of all orders, so the view gets the refreshed list
 * after the cancel result.
 */
package com.allenex.lib.order_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.order_module.bean.CancelOrderBean;
import com.allenex.lib.order_module.bean.MyOrderBean;
import com.allenex.lib.order_module.bean.PayOrderBean;
import com.allenex.lib.order_module.http.MyOrderApiService;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MyOrderPresenter extends BaseRxPresenter<MyOrderContract.MyOrderView> implements MyOrderContract.MyOrderPresenter{
    private MyOrderApiService apiService;

    public MyOrderPresenter(MyOrderApiService apiService){
        this.apiService = apiService;
    }

    @Override
    public void getAllData(Long userId) {
        // The first argument is the same constant string on every request in these presenters.
        // Errors here go to SimpleDealThrowable, while payOrder and cancelOrder use
        // SimpleToastThrowable.
        addSubscribe(apiService.getAllOrder("xjQualificationApi", userId)
                .compose(RxUtils.<MyOrderBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    mView.getAllDataSuccess(bean);
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView))
        );
    }

    @Override
    public void payOrder(String orderId, String payMethod) {
        addSubscribe(apiService.payOrder("xjQualificationApi", orderId, payMethod)
                .compose(RxUtils.<PayOrderBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    mView.payOrderSuccess(bean);
                    mView.showContent();
                }, new RxUtils.SimpleToastThrowable(mView))
        );
    }

    @Override
    public void cancelOrder(String orderId, long userId) {
        // userId is not sent with the cancel request; it is used only for the order reload inside
        // flatMap.
        addSubscribe(apiService.cancelOrder("xjQualificationApi", orderId)
                .compose(RxUtils.<CancelOrderBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        mView.showLoading();
                    }
                })
                .flatMap(new Function<CancelOrderBean, ObservableSource<MyOrderBean>>() {
                    @Override
                    public ObservableSource<MyOrderBean> apply(CancelOrderBean cancelOrderBean) throws Exception {
                        // The cancel result reaches the view before the reload starts, and
                        // showContent waits until the reload emits, so one showLoading covers both
                        // requests. A failure in either request goes to the single error handler
                        // below.
                        mView.cancelOrderSuccess(cancelOrderBean);
                        return apiService.getAllOrder("xjQualificationApi", userId)
                                .compose(RxUtils.<MyOrderBean>simpleTransformer());
                    }
                })
                .subscribe(new Consumer<MyOrderBean>() {
                    @Override
                    public void accept(MyOrderBean myOrderBean) throws Exception {
                        mView.getAllDataSuccess(myOrderBean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleToastThrowable(mView)));
    }
}
