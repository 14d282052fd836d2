/*
 * haveRead sends one request, shows loading on subscribe and calls showContent on success; the
 * returned string is not passed on. Errors go to SimpleToastThrowable.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.http.ApplyRecordApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ApplyRecordPresenter extends BaseRxPresenter<ApplyRecordContract.ApplyRecordView> implements ApplyRecordContract.ApplyRecordPresenter {
    private ApplyRecordApiService apiService;

    public ApplyRecordPresenter(ApplyRecordApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void haveRead() {
        addSubscribe(apiService.haveRead()
                .compose(RxUtils.<String>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shown on each resume that triggers haveRead, since the activity calls it
                        // from onResume.
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mView.showContent();
                    }
                }, new RxUtils.SimpleToastThrowable(mView)));
    }
}
