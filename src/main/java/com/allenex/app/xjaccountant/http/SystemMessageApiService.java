package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.SystemMessageListBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 系统消息接口文件
 */
public interface SystemMessageApiService {
    /**
     * 获取系统消息列表
     *
     * @param pageNum
     * @return
     */
    @FormUrlEncoded
    @POST("api/message")
    Observable<BaseBean<SystemMessageListBean>> message(@Field("pageNum") String pageNum);
}
