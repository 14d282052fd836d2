/*
 * Retrofit endpoints for enrollment status and re-enrollment. Each takes a path prefix substituted
 * into the URL, sends form fields and returns the typed bean wrapped in BaseBean.
 */
package com.allenex.lib.order_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.order_module.bean.EnrollStatusBean;
import com.allenex.lib.order_module.bean.RepeatBmInfoBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EnrollStatusApiService {
    //报名状态
    @FormUrlEncoded
    @POST("{path}/api/exam/bmInformation")
    Observable<BaseBean<EnrollStatusBean>> bmInformation(@Path("path") String path, @Field("idnumber") String idnumber);

    //重新报名
    @FormUrlEncoded
    @POST("{path}/api/exam/repeatBmInfo")
    Observable<BaseBean<RepeatBmInfoBean>> repeatBmInfo(@Path("path") String path, @Field("IDNumber") String IDNumber, @Field("KS_type") String KS_type);
}
