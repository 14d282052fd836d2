/*
 * Runs the first reset screen's two network calls and delivers their results to the view.
 * `forgetPassWordMessage` follows the pattern used on the second screen: loading when subscribed,
 * the full `BaseBean` handed to the view before `showContent`, and three toasting error handlers.
 * `getVerifyCode` instead uses `simpleTransformer` with `SimpleToastThrowable`. It shows no
 * loading state and hands the view a bare `VerifyCodeBean`. The activity calls it at startup, on
 * image taps and after each rejection.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.ForgetPasswordMessageBean;
import com.allenex.app.xjaccountant.bean.VerifyCodeBean;
import com.allenex.app.xjaccountant.http.RegisterApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class ForgetPasswordPresenter extends BaseRxPresenter<ForgetPasswordContract.ForgetPasswordView> implements ForgetPasswordContract.ForgetPasswordPresenter {

    RegisterApiService apiService;

    public ForgetPasswordPresenter(RegisterApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void forgetPassWordMessage(String idCard, String userName, String verifyCode) {
        // Arguments go out as the constant, then the ID number, name and captcha text.
        addSubscribe(apiService.forgetPassowrdMessage("xjWebAuthAdmin",idCard,userName,verifyCode)
                .compose(RxUtils.<ForgetPasswordMessageBean>checkResponseResult())
                .compose(RxUtils.<BaseBean<ForgetPasswordMessageBean>>supportSchedulers())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(baseBean -> {
                            mView.forgetPassWordMessageSuccess(baseBean);
                            mView.showContent();
                        },
                        new RxUtils.DealThrowable(mView) {
                            @Override
                            protected void netError(Throwable throwable) {//网络错误处理
                                // Substitutes a default network message when no throwable is
                                // given; the other two handlers toast the message unchanged.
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
    public void getVerifyCode() {
        // No loading state is shown at subscription here, yet `showContent` still runs after each
        // image arrives.
        addSubscribe(apiService.verifyCode("xjWebAuthAdmin")
                .compose(RxUtils.<VerifyCodeBean>simpleTransformer())
                .subscribe(bean -> {
                    mView.getVerifyCodeSuccess(bean);
                    mView.showContent();
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

}
