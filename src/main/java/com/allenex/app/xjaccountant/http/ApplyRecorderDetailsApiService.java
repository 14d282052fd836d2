/*
 * Loads the details of one record by its id, which is posted as a form field, with the result
 * wrapped in BaseBean.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.ApplyRecorderDetailsBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApplyRecorderDetailsApiService {
    @FormUrlEncoded
    @POST("api/mApply/mApplyDetail")
    Observable<BaseBean<ApplyRecorderDetailsBean>> mApplyDetail(@Field("id") String id);
}
