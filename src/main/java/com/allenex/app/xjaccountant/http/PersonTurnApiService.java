/*
 * Supports transferring a person: fetching province options, uploading certificate files, and then
 * submitting the transfer as a form field map, with each result wrapped in BaseBean.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.CalloutPersonBean;
import com.allenex.app.xjaccountant.bean.PersonTurnBean;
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
 * updataFile shares its endpoint and parameters with the other upload calls in this package. In
 * calloutPerson, every map entry is posted as a form field, and a null key or value makes Retrofit
 * throw instead of sending it.
 */
public interface PersonTurnApiService {
    //调入人员---填报省份选项
    @POST("api/mTransferinfo/getDivisions")
    Observable<BaseBean<PersonTurnBean>>getDivisions();
    //调入调出上传证件
    @Multipart
    @POST("api/personinfonet/file")
    Observable<BaseBean<UpLoadSuccessBean>> updataFile(@PartMap Map<String, RequestBody> params,
                                                      @Part MultipartBody.Part file,
                                                      @Part("fileType") int fileType);
    //转调提交
    @FormUrlEncoded
    @POST("api/mTransferinfo/calloutPerson")
    Observable<BaseBean<CalloutPersonBean>>calloutPerson(@FieldMap Map<String, String> params);

}
