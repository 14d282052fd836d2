/*
 * Retrofit interface for reading and updating the account start date, with every path under the
 * lnPersonApi prefix. Only the fetch is wrapped in BaseBean. The save posts accountstartdate and
 * filePath as form fields, and the multipart upload sends map parts, a file part and an int
 * fileType.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.GetWorkExperienceBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface WorkExperienceChangeApiService {

    /**
     * 获取工作经历
     *
     * @return
     */
    @POST("lnPersonApi/api/information/getOldAccountstartdate")
    Observable<BaseBean<GetWorkExperienceBean>> getWorkExperience();

    /**
     * 保存工作经历
     *
     * @param accountstartdate
     * @param filePath
     * @return
     */
    @FormUrlEncoded
    @POST("lnPersonApi/api/information/updateAccountstartdate")
    Observable<String> saveWorkExperience(@Field("accountstartdate") String accountstartdate,
                                          @Field("filePath") String filePath);


    /**
     * 上传附件
     *
     * @param multipartBody
     * @return
     */
    @Multipart
    @POST("lnPersonApi/api/personinfonet/file")
    Observable<String> updataFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part multipartBody, @Part("fileType") int fileType);

}
