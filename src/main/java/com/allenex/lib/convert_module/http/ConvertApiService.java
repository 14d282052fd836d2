/*
 * Retrofit endpoints behind the apply screen, in the order the screen uses them: student id, year
 * and credit lists, form, image upload and removal, and saving. Each returns an RxJava Observable
 * of the shared BaseBean wrapper. All except the upload send form-encoded fields.
 */
package com.allenex.lib.convert_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.convert_module.bean.ApplyCreditInfoBean;
import com.allenex.lib.convert_module.bean.StudentIdBean;
import com.allenex.lib.convert_module.bean.UploadImgFileBean;
import com.allenex.lib.convert_module.bean.YearAndCreditListBean;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ConvertApiService {
    //学员编号：code 证件号，customerIdentification 姓名
    @FormUrlEncoded
    @POST("api/creditConvert/getStudentId")
    Observable<BaseBean<StudentIdBean>> getStudentId(@Field("code") String code, @Field("customerIdentification") String customerIdentification);

    //可申请的年度和学分项目
    @FormUrlEncoded
    @POST("api/creditConvert/getYearAndCreditList")
    Observable<BaseBean<YearAndCreditListBean>> getYearAndCreditList(@Field("code") String code);

    //学分项目的申请表
    @FormUrlEncoded
    @POST("api/creditConvert/getApplyCreditViewInfo")
    Observable<BaseBean<ApplyCreditInfoBean>> getApplyCreditViewInfo(@Field("kemuId") String kemuId, @Field("creditId") String creditId, @Field("creditYear") String creditYear);

    /**
     * Multipart upload: the image goes as a ready-built part, with type as a text part beside it.
     */
    @Multipart
    @POST("api/creditConvert/uploadImgFile")
    Observable<BaseBean<UploadImgFileBean>> UploadImgFile(@Part MultipartBody.Part part, @Part("type") String type);

    /**
     * Removes an uploaded image by its id; the reply's data is left untyped.
     */
    @FormUrlEncoded
    @POST("api/creditConvert/removeFile")
    Observable<BaseBean<Object>> RemoveFile(@Field("fileId") String fileId);

    //申请折算：object 为申请表各项（编码 -> 内容）的 JSON
    @FormUrlEncoded
    @POST("api/creditConvert/saveCreditApply")
    Observable<BaseBean<Object>> SaveCreditApply(@Field("studentId") String studentId, @Field("kemuId") String kemuId, @Field("creditId") String creditId,
                                                 @Field("newCreditId") String newCreditId, @Field("object") String object, @Field("jklb") String jklb);
}
