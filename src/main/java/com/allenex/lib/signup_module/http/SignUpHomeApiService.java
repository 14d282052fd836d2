/*
 * Declares the sign-up home calls: banner photos, the login lookup, user status, the qualification
 * check, the floating notice and the paged notice list. Five of the six take the first path
 * segment as a parameter; floatWindow has it fixed in its URL and takes no arguments. Each answer
 * is an Observable of a BaseBean around the matching bean.
 */
package com.allenex.lib.signup_module.http;

import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.signup_module.bean.AptitudeAuditBean;
import com.allenex.lib.signup_module.bean.FloatWindowBeanBean;
import com.allenex.lib.signup_module.bean.MainBannerListBean;
import com.allenex.lib.signup_module.bean.SuccessLoginBean;
import com.allenex.lib.signup_module.bean.SystemNoticeListBean;
import com.allenex.lib.signup_module.bean.ValidUserStatusBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * canSignup here has the same URL and fields as in ApplyNoticeApiService, so both services reach
 * the same endpoint.
 */
public interface SignUpHomeApiService {
    /**
     * A GET with no form body, so it sends only the path segment.
     */
    @GET("{path}/app/pBannerPhoto/findPBannerPhotos")
    Observable<BaseBean<MainBannerListBean>> findPBannerPhotos(@Path("path") String path);

    //登录后取得考试用户id
    @FormUrlEncoded
    @POST("{path}/api/exam/successLogin")
    Observable<BaseBean<SuccessLoginBean>> successLogin(@Path("path") String path, @Field("idNumber") String idNumber, @Field("userName") String userName);

    //报考级别的用户状态
    @FormUrlEncoded
    @POST("{path}/api/exam/validUserStatus")
    Observable<BaseBean<ValidUserStatusBean>> validUserStatus(@Path("path") String path, @Field("idNumber") String idNumber, @Field("examType") String examType);

    //资质审核
    @FormUrlEncoded
    @POST("{path}/api/exam/canSignup")
    Observable<BaseBean<AptitudeAuditBean>> canSignup(@Path("path") String path, @Field("userId") String userId, @Field("examType") String examType);

    //公告飘窗
    @GET("xjQualificationApi/api/exam/floatWindow")
    Observable<BaseBean<FloatWindowBeanBean>> floatWindow();

    //报名公告列表
    @FormUrlEncoded
    @POST("{path}/api/exam/systemNoticeList")
    Observable<BaseBean<SystemNoticeListBean>> systemNoticeList(@Path("path") String path, @Field("pageNum") String pageNum);
}
