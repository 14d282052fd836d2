/*
 * Retrofit interface with one multipart POST that uploads a file part with timeStamp, token,
 * credentialsno and fileType string parts, returning the raw response body as a String instead of
 * a BaseBean.
 */
package com.allenex.app.xjaccountant.http;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadFileApiservice {
    /**
     * 上传文件
     *
     * @param multipartBody
     * @return
     */
    @Multipart
    @POST("api/personinfonet/file")
    Observable<String> updataFile(@Part("timeStamp") String timeStamp,
                                  @Part("token") String token, @Part MultipartBody.Part multipartBody,
                                  @Part("credentialsno") String credentialsno, @Part("fileType") String fileType);
}
