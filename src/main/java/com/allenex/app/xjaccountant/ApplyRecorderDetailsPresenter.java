/*
 * Fetches one filing record's details through the Retrofit service, passed through
 * RxUtils.simpleTransformer, and reports to the view. It calls showLoading when subscribed, then
 * mApplyDetailSuccess and showContent on success; on failure the error goes to
 * RxUtils.SimpleDealThrowable together with the view.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.ApplyRecorderDetailsBean;
import com.allenex.app.xjaccountant.http.ApplyRecorderDetailsApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class ApplyRecorderDetailsPresenter extends BaseRxPresenter<ApplyRecorderDetailsContract.ApplyRecorderDetailsView> implements ApplyRecorderDetailsContract.ApplyRecorderDetailsPresenter {
    private ApplyRecorderDetailsApiService apiService;

    public ApplyRecorderDetailsPresenter(ApplyRecorderDetailsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void mApplyDetail(String id) {
        addSubscribe(apiService.mApplyDetail(id)
                .compose(RxUtils.<ApplyRecorderDetailsBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    // Data is bound before showContent, so the content appears already filled.
                    mView.mApplyDetailSuccess(bean);
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView)));
    }
}
