/*
 * Runs the two LoginApiService calls for the mobile change as Rx streams registered through
 * addSubscribe. Each stream shows loading when subscribed. On success it hands the
 * ModifyMobileBean to the matching view callback and then calls showContent. Network, data and
 * other errors all go to view.getError with the throwable's message. A response that arrives but
 * carries a failure code is passed on as success, and the view checks its code itself.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.http.LoginApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class ChangeMobilePresenter extends BaseRxPresenter<ChangeMobileContract.ChangeMobileView> implements ChangeMobileContract.ChangeMobilePresenter {

    /**
     * Supplied by the constructor; the activity builds it from OkHttpUtils' Retrofit.
     */
    LoginApiService apiService;

    public ChangeMobilePresenter(LoginApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getCode(String phone, String type) {
        // The type argument is passed through unchanged; the activity sends "4".
        addSubscribe(apiService.getCode(phone,type)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> this.mView.showLoading())
                .subscribe(modifyMobileBean -> {
                    // The view callback runs before showContent, so the countdown is already set
                    // up when loading ends.
                    this.mView.codeSucces(modifyMobileBean);
                    this.mView.showContent();
                }, new RxUtils.DealThrowable(this.mView) {
                    @Override
                    protected void netError(Throwable e) {
                        ChangeMobilePresenter.this.mView.getError(e.getMessage());
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        ChangeMobilePresenter.this.mView.getError(e.getMessage());
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        ChangeMobilePresenter.this.mView.getError( e.getMessage());
                    }
                }));
    }

    @Override
    public void changeMobile(String idCard, String phone, String code) {
        // Same pipeline as getCode; the view decides from the bean's code whether the number
        // actually changed.
        addSubscribe(apiService.changeMobile(idCard,phone,code)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> this.mView.showLoading())
                .subscribe(modifyMobileBean -> {
                    this.mView.changeMobileSuccess(modifyMobileBean);
                    this.mView.showContent();
                }, new RxUtils.DealThrowable(this.mView) {
                    @Override
                    protected void netError(Throwable e) {
                        ChangeMobilePresenter.this.mView.getError(e.getMessage());
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        ChangeMobilePresenter.this.mView.getError(e.getMessage());
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        ChangeMobilePresenter.this.mView.getError( e.getMessage());
                    }
                }));
    }
}
