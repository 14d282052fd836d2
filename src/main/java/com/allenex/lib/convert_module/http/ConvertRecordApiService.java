/*
 * Retrofit endpoints for the record screens: the same student-id lookup as the apply service, the
 * applications of a student id, and deletion of one application. Ids are sent as form fields with
 * long values.
 */
package com.allenex.lib.convert_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.convert_module.bean.ConvertRecordBean;
import com.allenex.lib.convert_module.bean.DeleteConvertRecordBean;
import com.allenex.lib.convert_module.bean.StudentIdBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ConvertRecordApiService {
    @FormUrlEncoded
    @POST("api/creditConvert/getStudentId")
    Observable<BaseBean<StudentIdBean>> getStudentId(@Field("code") String code, @Field("customerIdentification") String customerIdentification);

    @FormUrlEncoded
    @POST("api/creditConvert/creditApplyList")
    Observable<BaseBean<ConvertRecordBean>> creditApplyList(@Field("studentId") long studentId);

    /**
     * Only the record id is sent.
     */
    @FormUrlEncoded
    @POST("api/creditConvert/deleteCreditApply")
    Observable<BaseBean<DeleteConvertRecordBean>> deleteCreditApply(@Field("id") long id);
}
