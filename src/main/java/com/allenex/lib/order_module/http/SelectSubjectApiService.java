/*
 * Retrofit endpoints for subject selection. Both post form fields to a URL prefixed by path and
 * return beans wrapped in BaseBean.
 */
package com.allenex.lib.order_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.order_module.bean.SaveSubjectBean;
import com.allenex.lib.order_module.bean.SubjectBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SelectSubjectApiService {
    //报考科目
    @FormUrlEncoded
    @POST("{path}/api/exam/getUserSubjects")
    Observable<BaseBean<SubjectBean>> getUserSubjects(@Path("path") String path, @Field("examUserId") String examUserId);

    //保存报考科目
    @FormUrlEncoded
    @POST("{path}/api/exam/saveSubject")
    Observable<BaseBean<SaveSubjectBean>> saveSubject(@Path("path") String path, @Field("planId") String planId, @Field("typeIds") String typeIds);
}
