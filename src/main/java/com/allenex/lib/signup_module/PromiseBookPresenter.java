/*
 * Offers the two requests the promise-book view needs: qualification data through canSignup and
 * the system notice through getSystemNotice. Both use one service and the same fixed first
 * argument as the other signup presenters. Each request shows loading on subscribe and delivers
 * its result before calling showContent. Their error handlers differ: SimpleToastThrowable for the
 * qualification data and SimpleDealThrowable for the notice.
 */
package com.allenex.lib.signup_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.signup_module.http.ApplyNoticeApiService;

public class PromiseBookPresenter extends BaseRxPresenter<PromiseBookContract.PromiseBookView>
        implements PromiseBookContract.PromiseBookPresenter {

    private ApplyNoticeApiService apiService;

    public PromiseBookPresenter(ApplyNoticeApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getAptitudeInfo(String examUserId, String examType) {
        // The call and the view callbacks are the same as in
        // AptitudeAuditPresenter.getAptitudeInfo, written here with lambdas.
        addSubscribe(
                apiService.canSignup("xjQualificationApi", examUserId, examType)
                        .compose(RxUtils.simpleTransformer())
                        .doOnSubscribe(d -> mView.showLoading())
                        .subscribe(
                                bean -> {
                                    mView.getAptitudeInfoSuccess(bean);
                                    mView.showContent();
                                },
                                new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void getSystemNotice(String examUserId, String examType) {


        // Mirrors ApplyNoticePresenter.getSystemNotice, including its SimpleDealThrowable error
        // path.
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
