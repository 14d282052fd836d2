/*
 * Covers changing a profile image and a mobile number: requesting a verification code, reading the
 * current image or phone data, saving the new values, and uploading a file. Most paths carry a
 * fixed lnPersonApi/ prefix that is appended to the base URL. The code request instead puts a
 * caller-supplied segment in that position.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.GetImageChangeBean;
import com.allenex.app.xjaccountant.bean.GetPhoneChangeBean;
import com.allenex.app.xjaccountant.bean.PhoneUpdataBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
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
import retrofit2.http.Path;

/**
 * In getIphoneChangeCode the path value is percent-encoded into one segment, so a slash in it
 * becomes %2F rather than an extra level.
 */
public interface IphoneChangeApiService {
    //新疆手机号验证
    @FormUrlEncoded
    @POST("{path}/api/phone/verification")
    Observable<BaseBean<RegisterCodeBean>> getIphoneChangeCode(@Path("path") String path, @Field("phone") String phone, @Field("type") String type);
    @POST("lnPersonApi/api/information/mImageChange")
    Observable<BaseBean<GetImageChangeBean>> getImage();

    /**
     * Sends only a path string, not image bytes; getting the file onto the server is a separate
     * call.
     */
    @FormUrlEncoded
    @POST("lnPersonApi/api/information/saveMImage")
    Observable<BaseBean<SubmitBean>> saveImage(@Field("filePath")String filePath);

    @POST("lnPersonApi/api/information/phoneChange")
    Observable<BaseBean<GetPhoneChangeBean>> getPhone();

    /**
     * Sends mobile and verifyCode together in one form POST, so both values must be ready before
     * the call.
     */
    @FormUrlEncoded
    @POST("lnPersonApi/api/information/updatePhone")
    Observable<BaseBean<PhoneUpdataBean>> savePhoneChange(@Field("mobile")String mobile,@Field("verifyCode") String verifyCode);

    /**
     * Unlike the other upload methods in this package, this one emits the response converted to a
     * String instead of a BaseBean, so callers must parse the body themselves.
     */
    @Multipart
    @POST("lnPersonApi/api/personinfonet/file")
    Observable<String>updataFile(@PartMap Map<String, RequestBody> params,
                                                      @Part MultipartBody.Part file,
                                                      @Part("fileType") int fileType);
}
