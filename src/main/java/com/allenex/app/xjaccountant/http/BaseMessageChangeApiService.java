/*
 * Reads the current basic profile data and saves a changed mobile number and email.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.BaseMessageChangeBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BaseMessageChangeApiService {
    //基本信息变更
    @POST("api/information/baseInformationChange")
    Observable<BaseBean<BaseMessageChangeBean>> baseInformationChange();
    /**
     * Both values go as form fields in one POST; a null argument drops that field from the body
     * rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("api/information/saveBaseInformation")
    Observable<BaseBean<SubmitBean>> saveBaseInformation(@Field("mobile")String mobile, @Field("email")String email);

}
