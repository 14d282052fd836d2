/*
 * Carries out the phone-code login screen's four server calls on LoginApiService and hands each
 * reply to the matching view callback. Every chain runs through RxUtils.supportSchedulers and
 * shows loading on subscribe. After the view callback, or after any of the three
 * RxUtils.DealThrowable error branches, it calls showContent. Three chains also pass through
 * RxUtils.checkResponseResult, and newlogin does not. Each method puts a fixed first argument
 * ahead of its caller's values and passes the resulting Disposable to addSubscribe.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.GetPhoneNumBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.bean.SelectPersonBean;
import com.allenex.app.xjaccountant.bean.TokenBean;
import com.allenex.app.xjaccountant.http.LoginApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PhoneCodeLoginPresenter extends BaseRxPresenter<PhoneCodeLoginContract.PhoneCodeLoginView> implements PhoneCodeLoginContract.PhoneCodeLoginPresenter {
    /**
     * Injected through the constructor and shared by all four requests.
     */
    LoginApiService apiService;

    public PhoneCodeLoginPresenter(LoginApiService apiService) {
        this.apiService = apiService;
    }
    @SuppressWarnings("unchecked")
    @Override
    public void getRegisterCode(String mobile,String type) {
        // "xjWebAuthAdmin" is prepended to the phone number and type; the same call and handling
        // appear in OldSetPasswordPresenter.
        Disposable disposable=apiService.getRegisterCode("xjWebAuthAdmin", mobile,type)
                .compose(RxUtils.checkResponseResult())
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Runs at subscription, before any response, so loading covers the whole
                        // request.
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<BaseBean<RegisterCodeBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<RegisterCodeBean> bean) throws Exception {
                        // The view callback runs first and showContent follows, so the screen
                        // handles the reply before loading is cleared.
                        mView.getRegisterCodeSuccess(bean);
                        mView.showContent();
                    }
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                        if (e == null) {
                            // A null error becomes a default network message so the toast has
                            // text; the same substitution appears in every netError here.
                            e = new Exception("亲，网络不给力，请检查网络设置");
                        }
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        // Each error branch toasts the message and calls showContent, so loading
                        // is cleared whichever branch runs.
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
    @SuppressWarnings("unchecked")
    @Override
    public void getPhoneNum(String userName, String sfzh) {
        // Uses the same "xjWebAuthAdmin" prefix, followed by the user name and sfzh; the reply
        // goes to getPhoneNumSuccess.
        Disposable disposable=apiService.getPhoneNum("xjWebAuthAdmin", userName, sfzh)
                .compose(RxUtils.checkResponseResult())
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<BaseBean<GetPhoneNumBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<GetPhoneNumBean> bean) throws Exception {
                        mView.getPhoneNumSuccess(bean);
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
    @SuppressWarnings("unchecked")
    @Override
    public void newlogin(String userName, String sfzh, String phone, String yzm, String xjId, String code, String token) {
        // Unlike the other three requests, this chain skips RxUtils.checkResponseResult and emits
        // a bare TokenBean, so the view receives the token response as the service returns it. The
        // seven caller values follow "xjWebAuthAdmin" in declaration order.
        Disposable disposable=apiService.newlogin("xjWebAuthAdmin", userName, sfzh, phone, yzm, xjId, code, token)
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<TokenBean>() {
                    @Override
                    public void accept(@NonNull TokenBean tokenBean) throws Exception {
                        // Delivers the TokenBean directly; there is no BaseBean wrapper to unpack.
                        mView.newloginSuccess(tokenBean);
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
    @SuppressWarnings("unchecked")
    @Override
    public void selectPerson(String userName, String idNumber) {
        // This is the only call here with the fixed first argument "xjPersonApi" instead of
        // "xjWebAuthAdmin", followed by the user name and ID number.
        Disposable disposable=apiService.selectPerson("xjPersonApi", userName, idNumber)
                .compose(RxUtils.checkResponseResult())
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<BaseBean<SelectPersonBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<SelectPersonBean> bean) throws Exception {
                        mView.selectPersonSuccess(bean);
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
        // Keeps this subscription with the base presenter as well, just as the other three calls
        // do.
        addSubscribe(disposable);
    }
}
