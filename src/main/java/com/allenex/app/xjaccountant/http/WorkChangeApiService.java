/*
 * Retrofit interface for the work-unit change screen. A bodiless POST fetches the screen data, a
 * form-encoded POST sends every map entry as a field to save the record, and a multipart POST
 * uploads an attachment. Each returns an Observable of a BaseBean-wrapped result.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.app.xjaccountant.bean.WorkChangeBean;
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

public interface WorkChangeApiService {
    /**
     * 获取更换工作区域标题
     *
     * @return
     */
    @POST("api/information/workareaInformationChange")
    Observable<BaseBean<WorkChangeBean>> workareaInformationChange();

    /**
     * 提交保存工作单位信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/mWorkunitdetailNet/saveMWorkunitdetailNet")
    Observable<BaseBean<SubmitBean>> saveMWorkunitdetailNet(@FieldMap Map<String, String> dataMap);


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
