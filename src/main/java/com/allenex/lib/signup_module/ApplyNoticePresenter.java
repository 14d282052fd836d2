/*
 * Fetches the system notice for an exam user and exam type and hands it to the view. The one
 * request shows loading when subscribed, then passes the result to getSystemNoticeSuccess and then
 * showContent. Errors go to a SimpleDealThrowable built on the same view.
 */
package com.allenex.lib.signup_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.signup_module.http.ApplyNoticeApiService;

public class ApplyNoticePresenter extends BaseRxPresenter<ApplyNoticeContract.ApplyNoticeView>
        implements ApplyNoticeContract.ApplyNoticePresenter {


    private ApplyNoticeApiService apiService;

    public ApplyNoticePresenter(ApplyNoticeApiService apiService) {
        this.apiService = apiService;
    }


    @Override
    public void getSystemNotice(String examUserId, String examType) {
        // A fixed string is passed as the first argument, ahead of the caller's two values.
        addSubscribe(
                apiService.getSystemNotice("xjQualificationApi", examUserId, examType)
                        .compose(RxUtils.simpleTransformer())
                        .doOnSubscribe(d -> mView.showLoading())
                        .subscribe(
                                bean -> {
                                    mView.getSystemNoticeSuccess(bean);
                                    mView.showContent();
                                },
                                new RxUtils.SimpleDealThrowable(mView)));


    }
}
