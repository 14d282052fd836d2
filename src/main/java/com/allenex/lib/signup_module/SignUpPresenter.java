/*
 * Turns each view request into one call on SignUpHomeApiService and runs it through
 * RxUtils.simpleTransformer. It registers the subscription with addSubscribe and passes the result
 * to the matching Success method on the view. Every request except floatWindow sends
 * "xjQualificationApi" as its first argument. Only the two sign-up checks, validUserStatus and
 * getAptitudeInfo, show loading when subscribed. Banner and notice failures go to
 * SimpleDealThrowable, while the login and sign-up checks use SimpleToastThrowable.
 */
package com.allenex.lib.signup_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.signup_module.bean.AptitudeAuditBean;
import com.allenex.lib.signup_module.bean.FloatWindowBeanBean;
import com.allenex.lib.signup_module.bean.MainBannerListBean;
import com.allenex.lib.signup_module.bean.SuccessLoginBean;
import com.allenex.lib.signup_module.bean.ValidUserStatusBean;
import com.allenex.lib.signup_module.http.SignUpHomeApiService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SignUpPresenter extends BaseRxPresenter<SignUpContract.SignUpView> implements SignUpContract.SignUpPresenter {


    /**
     * Set once by the constructor; every request goes through it.
     */
    private SignUpHomeApiService apiService;

    public SignUpPresenter(SignUpHomeApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void findPBannerPhotos() {
        // Banner loading shows no spinner. showContent is called only after the view has the data.
        addSubscribe(apiService.findPBannerPhotos("xjQualificationApi")
                .compose(RxUtils.<MainBannerListBean>simpleTransformer())
                .subscribe(new Consumer<MainBannerListBean>() {
                    @Override
                    public void accept(MainBannerListBean bean) throws Exception {
                        mView.findPBannerPhotosSuccess(bean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleDealThrowable(mView)));
    }

    @Override
    public void successLogin(String idNumber, String userName) {
        // Called on each resume of a logged-in user. Its only effect on the view is storing the
        // exam user id.
        addSubscribe(apiService.successLogin("xjQualificationApi", idNumber, userName)
                .compose(RxUtils.<SuccessLoginBean>simpleTransformer())
                .subscribe(new Consumer<SuccessLoginBean>() {
                    @Override
                    public void accept(SuccessLoginBean bean) throws Exception {
                        mView.successLoginSuccess(bean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void validUserStatus(String idNumber, String examType) {
        addSubscribe(apiService.validUserStatus("xjQualificationApi", idNumber, examType)
                .compose(RxUtils.<ValidUserStatusBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Loading appears at subscription, before the request is sent, and success
                        // clears it with showContent.
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<ValidUserStatusBean>() {
                    @Override
                    public void accept(ValidUserStatusBean bean) throws Exception {
                        // showContent comes first: the callback may start getAptitudeInfo, whose
                        // showLoading must stay until its own answer.
                        mView.showContent();
                        mView.validUserStatusSuccess(bean);
                    }
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void getAptitudeInfo(String userId, String examType) {
        // The view calls this getAptitudeInfo, but the service method used is canSignup. The
        // answer's isOk value decides the outcome in the view.
        addSubscribe(apiService.canSignup("xjQualificationApi", userId, examType)
                .compose(RxUtils.<AptitudeAuditBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<AptitudeAuditBean>() {
                    @Override
                    public void accept(AptitudeAuditBean bean) throws Exception {
                        // Unlike validUserStatus, the view callback runs before showContent, so a
                        // tip dialog or the notice screen starts while loading is still shown.
                        mView.getAptitudeInfoSuccess(bean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void floatWindow() {
        // The notice request takes no arguments and shows no loading. The activity makes it on
        // every resume.
        addSubscribe(apiService.floatWindow()
                .compose(RxUtils.<FloatWindowBeanBean>simpleTransformer())
                .subscribe(new Consumer<FloatWindowBeanBean>() {
                    @Override
                    public void accept(FloatWindowBeanBean bean) throws Exception {
                        mView.floatWindowSuccess(bean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleDealThrowable(mView)));
    }
}
