/*
 * Presenter that turns the two BaseMessageChangeApiService calls into view updates. Each request
 * runs through RxUtils.simpleTransformer and shows a progress state when subscribed. On success it
 * hands the result to the view and then calls showContent. The two requests report failures
 * through different RxUtils handlers, and each Disposable goes to addSubscribe.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.BaseMessageChangeBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.http.BaseMessageChangeApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BaseMessageChangePresenter extends BaseRxPresenter<BaseMessageChangeContract.BaseMessageChangeView> implements BaseMessageChangeContract.BaseMessageChangePresenter {

    /**
     * Retrofit service supplied by the activity through the constructor. It is the only source of
     * requests.
     */
    private BaseMessageChangeApiService apiService;

    public BaseMessageChangePresenter(BaseMessageChangeApiService apiService) {
        this.apiService = apiService;
    }


    @Override
    public void getData() {
        Disposable subscribe = apiService.baseInformationChange()
                .compose(RxUtils.<BaseMessageChangeBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Full loading state for the initial fetch, replaced by showContent on
                        // success.
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<BaseMessageChangeBean>() {
                    @Override
                    public void accept(BaseMessageChangeBean baseMessageChangeBean) throws Exception {
                        // The view is filled before showContent, so the content appears already
                        // populated.
                        mView.getDataSuccess(baseMessageChangeBean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleDealThrowable(mView));
        // Each subscription is registered with the base presenter, alongside the presenter's other
        // requests.
        addSubscribe(subscribe);
    }

    @Override
    public void saveData(String phone, String email) {
        Disposable subscribe = apiService.saveBaseInformation(phone, email)
                .compose(RxUtils.<SubmitBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // showWaiting is used here instead of showLoading, so saving uses a
                        // separate progress indicator from the initial load.
                        mView.showWaiting();
                    }
                })
                .subscribe(new Consumer<SubmitBean>() {
                    @Override
                    public void accept(SubmitBean s) throws Exception {
                        // The view finishes the activity inside this callback, and showContent
                        // runs afterward.
                        mView.saveDataSuccess(s);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleToastThrowable(mView));
        addSubscribe(subscribe);
    }
}
