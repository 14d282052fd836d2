/*
 * Retrofit interface with one bodiless POST to api/personinfonet/data, whose result arrives as an
 * ApplyMessageBean wrapped in BaseBean.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface SaveWorkCompanyMessageApiService {
    /**
     * 保存更换工作单位ajax调用数据
     *
     * @return
     */
    @POST("api/personinfonet/data")
    Observable<BaseBean<ApplyMessageBean>> data();
}
