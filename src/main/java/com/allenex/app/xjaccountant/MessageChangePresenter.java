/*
 * Fetches the information-change status through MessageChangeApiService and hands it to the view.
 * getData shows loading as soon as the request is subscribed. On success it calls getDateSuccess
 * before showContent, so the list is filled before the content is revealed. Errors go to
 * SimpleDealThrowable built around the same view.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.MessageChangeBean;
import com.allenex.app.xjaccountant.http.MessageChangeApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MessageChangePresenter extends BaseRxPresenter<MessageChangeContract.MessageChangeView> implements MessageChangeContract.MessageChangePresenter {

    private MessageChangeApiService apiService;

    public MessageChangePresenter(MessageChangeApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData() {
        // Unlike the main presenter's requests, this call takes no arguments, and after
        // simpleTransformer it emits a MessageChangeBean passed to the view unchanged.
        addSubscribe(apiService.informationChangeStatus()
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<MessageChangeBean>() {
                    @Override
                    public void accept(MessageChangeBean messageChangeBean) {
                        mView.getDateSuccess(messageChangeBean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleDealThrowable(mView)));
    }
}
