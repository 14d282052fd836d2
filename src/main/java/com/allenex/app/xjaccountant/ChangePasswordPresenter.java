/*
 * Sends the password change through LoginApiService with a fixed first argument and the ID number
 * and passwords given by the activity. The response goes through checkResponseResult and then
 * supportSchedulers, and shows loading on subscribe. On success the whole BaseBean goes to the
 * view before showContent. Every error kind shows a toast and calls showContent, so the prompt row
 * on screen is never used for server errors.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.http.LoginApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

/**
 * 说明：    修改密码
 **/
public class ChangePasswordPresenter extends BaseRxPresenter<ChangePasswordContract.ChangePasswordView> implements ChangePasswordContract.ChangePasswordPresenter {
    LoginApiService apiService;

    public ChangePasswordPresenter(LoginApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void changePassword(String idNumber, String oldP, String newP) {
        // The constant first argument is sent unchanged with every request.
        addSubscribe(apiService.changePassword("xjWebAuthAdmin", idNumber, oldP, newP)
                .compose(RxUtils.checkResponseResult())
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(disposable -> this.mView.showLoading())
                .subscribe(changePasswordBeanBaseBean -> {
                    // The view still checks the body's code; reaching here does not by itself mean
                    // the password changed.
                    this.mView.changePasswordSuccess(changePasswordBeanBaseBean);
                    this.mView.showContent();
                }, new RxUtils.DealThrowable(this.mView) {
                    @Override
                    protected void netError(Throwable e) {
                        // A null throwable is swapped for a default network message so getMessage
                        // has something to return.
                        Throwable exception = e == null ? new Exception("亲，网络不给力，请检查网络设置") : e;
                        Utils.commonToast(exception.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        // Data and other errors toast the throwable's own message without a
                        // default.
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }
                }));
    }
}
