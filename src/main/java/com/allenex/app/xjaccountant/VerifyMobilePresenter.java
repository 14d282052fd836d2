/*
 * Sends the two phone-check requests through the injected service and reports back to the view.
 * Loading is shown on subscribe, a reply goes to the matching success callback followed by
 * showContent, and every error kind reaches getError as its message. Each subscription is
 * registered through addSubscribe.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.http.LoginApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class VerifyMobilePresenter extends BaseRxPresenter<VerifyMobileContract.VerifyMobileView> implements VerifyMobileContract.VerifyMobilePresenter {

    /**
     * Supplied by the constructor, and both requests go through it.
     */
    LoginApiService apiService;

    public VerifyMobilePresenter(LoginApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void obtainMobile(String name, String idcard) {
        // The RxUtils transformer is composed first, and the loading view shows as soon as the
        // request is subscribed.
        addSubscribe(apiService.obtainMobile(name, idcard).compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    // The success callback runs before showContent, so the prompt is set while the
                    // loading state is still up.
                    mView.obtainMobileSuccess(bean);
                    mView.showContent();
                }, new RxUtils.DealThrowable(mView) {

                    @Override
                    protected void netError(Throwable e) {
                        mView.getError(e.getMessage());
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        mView.getError(e.getMessage());
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        mView.getError(e.getMessage());
                    }
                }));
    }

    @Override
    public void verifyMobile(String name, String idcard, String phone) {
        // Same flow as obtainMobile, with the rebuilt phone added to the request.
        addSubscribe(apiService.verifyMobile(name, idcard, phone).compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    mView.verifyMobileSuccess(bean);
                    mView.showContent();
                }, new RxUtils.DealThrowable(mView) {

                    @Override
                    protected void netError(Throwable e) {
                        mView.getError(e.getMessage());
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        mView.getError(e.getMessage());
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        mView.getError(e.getMessage());
                    }
                }));
    }
}
