/*
 * Pages through application records, optionally filtered by status, and marks unread records as
 * read.
 */
package com.allenex.app.xjaccountant.http;

import com.allenex.app.xjaccountant.bean.ApplyRecordBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both findMApplys overloads post to the same endpoint, and the one-argument form just omits the
 * status field. pageNum is a String, so callers format the number themselves, e.g. page 2 is sent
 * as "2".
 */
public interface ApplyRecordApiService {
    //守信激励
    @FormUrlEncoded
    @POST("api/mApply/findMApplys")
    Observable<BaseBean<ApplyRecordBean>> findMApplys(@Field("pageNum") String pageNum);

    //守信激励状态筛选
    @FormUrlEncoded
    @POST("api/mApply/findMApplys")
    Observable<BaseBean<ApplyRecordBean>> findMApplys(@Field("pageNum") String pageNum,
                                                       @Field("status") String status);

    //守信激励未读改已读
    @POST("api/mApply/haveRead")
    Observable<BaseBean<String>> haveRead();
}
