package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.ForgetPasswordMessageBean;
import com.allenex.app.xjaccountant.bean.ForgetPasswordResetBean;
import com.allenex.app.xjaccountant.bean.NewRegisterBean;
import com.allenex.app.xjaccountant.bean.RegisterBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.bean.RegisterPassBean;
import com.allenex.app.xjaccountant.bean.RsaKeyBean;
import com.allenex.app.xjaccountant.bean.SelectPersonBean;
import com.allenex.app.xjaccountant.bean.TokenBean;
import com.allenex.app.xjaccountant.bean.VerifyCodeBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 注册页面请求接口
 */
public interface RegisterApiService {

    /**
     * 登录
     *
     * @param path
     * @param grant_type
     * @param client_id
     * @param client_secret
     * @param type
     * @param username
     * @param password
     * @param idCard
     * @return
     */
    @FormUrlEncoded
    @POST("{path}/oauth/token")
    Observable<TokenBean> login(@Path("path") String path,
                                @Field("grant_type") String grant_type,
                                @Field("client_id") String client_id,
                                @Field("client_secret") String client_secret,
                                @Field("type") String type,
                                @Field("username") String username,
                                @Field("password") String password,
                                @Field("idCard") String idCard);

    /**
     * 获取公钥
     *
     * @return
     */
    @GET("/xjPersonWeb/app/ssoLogin/getPublicKey")
    Observable<BaseBean<RsaKeyBean>> getPublicKey();


    /**
     * 获取验证码
     *
     * @return
     */
    @POST("{path}/api/verifyCode")
    Observable<BaseBean<VerifyCodeBean>> verifyCode(@Path("path") String path);

    /**
     * 校验数据
     *
     * @param path
     * @param userName
     * @param idCard
     * @return
     */
    @FormUrlEncoded
    @POST("{path}/api/selectPerson")
    Observable<BaseBean<SelectPersonBean>> selectPerson(@Path("path") String path,
                                                        @Field("userName") String userName,
                                                        @Field("idCard") String idCard);

    /**
     * 注册
     *
     * @param idCard
     * @param mobile
     * @param userName
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<BaseBean<RegisterBean>> register(@Field("idCard") String idCard,
                                                @Field("mobile") String mobile,
                                                @Field("userName") String userName,
                                                @Field("code") String code);

    /**
     * 注册设置密码
     *
     * @param idCard
     * @param mobile
     * @param userName
     * @param passWord
     * @return
     */
    @FormUrlEncoded
    @POST("api/registerSetPass")
    Observable<BaseBean<RegisterPassBean>> registerSetPas(@Field("idCard") String idCard,
                                                          @Field("mobile") String mobile,
                                                          @Field("userName") String userName,
                                                          @Field("password") String passWord);

    //发送短信验证码
    @POST("/xjPersonWeb/app/userRegister/sendPhoneMsg")
    Observable<BaseBean<RegisterCodeBean>> getRegisterCode(@Body RequestBody requestBody);

    //发送短信验证码（找回密码）
    @FormUrlEncoded
    @POST("{path}/api/phone/verification")
    Observable<BaseBean<RegisterCodeBean>> getRegisterCode(@Path("path") String path,
                                                           @Field("phone") String phone,
                                                           @Field("type") String type);

    //校验用户身份
    @POST("/xjPersonWeb/app/userRegister/toCheckUser")
    Observable<BaseBean<RegisterCodeBean>> getToCheckUser(@Body RequestBody requestBody);

    //注册
    @POST("/xjPersonWeb/app/userRegister/toRegister")
    Observable<BaseBean<RegisterCodeBean>> getToRegister(@Body RequestBody requestBody);

    //新注册接口
    @FormUrlEncoded
    @POST("{path}/api/newRegister")
    Observable<BaseBean<NewRegisterBean>> newRegister(@Path("path") String path,
                                                      @Field("idCard") String idCard,
                                                      @Field("mobile") String mobile,
                                                      @Field("userName") String userName,
                                                      @Field("reUserName") String reUserName,
                                                      @Field("code") String code,
                                                      @Field("cardType") String cardType,
                                                      @Field("password") String password,
                                                      @Field("rePassword") String rePassword);

    //忘记密码重置密码
    @FormUrlEncoded
    @POST("{path}/api/forgetPassWordResetPassWord")
    Observable<BaseBean<ForgetPasswordResetBean>> forgetPassWordResetPassWord(@Path("path") String path,
                                                                              @Field("idCard") String idCard,
                                                                              @Field("userName") String userName,
                                                                              @Field("mobile") String mobile,
                                                                              @Field("passWord") String passWord,
                                                                              @Field("verifyCode") String verifyCode);

    //忘记密码发送短信验证码（图形验证码由服务器校验）
    @FormUrlEncoded
    @POST("{path}/api/forgetPassWordMessage")
    Observable<BaseBean<ForgetPasswordMessageBean>> forgetPassowrdMessage(@Path("path") String path,
                                                                          @Field("idCard") String idCard,
                                                                          @Field("userName") String userName,
                                                                          @Field("verifyCode") String verifyCode);
}
