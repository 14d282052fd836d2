/*
 * Retrofit endpoints for orders. Each takes a path prefix filled into the URL and returns its bean
 * wrapped in BaseBean. Every call except hotline posts form fields; hotline is a plain GET.
 */
package com.allenex.lib.order_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.order_module.bean.CancelOrderBean;
import com.allenex.lib.order_module.bean.MyOrderBean;
import com.allenex.lib.order_module.bean.NewHotlineBean;
import com.allenex.lib.order_module.bean.OrderDetailBean;
import com.allenex.lib.order_module.bean.PayOrderBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MyOrderApiService {
    //全部订单
    @FormUrlEncoded
    @POST("{path}/api/order/getAllOrder")
    Observable<BaseBean<MyOrderBean>> getAllOrder(@Path("path") String path, @Field("userId") Long userId);

    //支付订单
    @FormUrlEncoded
    @POST("{path}/api/order/payOrder")
    Observable<BaseBean<PayOrderBean>> payOrder(@Path("path") String path, @Field("orderId") String orderId, @Field("payMethod") String payMethod);

    //取消订单
    @FormUrlEncoded
    @POST("{path}/api/order/cancelOrder")
    Observable<BaseBean<CancelOrderBean>> cancelOrder(@Path("path") String path, @Field("orderId") String orderId);

    //咨询热线
    @GET("{path}/api/order/hotline")
    Observable<BaseBean<NewHotlineBean>> getHotline(@Path("path") String path);

    //订单详情
    @FormUrlEncoded
    @POST("{path}/api/order/orderDetail")
    Observable<BaseBean<OrderDetailBean>> orderDetail(@Path("path") String path, @Field("orderNumber") String orderNumber, @Field("examUserId") String examUserId);
}
