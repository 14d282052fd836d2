/*
 * Carries out the set-password screen's two server calls on LoginApiService and hands each reply
 * to the view. Both chains have the same shape. The response passes through
 * RxUtils.checkResponseResult and supportSchedulers, the view shows loading on subscribe, and both
 * the success path and the three RxUtils.DealThrowable error branches end with showContent. Each
 * subscription is passed to addSubscribe on BaseRxPresenter.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.OldSetPasswordBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.http.LoginApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class OldSetPasswordPresenter extends BaseRxPresenter<OldSetPasswordContract.OldSetPasswordView>implements OldSetPasswordContract.OldSetPasswordPresenter {
    LoginApiService apiService;

    public OldSetPasswordPresenter(LoginApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void oldSetPassword(String userName, String idCard, String mobile, String password, String yzm) {
        // The arguments go to the API in the same order they arrive, with no fixed leading value,
        // unlike getRegisterCode below.
        Disposable disposable=apiService.oldSetPassword(userName, idCard, mobile, password,yzm)
                .compose(RxUtils.checkResponseResult())
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Runs at subscription, before any response, so loading shows for the
                        // whole request.
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<BaseBean<OldSetPasswordBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<OldSetPasswordBean> data) throws Exception {
                        // The view callback runs before showContent, so the screen handles the
                        // reply, which may include finishing, before loading is cleared.
                        mView.oldSetPasswordSuccess(data);
                        mView.showContent();
                    }
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                        if (e == null) {
                            // A null error is replaced with a default network message so the toast
                            // has text to show.
                            e = new Exception("亲，网络不给力，请检查网络设置");
                        }
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        // dataError and otherError toast the error's own message, and each branch
                        // still calls showContent so loading is cleared on every error path.
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }

                });
        // Keeps the subscription with BaseRxPresenter instead of discarding the Disposable.
        addSubscribe(disposable);
    }

    @Override
    public void getRegisterCode(String mobile,String type) {
        // The fixed first argument "xjWebAuthAdmin" goes ahead of the phone number and type; the
        // reply goes to getRegisterCodeSuccess.
        Disposable disposable=apiService.getRegisterCode("xjWebAuthAdmin", mobile,type)
                .compose(RxUtils.checkResponseResult())
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<BaseBean<RegisterCodeBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<RegisterCodeBean> bean) throws Exception {
                        mView.getRegisterCodeSuccess(bean);
                        mView.showContent();
                    }
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                        if (e == null) {
                            e = new Exception("亲，网络不给力，请检查网络设置");
                        }
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }

                });
        addSubscribe(disposable);
    }
}
