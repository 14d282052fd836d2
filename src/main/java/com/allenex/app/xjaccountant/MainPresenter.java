/*
 * Runs the main screen's network requests. Each public method builds an RxJava call on the
 * injected MainApiService, always with "personWeb" as the first argument, and passes the resulting
 * Disposable to addSubscribe from BaseRxPresenter. On success, every method calls its matching
 * success callback on the view and then showContent, in that order. The banner request uses
 * simpleTransformer with a toast-style error handler. The version, index, info-change and transfer
 * requests use supportSchedulers with a DealThrowable whose three error hooks are empty. Calls
 * share no state beyond the service and the view.
 */
package com.allenex.app.xjaccountant;

import com.alibaba.fastjson.JSON;
import com.allenex.app.xjaccountant.bean.MainBannerListBean;
import com.allenex.app.xjaccountant.http.MainApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainPresenter extends BaseRxPresenter<MainContract.MainView> implements MainContract.MainPresenter {
    /**
     * Set once in the constructor, and every request in this class goes through it.
     */
    private MainApiService apiService;

    public MainPresenter(MainApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void findPBannerPhotos() {
        // After simpleTransformer the stream emits MainBannerListBean straight to the consumer.
        // Failures go to a SimpleToastThrowable built around the same view.
        addSubscribe(apiService.findPBannerPhotos("personWeb")
        .compose(RxUtils.simpleTransformer())
        .subscribe(new Consumer<MainBannerListBean>() {
            @Override
            public void accept(MainBannerListBean model) {
                mView.findPBannerPhotosSuccess(model);
                mView.showContent();
            }
        },new RxUtils.SimpleToastThrowable(mView))
        );
    }



    @Override
    public void pVersion(HashMap<String,String> params) {
        // Serializes the whole parameter map with fastjson, so a map holding type=1 is sent as the
        // body {"type":"1"}, with the given JSON media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), JSON.toJSONString(params));
        addSubscribe(apiService.pVersion("personWeb", requestBody)
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(response -> {
                        mView.pVersionSuccess(response);
                        mView.showContent();
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                    }

                    @Override
                    protected void dataError(Throwable e) {
                    }

                    @Override
                    protected void otherError(Throwable e) {
                    }
                }));
    }

    @Override
    public void index(String userId,String  idNumber) {
        // userId and idNumber go to the service after the fixed "personWeb" argument, in that order.
        addSubscribe(apiService.index("personWeb",userId,idNumber)
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(response -> {
                        mView.indexSuccess(response);
                        mView.showContent();
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                    }

                    @Override
                    protected void dataError(Throwable e) {
                    }

                    @Override
                    protected void otherError(Throwable e) {
                    }
                }));
    }

    @Override
    public void findByinfoChange(String userId,String idNumber) {
        // Same argument order as index: "personWeb", then userId, then idNumber.
        addSubscribe(apiService.findByinfoChange("personWeb",userId,idNumber)
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(response -> {
                        mView.findByinfoChangeSuccess(response);
                        mView.showContent();
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                    }

                    @Override
                    protected void dataError(Throwable e) {
                    }

                    @Override
                    protected void otherError(Throwable e) {
                    }
                }));
    }



    @Override
    public void findByTransferinfo(String userId,String idNumber) {
        // Same shape as index and findByinfoChange: "personWeb", userId and idNumber in that
        // order, with findByTransferinfoSuccess as the success callback.
        addSubscribe(apiService.findByTransferinfo("personWeb",userId,idNumber)
        .compose(RxUtils.supportSchedulers())
        .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
            }
        })
        .subscribe(response -> {
                mView.findByTransferinfoSuccess(response);
                mView.showContent();
        }, new RxUtils.DealThrowable(mView) {
            @Override
            protected void netError(Throwable e) {
            }

            @Override
            protected void dataError(Throwable e) {
            }

            @Override
            protected void otherError(Throwable e) {
            }
        }));
    }
}
