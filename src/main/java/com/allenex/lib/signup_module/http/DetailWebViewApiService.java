/*
 * Declares the single form POST that fetches one notice by id; the caller supplies the first path
 * segment, and the answer comes wrapped in BaseBean.
 */
package com.allenex.lib.signup_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.signup_module.bean.SystemNoticeBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DetailWebViewApiService {
    //公告详情
    @FormUrlEncoded
    @POST("{path}/api/exam/getSystemNoticeById")
    Observable<BaseBean<SystemNoticeBean>> getSystemNoticeById(@Path("path") String path, @Field("id") String id);
}
