/*
 * Groups the calls behind one application form: loading saved data for redisplay, uploading and
 * deleting attached files, saving the form fields, and submitting. Every path is relative, so it
 * resolves against the Retrofit base URL. Each call emits a BaseBean wrapper whose payload type
 * differs per step. Nothing here enforces an order between the calls, so callers must sequence
 * them.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.bean.ApplySubmitBean;
import com.allenex.app.xjaccountant.bean.DeleteFileBean;
import com.allenex.app.xjaccountant.bean.SavaMessageBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit sends a request only when the returned Observable is subscribed, so a second
 * subscription sends it again. In submit, a null key or value in the map makes Retrofit throw
 * instead of posting.
 */
public interface ApplyMessageApiService {
    //守信激励申报 ---- 数据回显
    @POST("api/personinfonet/data")
    Observable<BaseBean<ApplyMessageBean>> data();
    //守信激励申报 ---- 承诺函上传
    @Multipart
    @POST("api/personinfonet/file")
    Observable<BaseBean<UpLoadSuccessBean>>updataFile(@PartMap Map<String, RequestBody> params,
                                                      @Part MultipartBody.Part file,
                                                      @Part("fileType") int fileType);
    //守信激励申报 ---- 删除上传
    @FormUrlEncoded
    @POST("api/personinfonet/deleteFile")
    Observable<BaseBean<DeleteFileBean>> deleteFile(@Field("credentialsno") String credentialsno,
                                                    @Field("fileType") int fileType);
    //守信激励申报 ---- 提交申请
    @POST("api/personinfonet/applySubmit")
    Observable<BaseBean<ApplySubmitBean>> applySubmit();
    //守信激励申报 ---- 保存申请信息
    @FormUrlEncoded
    @POST("api/personinfonet")
    Observable<BaseBean<SavaMessageBean>> submit(@FieldMap Map<String, String> params);

}
