/*
 * Retrofit interface with one bodiless POST to the same work-area path that WorkChangeApiService
 * uses, here read into a WorkInfoBean.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.WorkInfoBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface WorkInfoApiService {
    /**
     * 获取更换工作区域标题
     *
     * @return
     */
    @POST("api/information/workareaInformationChange")
    Observable<BaseBean<WorkInfoBean>> workareaInformationChange();
}
