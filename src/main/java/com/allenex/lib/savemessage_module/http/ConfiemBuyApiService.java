/*
 * Retrofit declarations for the purchase screen: four form-encoded POST calls under a
 * caller-supplied path segment, each answering with a BaseBean-wrapped Observable.
 */
package com.allenex.lib.savemessage_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.savemessage_module.bean.BuyInformationBean;
import com.allenex.lib.savemessage_module.bean.ConfirmPayBean;
import com.allenex.lib.savemessage_module.bean.PayBean;
import com.allenex.lib.savemessage_module.bean.SelectSubBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * selectSub supplies the origPrices string that pay needs, and pay supplies the orderSN that
 * confirmPay needs, so the last two calls only work in that order.
 */
public interface ConfiemBuyApiService {
    //报名购买信息
    @FormUrlEncoded
    @POST("{path}/api/pay/bmBuyInformation")
    Observable<BaseBean<BuyInformationBean>> bmBuyInformation(@Path("path") String path, @Field("examid") String examid, @Field("codes") String codes);

    //下单
    @FormUrlEncoded
    @POST("{path}/api/pay/pay")
    Observable<BaseBean<PayBean>> pay(@Path("path") String path, @Field("codes") String codes, @Field("origPrices") String origPrices);

    //确认支付
    @FormUrlEncoded
    @POST("{path}/api/pay/confirmPay")
    Observable<BaseBean<ConfirmPayBean>> confirmPay(@Path("path") String path, @Field("orderSN") String orderSN, @Field("cardNo") String cardNo);

    //所选科目
    @FormUrlEncoded
    @POST("{path}/api/pay/selectSub")
    Observable<BaseBean<SelectSubBean>> selectSub(@Path("path") String path, @Field("examid") String examid, @Field("codes") String codes);
}
