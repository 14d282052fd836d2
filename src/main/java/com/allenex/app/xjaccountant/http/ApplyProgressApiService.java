/*
 * Fetches the application progress for one credentials number, which is sent as a form field, and
 * emits the result wrapped in BaseBean; a null credentialsno leaves the field out of the body.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.ApplyProgressBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApplyProgressApiService {
    //守信激励申报进度
    @FormUrlEncoded
    @POST("api/personinfonet/edit")
    Observable<BaseBean<ApplyProgressBean>> edit(@Field("credentialsno") String credentialsno);
}
