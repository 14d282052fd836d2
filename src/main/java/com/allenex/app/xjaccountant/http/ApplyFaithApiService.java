/*
 * Uploads one file as a multipart POST to a path relative to the Retrofit base URL, and emits the
 * BaseBean-wrapped result through an RxJava Observable.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Each params entry becomes a part named by its key, the file part carries its own name, and
 * fileType is sent as a separate part.
 */
public interface ApplyFaithApiService {
    //守信激励申报 ---- 承诺函上传
    @Multipart
    @POST("api/personinfonet/file")
    Observable<BaseBean<UpLoadSuccessBean>>updataFile(@PartMap Map<String, RequestBody> params,
                                                      @Part MultipartBody.Part file,
                                                      @Part("fileType") int fileType);
}
