/*
 * Each method issues one MainApiService call, runs it through RxUtils.simpleTransformer and
 * registers the subscription with addSubscribe from BaseRxPresenter. On success it hands the bean
 * to the attached view and then calls showContent. mView must be attached before any method runs,
 * because the loading hook and both callbacks dereference it. Failures go to an RxUtils throwable
 * handler built with the same view.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.http.MainApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class InformationCollectionPresenter extends BaseRxPresenter<InformationCollectionContract.InformationCollectionView> implements InformationCollectionContract.InformationCollectionPresenter {

    private MainApiService apiService;

    public InformationCollectionPresenter(MainApiService apiService){
        this.apiService = apiService;
    }

    @Override
    public void findPBannerPhotos() {
        // Unlike the other requests there is no doOnSubscribe here, so showLoading is not called
        // for the banner load. showContent still runs after the view gets the banners.
        addSubscribe(apiService.findPBannerPhotos("personWeb")
                .compose(RxUtils.simpleTransformer())
                .subscribe(mainBannerListBean -> {
                    mView.findPBannerPhotosSuccess(mainBannerListBean);
                    mView.showContent();
                },new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void checkStatus(int i) {
        // The int i is captured by the lambda and handed back untouched; for example,
        // checkStatus(3) ends in checkStatusSuccess(bean, 3).
        addSubscribe(apiService.checkStatus("xjPersonApi")
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(loginStateBean -> {
                    mView.checkStatusSuccess(loginStateBean,i);
                    mView.showContent();
                },new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void checkStatus(int i,String menuType) {
        // Same as checkStatus(int), but menuType is also sent with the request.
        addSubscribe(apiService.checkStatus("xjPersonApi",menuType)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(loginStateBean -> {
                    mView.checkStatusSuccess(loginStateBean,i);
                    mView.showContent();
                },new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void findReplyStatus() {
        addSubscribe(apiService.findReplyStatus("xjPersonApi")
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(mainRedPointBean -> {
                    mView.findReplyStatusSuccess(mainRedPointBean);
                    mView.showContent();
                },new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void getInformationChangeStatusData(int i) {
        // Errors here go to SimpleDealThrowable rather than the SimpleToastThrowable used by the
        // other methods.
        addSubscribe(apiService.informationChangeStatus("xjPersonApi")
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(messageChangeBean -> {
                    mView.getInformationChangeStatusDataSuccess(messageChangeBean,i);
                    mView.showContent();
                },new RxUtils.SimpleDealThrowable(mView)));
    }
}
