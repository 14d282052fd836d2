/*
 * Turns the register screen's requests into calls on the injected RegisterApiService and reports
 * each outcome to the attached view. All four public methods follow one pattern. The request is
 * built, the scheduler transformer from RxUtils is applied and the view is told to show loading
 * when the subscription starts. On success the BaseBean goes to the matching view callback,
 * followed by showContent. On failure a DealThrowable subclass routes the error to netError,
 * dataError or otherError, each of which toasts the message and restores the content. Every
 * subscription is handed to addSubscribe so the base presenter keeps its Disposable.
 */
package com.allenex.app.xjaccountant;

import com.alibaba.fastjson.JSON;
import com.allenex.app.xjaccountant.http.RegisterApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterPresenter extends BaseRxPresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    /**
     * Set once in the constructor and shared by all four request methods.
     */
    private RegisterApiService apiService;

    public RegisterPresenter(RegisterApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getRegisterCode(HashMap<String, String> params) {
        // The map is serialised to a JSON object with fastjson, so a map holding a=1 is sent as
        // {"a":"1"}. Key order follows HashMap iteration, not insertion.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), JSON.toJSONString(params));
        // addSubscribe stores the Disposable in BaseRxPresenter, and showLoading runs in
        // doOnSubscribe, before the request is made.
        addSubscribe(apiService.getRegisterCode(requestBody)
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe((Disposable disposable1) -> mView.showLoading())
                .subscribe((BaseBean bean) -> {
                    // The view receives the bean before showContent, so its success handler runs
                    // while the loading state is still shown.
                    mView.getRegisterCodeSuccess(bean);
                    mView.showContent();
                }, new RxUtils.DealThrowable(mView){
                    @Override
                    protected void netError(Throwable e) {
                        // netError can be given null. A default exception is substituted so the
                        // toast below has a network-failure message instead of calling getMessage
                        // on null.
                        if(e == null){
                            e = new Exception("亲，网络不给力，请检查网络设置");
                        }
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        // The server or parse error's own message is toasted as is. There is no
                        // fallback text here.
                        Utils.commonToast(e.getMessage());
                        mView.showContent();                    }

                    @Override
                    protected void otherError(Throwable e) {
                        Utils.commonToast(e.getMessage());
                        mView.showContent();                    }
                }));

    }

    @Override
    public void getToCheckUser(HashMap<String, String> params) {
        // Same JSON body construction as getRegisterCode, only the endpoint and the success
        // callback differ.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), JSON.toJSONString(params));
        addSubscribe(apiService.getToCheckUser(requestBody)
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe((Disposable disposable1) -> mView.showLoading())
                .subscribe((BaseBean bean) -> {
                    mView.getToCheckUserSuccess(bean);
                    mView.showContent();
                }, new RxUtils.DealThrowable(mView){
                    @Override
                    protected void netError(Throwable e) {
                        if(e == null){
                            e = new Exception("亲，网络不给力，请检查网络设置");
                        }
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        Utils.commonToast(e.getMessage());
                        mView.showContent();                    }

                    @Override
                    protected void otherError(Throwable e) {
                        Utils.commonToast(e.getMessage());
                        mView.showContent();                    }
                }));
    }

    @Override
    public void getToRegister(HashMap<String, String> params) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), JSON.toJSONString(params));
        // The final registration call, with the same loading, success and three-way error handling
        // as the other requests.
        addSubscribe(apiService.getToRegister(requestBody)
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe((Disposable disposable1) -> mView.showLoading())
                .subscribe((BaseBean bean) -> {
                    mView.getToRegisterSuccess(bean);
                    mView.showContent();
                }, new RxUtils.DealThrowable(mView){
                    @Override
                    protected void netError(Throwable e) {
                        if(e == null){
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
                        mView.showContent();                    }
                }));
    }

    @Override
    public void getPublicKey() {
        // No parameters are sent, so no request body is built. The reply is passed unchanged to
        // getPublicKeySuccess.
        addSubscribe(apiService.getPublicKey()
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe((Disposable disposable1) -> mView.showLoading())
                .subscribe((BaseBean bean) -> {
                    mView.getPublicKeySuccess(bean);
                    mView.showContent();
                }, new RxUtils.DealThrowable(mView){
                    @Override
                    protected void netError(Throwable e) {
                        if(e == null){
                            e = new Exception("亲，网络不给力，请检查网络设置");
                        }
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        Utils.commonToast(e.getMessage());
                        mView.showContent();                    }

                    @Override
                    protected void otherError(Throwable e) {
                        Utils.commonToast(e.getMessage());
                        mView.showContent();                    }
                }));

    }
}
