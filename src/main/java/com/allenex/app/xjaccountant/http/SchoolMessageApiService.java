/*
 * Retrofit interface for the culture and education change screen, with three requests. A bodiless
 * POST fetches the change data, a form-encoded POST sends each map entry as a field to save the
 * record, and a multipart POST uploads an attachment. Each returns an Observable that sends
 * nothing until subscribed.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.SchoolMessageBean;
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

public interface SchoolMessageApiService {
    /**
     * 获取文化教育网变更标题信息
     *
     * @return
     */
    @POST("api/information/cultureInformationChange")
    Observable<BaseBean<SchoolMessageBean>> cultureInformationChange();

    /**
     * 保存编辑文化教育信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/mCulturedetailNet/saveMCulturedetailNet")
    Observable<BaseBean<SubmitBean>> saveMCulturedetailNet(@FieldMap Map<String, String> dataMap);


    /**
     * 上传附件
     *
     * @param multipartBody
     * @return
     */
    @Multipart
    @POST("api/personinfonet/file")
    Observable<BaseBean<UpLoadSuccessBean>> updataFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part multipartBody, @Part("fileType") int fileType);

}
