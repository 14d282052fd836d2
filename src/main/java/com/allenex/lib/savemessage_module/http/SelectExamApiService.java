/*
 * Retrofit declaration of the single form-encoded POST that lists the subjects for an exam type.
 */
package com.allenex.lib.savemessage_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.savemessage_module.bean.SubjectBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * ApplyMessageNo_5Fragment hands this service to SelectExamPresenter when it builds it.
 */
public interface SelectExamApiService {
    //报考级别的科目
    @FormUrlEncoded
    @POST("{path}/api/exam/getSubjects")
    Observable<BaseBean<SubjectBean>> getUserSubjects(@Path("path") String path, @Field("apply_type") String apply_type);
}
