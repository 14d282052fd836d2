/*
 * Requests qualification data for an exam user and exam type through the canSignup call and passes
 * the resulting AptitudeAuditBean to the view. Loading is shown when the subscription starts. A
 * successful result goes to getAptitudeInfoSuccess and then showContent, and failures go to a
 * SimpleToastThrowable built on the view.
 */
package com.allenex.lib.signup_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.signup_module.bean.AptitudeAuditBean;
import com.allenex.lib.signup_module.http.ApplyNoticeApiService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AptitudeAuditPresenter extends BaseRxPresenter<AptitudeAuditContract.AptitudeAuditView>
            implements AptitudeAuditContract.AptitudeAuditPresenter {

    private ApplyNoticeApiService apiService;

    public AptitudeAuditPresenter(ApplyNoticeApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getAptitudeInfo(String examUserId, String examType) {
        // Anonymous Consumer classes stand in for lambdas here. The view still receives its data
        // before showContent, as in the other presenters.
        addSubscribe(
                apiService.canSignup("xjQualificationApi",examUserId,examType)
                        .compose(RxUtils.simpleTransformer())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                mView.showLoading();
                            }
                        }).subscribe(new Consumer<AptitudeAuditBean>() {
                    @Override
                    public void accept(AptitudeAuditBean bean) throws Exception {
                        mView.getAptitudeInfoSuccess(bean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleToastThrowable(mView)));

    }
}
