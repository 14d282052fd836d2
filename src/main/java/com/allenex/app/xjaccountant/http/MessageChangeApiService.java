/*
 * Asks whether the certificate information needs changing, using a body-less POST to a path
 * relative to the base URL, and receives the answer wrapped in BaseBean.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.MessageChangeBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface MessageChangeApiService {
    //证书是否需要变更
    @POST("api/information/informationChangeStatus")
    Observable<BaseBean<MessageChangeBean>> informationChangeStatus();
}
