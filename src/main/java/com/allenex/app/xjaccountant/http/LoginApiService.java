/*
 * Gathers the sign-in and account calls: password and verification-code logins, a token request,
 * old-user password setup, password change, phone lookup, verification codes and phone number
 * updates. Paths come in four forms: bare api/ paths relative to the base URL, fixed
 * xjWebAuthAdmin/ paths, paths whose first segment is passed in as {path}, and one path that
 * starts with a slash. Every call except newlogin wraps its payload in BaseBean.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.ChangePasswordBean;
import com.allenex.app.xjaccountant.bean.GetPhoneNumBean;
import com.allenex.app.xjaccountant.bean.LoginBean;
import com.allenex.app.xjaccountant.bean.ModifyMobileBean;
import com.allenex.app.xjaccountant.bean.OldLoginBean;
import com.allenex.app.xjaccountant.bean.OldSetPasswordBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.bean.SelectPersonBean;
import com.allenex.app.xjaccountant.bean.TokenBean;
import com.allenex.app.xjaccountant.bean.VcodeLoginBean;
import com.allenex.app.xjaccountant.bean.VerifyCodeBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Overloads share names but not prefixes. The two-field getPhoneNum posts under xjWebAuthAdmin/,
 * while the three-argument form posts under the caller's segment. login with a map posts to
 * api/login, and the five-argument form posts to {path}/api/login. verifyMobile and obtainMobile
 * hit the same endpoint and differ only in whether phone is sent.
 */
public interface LoginApiService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, so a base ending in /a/ still sends this request to
     * /xjPersonWeb/app/ssoLogin/login on the same host. The body is sent as given, with its own
     * content type.
     */
    @POST("/xjPersonWeb/app/ssoLogin/login")
    Observable<BaseBean<LoginBean>> getLogin(@Body RequestBody requestBody);

    //登录（老用户）
    @FormUrlEncoded
    @POST("api/oldUserLogin")
    Observable<BaseBean<OldLoginBean>> oldLogin(@Field("userName") String userName,
                                             @Field("idCard") String idCard);

    //登录
    @FormUrlEncoded
    @POST("api/login")
    Observable<BaseBean<LoginBean>> login(@FieldMap Map<String, String> params);

    //登录（老用户）设置密码
    @FormUrlEncoded
    @POST("api/toSetPassWord")
    Observable<BaseBean<OldSetPasswordBean>> oldSetPassword(@Field("userName") String userName, @Field("idCard") String idCard,
                                                            @Field("mobile") String mobile, @Field("passWord") String passWord,@Field("verifyCode") String verifyCode);
    //新疆修改密码
    @FormUrlEncoded
    @POST("{path}/api/changePassword")
    Observable<BaseBean<ChangePasswordBean>> changePassword(@Path("path") String path, @Field("idCard") String idCard, @Field("oldPassWord") String oldPassWord,
                                                            @Field("newPassWord") String newPassWord);

    /**
     * The path argument fills a single segment and is percent-encoded, so a slash in it becomes
     * %2F rather than a separator, and passing "." or ".." makes Retrofit throw. The other {path}
     * methods here follow the same rule.
     */
    @FormUrlEncoded
    @POST("{path}/api/selectPerson")
    Observable<BaseBean<SelectPersonBean>> selectPerson(@Path("path") String path, @Field("userName") String userName, @Field("idCard") String idCard);

    //原手机验证
    @FormUrlEncoded
    @POST("xjWebAuthAdmin/api/cheakOldPhone")
    Observable<BaseBean<ModifyMobileBean>>verifyMobile(@Field("userName") String userName, @Field("idCard") String idCard,@Field("phone") String phone);

    //获取验证码
    @FormUrlEncoded
    @POST("xjWebAuthAdmin/api/phone/verification")
    Observable<BaseBean<ModifyMobileBean>>getCode(@Field("phone") String phone,@Field("type") String type);

    //修改手机号
    @FormUrlEncoded
    @POST("xjWebAuthAdmin/api/updatePhone")
    Observable<BaseBean<ModifyMobileBean>>changeMobile(@Field("idCard") String idCard,@Field("phone") String phone,@Field("verifyCode") String verifyCode);
    //获取原手机号
    @FormUrlEncoded
    @POST("xjWebAuthAdmin/api/getPhoneNum")
    Observable<BaseBean<GetPhoneNumBean>> getPhoneNum(@Field("userName") String userName, @Field("idCard") String idCard);
    //获取原手机号
    @FormUrlEncoded
    @POST("{path}/api/getPhoneNum")
    Observable<BaseBean<GetPhoneNumBean>> getPhoneNum(@Path("path") String path, @Field("userName") String userName, @Field("idCard") String idCard);
    //获取验证码
    @FormUrlEncoded
    @POST("{path}/api/phone/verification")
    Observable<BaseBean<RegisterCodeBean>> getRegisterCode(@Path("path") String path,@Field("phone") String phone,@Field("type") String type);
    //获取手机号
    @FormUrlEncoded
    @POST("xjWebAuthAdmin/api/cheakOldPhone")
    Observable<BaseBean<ModifyMobileBean>>obtainMobile(@Field("userName") String userName, @Field("idCard") String idCard);

    /**
     * newlogin returns TokenBean directly, not wrapped in BaseBean, so the response body itself
     * must match TokenBean. It posts the grant type, client credentials and user data as form
     * fields, and any null argument is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("{path}/oauth/token")
    Observable<TokenBean> newlogin(@Path(value = "path") String path, @Field("grant_type") String grant_type, @Field("client_id") String client_id, @Field("client_secret") String client_secret,
                                   @Field("type") String type, @Field("username") String username, @Field("password") String password, @Field("idCard") String idCard);

    //新疆验证码接口
    @POST("{path}/api/verifyCode")
    Observable<BaseBean<VerifyCodeBean>>verifyCode(@Path("path") String path);
    //新疆登录接口
    @FormUrlEncoded
    @POST("{path}/api/login")
    Observable<BaseBean<LoginBean>> login(@Path("path") String path,@Field("type")String type, @Field("userName") String name,
                                          @Field("idCard") String card, @Field("passWord") String password);
    //新疆备案管理员登录
    @FormUrlEncoded
    @POST("xjWebAuthAdmin/api/phoneVcodeLogin")
    Observable<BaseBean<VcodeLoginBean>>phoneVcodeLogin(@Field("userName") String userName, @Field("idCard") String idCard,@Field("vCode") String vCode);
}
