/*
 * Runs the second reset screen's two network calls through `RegisterApiService` and delivers their
 * results to the view. Each call builds one Rx chain: it applies `checkResponseResult` and
 * `supportSchedulers`, shows loading when subscribed, and on success hands the full `BaseBean` to
 * the view before calling `showContent`. Failures go to an `RxUtils.DealThrowable` whose network,
 * data and other-error handlers each toast a message and restore the content view. Each chain is
 * registered with `addSubscribe` from the base presenter.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.ForgetPasswordResetBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.http.RegisterApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class ForgetPasswordNextPresenter extends BaseRxPresenter<ForgetPasswordNextContract.ForgetPasswordNextView> implements ForgetPasswordNextContract.ForgetPasswordNextPresenter {

    /**
     * Supplied by the constructor; the activity passes a Retrofit-created instance.
     */
    RegisterApiService apiService;

    public ForgetPasswordNextPresenter(RegisterApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void forgetPassWordRestPassword(String idCard, String userName, String phone,String newPassword,String code) {
        // The same constant first argument is sent on every request in both reset presenters; the
        // remaining arguments follow the contract's order.
        addSubscribe(apiService.forgetPassWordResetPassWord("xjWebAuthAdmin",idCard,userName,phone,newPassword,code)
                .compose(RxUtils.<ForgetPasswordResetBean>checkResponseResult())
                .compose(RxUtils.<BaseBean<ForgetPasswordResetBean>>supportSchedulers())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(baseBean -> {
                            // The view callback runs before `showContent`, even when it ends by
                            // finishing the activity.
                            mView.forgetPassWordRestPasswordSyccess(baseBean);
                            mView.showContent();
                        },
                        new RxUtils.DealThrowable(mView) {
                            @Override
                            protected void netError(Throwable throwable) {//网络错误处理
                                // A null throwable is replaced with a default network message, so
                                // the toast always has text. `dataError` and `otherError` use the
                                // message as given.
                                throwable = (null != throwable) ? throwable : new Exception("亲，网络不给力，请检查网络设置");
                                Utils.commonToast(throwable.getMessage());
                                mView.showContent();
                            }

                            @Override
                            protected void dataError(Throwable throwable) {//服务器获取数据失败
                                Utils.commonToast(throwable.getMessage());
                                mView.showContent();
                            }

                            @Override
                            protected void otherError(Throwable throwable) {//其他异常
                                Utils.commonToast(throwable.getMessage());
                                mView.showContent();
                            }
                        }));
    }

    @Override
    public void getRegisterCode(String phoneNumber, String type) {
        // Follows the same chain as the reset request: loading at subscription, then either the
        // view callback plus `showContent`, or a toast plus `showContent`.
        addSubscribe(apiService.getRegisterCode("xjWebAuthAdmin", phoneNumber, type)
                .compose(RxUtils.<RegisterCodeBean>checkResponseResult())
                .compose(RxUtils.<BaseBean<RegisterCodeBean>>supportSchedulers())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(baseBean -> {
                            mView.getRegisterCodeSuccess(baseBean);
                            mView.showContent();
                        },
                        new RxUtils.DealThrowable(mView) {
                            @Override
                            protected void netError(Throwable throwable) {
                                // Same null fallback as the reset request, so a network failure
                                // with no throwable still shows a message.
                                throwable = (null != throwable) ? throwable : new Exception("亲，网络不给力，请检查网络设置");
                                Utils.commonToast(throwable.getMessage());
                                mView.showContent();
                            }

                            @Override
                            protected void dataError(Throwable throwable) {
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
