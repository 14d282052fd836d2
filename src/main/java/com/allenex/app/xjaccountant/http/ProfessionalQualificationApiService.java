/*
 * Handles a qualification certificate change: checking whether a change is needed, uploading
 * supporting files, and saving the qualification details as form fields.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.ProfessionalQualificationBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * saveMQualificationsdetailNet sends each map entry as a form field, so the map must hold no null
 * keys or values.
 */
public interface ProfessionalQualificationApiService {
    //证书是否需要变更
    @POST("api/information/zigeInformationChange")
    Observable<BaseBean<ProfessionalQualificationBean>> zigeInformationChange();
    //提交
    @FormUrlEncoded
    @POST("api/mQualificationsdetailNet/saveMQualificationsdetailNet")
    Observable<BaseBean<SubmitBean>> saveMQualificationsdetailNet(@FieldMap Map<String,String>params);
    /**
     * Each params entry becomes a multipart part named by its key, and fileType travels as its own
     * part alongside the file in the same request.
     */
    @Multipart
    @POST("api/personinfonet/file")
    Observable<BaseBean<UpLoadSuccessBean>>updataFile(@PartMap Map<String, RequestBody> params,
                                                      @Part MultipartBody.Part file,
                                                      @Part("fileType") int fileType);
}
