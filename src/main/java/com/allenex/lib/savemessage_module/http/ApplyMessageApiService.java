/*
 * Retrofit declarations for the registration flow: every call is a POST to a URL that starts with
 * a path segment supplied by the caller as the first argument. Most calls send form-encoded
 * fields; updataFile sends a multipart body with an Authorization header and a type query
 * parameter. Each answer is wrapped in BaseBean and delivered as an RxJava Observable.
 */
package com.allenex.lib.savemessage_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.savemessage_module.bean.AdminBean;
import com.allenex.lib.savemessage_module.bean.ApplyMessageBean;
import com.allenex.lib.savemessage_module.bean.SavaMessageBean;
import com.allenex.lib.savemessage_module.bean.SaveSubjectBean;
import com.allenex.lib.savemessage_module.bean.SaveUserInfoOrigBean;
import com.allenex.lib.savemessage_module.bean.SubmitSuccessBean;
import com.allenex.lib.savemessage_module.bean.UpLoadSuccessBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApplyMessageApiService {
    //考试地点等报考信息
    @FormUrlEncoded
    @POST("{path}/api/exam/getAdministration")
    Observable<BaseBean<AdminBean>> getAdministration(@Path("path") String path, @Field("credentialsno") String credentialsno, @Field("apply_type") String apply_type);

    //保存过的报名信息与代码表
    @FormUrlEncoded
    @POST("{path}/api/exam/getUserInfo")
    Observable<BaseBean<ApplyMessageBean>> getUserInfo(@Path("path") String path, @Field("credentialsno") String credentialsno, @Field("apply_type") String apply_type);

    @FormUrlEncoded
    @POST("{path}/api/exam/saveUserInfo")
    Observable<BaseBean<SavaMessageBean>> saveUserInfo(@Path("path") String path, @FieldMap Map<String, String> map);

    /**
     * Takes the same map as saveUserInfo plus one separate parm field.
     */
    @FormUrlEncoded
    @POST("{path}/api/exam/existSaveUserInfo")
    Observable<BaseBean<SaveUserInfoOrigBean>> existsaveUserInfo(@Path("path") String path, @FieldMap Map<String, String> map, @Field("parm") String parm);

    //提交报名
    @FormUrlEncoded
    @POST("{path}/api/exam/submit")
    Observable<BaseBean<SubmitSuccessBean>> submit(@Path("path") String path, @Field("examid") String examid, @Field("ordersn") String ordersn);

    /**
     * Extra text parts come from the map, the file is the single body part, the token goes in the
     * Authorization header, and type travels in the query string rather than the body.
     */
    @Multipart
    @POST("{path}/api/exam/uploadFile")
    Observable<BaseBean<UpLoadSuccessBean>> updataFile(@Path("path") String path, @Header("Authorization") String accessToken, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part body, @Query("type") int type);

    //保存报考科目
    @FormUrlEncoded
    @POST("{path}/api/exam/saveExamSubject")
    Observable<BaseBean<SaveSubjectBean>> saveSubject(@Path("path") String path, @Field("examid") String examid, @Field("savesubjectids") String savesubjectids);
}
