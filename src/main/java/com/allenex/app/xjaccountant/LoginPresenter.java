/*
 * Sends the login form as a JSON body through LoginApiService and reports the outcome to the view.
 * The map is serialized with fastjson and scheduled with RxUtils.supportSchedulers, and loading is
 * shown on subscribe. On success the full BaseBean goes to loginSuccess, which decides from its
 * result code. Each error branch toasts a message and calls showContent to end the loading state.
 */
package com.allenex.app.xjaccountant;

import com.alibaba.fastjson.JSON;
import com.allenex.app.xjaccountant.http.LoginApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPresenter extends BaseRxPresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    private LoginApiService apiService;

    public LoginPresenter(LoginApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void login(HashMap<String, String> map) {
        // The media type is JSON, and the map keys become the JSON field names, for example
        // {"loginName":...,"vCode":...}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), JSON.toJSONString(map));
        addSubscribe(apiService.getLogin(requestBody)
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(loginBaseBean -> {
                    mView.loginSuccess(loginBaseBean);
                    mView.showContent();
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void dataError(Throwable throwable) {
                        Utils.commonToast(throwable.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void netError(Throwable throwable) {
                        // A null throwable is replaced with a fixed network-failure message, so
                        // getMessage below has something to show.
                        if (throwable == null) {
                            throwable = new Exception("亲，网络不给力，请检查网络设置");
                        }
                        Utils.commonToast(throwable.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void otherError(Throwable throwable) {
                        Utils.commonToast(throwable.getMessage());
                        mView.showContent();
                    }
                }));
    }

}
