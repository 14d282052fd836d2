/*
 * Feeds the home screen with three GET lookups of index items by session token and credentials
 * number, paged announcements and banner photos. It also covers change-status, reply-status and
 * login-status checks, and a version check that sends a raw request body. Every path begins with a
 * caller-supplied segment, so one interface can target different deployments chosen at call time.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.IndexCodeBean;
import com.allenex.app.xjaccountant.bean.LoginStateBean;
import com.allenex.app.xjaccountant.bean.MainBannerListBean;
import com.allenex.app.xjaccountant.bean.MainListBean;
import com.allenex.app.xjaccountant.bean.MainRedPointBean;
import com.allenex.app.xjaccountant.bean.MessageChangeBean;
import com.allenex.app.xjaccountant.bean.UpdateBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The three GET methods send appSsoSessionToken and credentialsno as URL query parameters rather
 * than in a form body, and Retrofit leaves out any query parameter whose argument is null.
 */
public interface MainApiService {
    //首页条目请求
    @GET("{path}/app/mPersoninfo/index")
    Observable<BaseBean<IndexCodeBean>> index(@Path("path") String path,@Query("appSsoSessionToken") String appSsoSessionToken, @Query("credentialsno") String credentialsno);

    //首页条目请求
    @GET("{path}/app/mPersoninfo/findByTransferinfo")
    Observable<BaseBean<IndexCodeBean>> findByTransferinfo(@Path("path") String path, @Query("appSsoSessionToken") String appSsoSessionToken, @Query("credentialsno") String credentialsno);

    //首页条目请求
    @GET("{path}/app/mPersoninfo/findByinfoChange")
    Observable<BaseBean<IndexCodeBean>> findByinfoChange(@Path("path") String path, @Query("appSsoSessionToken") String appSsoSessionToken, @Query("credentialsno") String credentialsno);

    //首页信息列表
    @FormUrlEncoded
    @POST("{path}/api/announcement")
    Observable<BaseBean<MainListBean>> announcement(@Path("path") String path, @Field("pageNum") String pageNum);

    /**
     * Banner photos are fetched by GET with only the path segment, so no query or body data is
     * sent.
     */
    @GET("{path}/app/pBannerPhoto/findPBannerPhotos")
    Observable<BaseBean<MainBannerListBean>> findPBannerPhotos(@Path("path") String path);
    //mPersoninfoChanege  informationChangeStatus
    @POST("{path}/api/information/informationChangeStatus")
    Observable<BaseBean<MessageChangeBean>> informationChangeStatus(@Path("path") String path);
    //首页信息列表
    @FormUrlEncoded
    @POST("{path}/api/announcement")
    Observable<BaseBean<MainListBean>> announcement(@Path("path") String path, @Field("areaCode") String areaCode, @Field("pageNum") String pageNum);
    //新疆检测登录状态
    @POST("{path}/api/checkStatus")
    Observable<BaseBean<LoginStateBean>> checkStatus(@Path("path") String path);

    /**
     * checkStatus and announcement are each overloaded onto a single endpoint, and the shorter
     * form simply leaves out menuType or areaCode.
     */
    @FormUrlEncoded
    @POST("{path}/api/checkStatus")
    Observable<BaseBean<LoginStateBean>> checkStatus(@Path("path") String path, @Field("menuType") String menuType);

    /**
     * A body-less POST whose only input is the path segment; the reply status comes back in
     * MainRedPointBean.
     */
    @POST("{path}/api/mApply/findReplyStatus")
    Observable<BaseBean<MainRedPointBean>> findReplyStatus(@Path("path") String path);

    /**
     * The body is sent exactly as the caller builds it, content type included, with no form
     * encoding applied.
     */
    @POST("{path}/app/p_version/pVersion")
    Observable<BaseBean<UpdateBean>> pVersion(@Path("path") String path, @Body RequestBody body);
}
