/*
 * Loads one system notice by id and delivers it to the view. Loading is shown on subscribe, the
 * result goes to getDetailSuccess and then showContent, and errors are handled by a
 * SimpleDealThrowable on the view.
 */
package com.allenex.lib.signup_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.signup_module.http.DetailWebViewApiService;

public class DetailsWebViewPresenter extends BaseRxPresenter<DetailsWebViewContract.DetailsWebView>
                implements DetailsWebViewContract.DetailsWebViewPresenter {

    private DetailWebViewApiService apiService;

    public DetailsWebViewPresenter(DetailWebViewApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getDetail(String id) {

        // Only the fixed first argument and the id are sent, with no exam user or exam type.
        addSubscribe(
                apiService.getSystemNoticeById("xjQualificationApi", id)
                        .compose(RxUtils.simpleTransformer())
                        .doOnSubscribe(d -> mView.showLoading())
                        .subscribe(
                                bean -> {
                                    mView.getDetailSuccess(bean);
                                    mView.showContent();
                                },
                                new RxUtils.SimpleDealThrowable(mView)));

    }
}
