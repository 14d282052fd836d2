/*
 * Single Retrofit endpoint that returns one application with its fields and images, looked up by
 * the record id sent as a form field.
 */
package com.allenex.lib.convert_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.convert_module.bean.ConvertRecordDetailBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ConvertRecordDetailApiService {
    @FormUrlEncoded
    @POST("api/creditConvert/toShowCreditApply")
    Observable<BaseBean<ConvertRecordDetailBean>> toShowCreditApply(@Field("id") long id);
}
