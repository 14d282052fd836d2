/*
 * Declares the two form POST calls used by the notice and promise-book screens: the qualification
 * check and the notice text. Both are keyed by an exam user id and an exam type. The leading path
 * segment is a parameter, so the caller chooses the prefix placed before /api/exam/.
 */
package com.allenex.lib.signup_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.signup_module.bean.AptitudeAuditBean;
import com.allenex.lib.signup_module.bean.SystemNoticeBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The exam user id is sent under the form field name userId in both calls.
 */
public interface ApplyNoticeApiService {
    //资质审核
    @FormUrlEncoded
    @POST("{path}/api/exam/canSignup")
    Observable<BaseBean<AptitudeAuditBean>> canSignup(@Path("path") String path, @Field("userId") String examUserId, @Field("examType") String examType);

    //报名须知
    @FormUrlEncoded
    @POST("{path}/api/exam/getSystemNotice")
    Observable<BaseBean<SystemNoticeBean>> getSystemNotice(@Path("path") String path, @Field("userId") String examUserId, @Field("examType") String examType);
}
