/*
 * Retrofit endpoint for enrollment history. The path argument fills the URL prefix and idnumber is
 * sent as a form field. The reply is wrapped in BaseBean.
 */
package com.allenex.lib.order_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.order_module.bean.EnrollHistoryBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EnrollHistoryApiService {
    //历史报名记录
    @FormUrlEncoded
    @POST("{path}/api/exam/enrollHistory")
    Observable<BaseBean<EnrollHistoryBean>> enrollHistory(@Path("path") String path, @Field("idnumber") String idnumber);
}
