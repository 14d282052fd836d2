/*
 * Presenter that sends the edit request for an ID number through the injected service and hands
 * the parsed bean back to the view.
 */
package com.allenex.app.xjaccountant.progress;

import com.allenex.app.xjaccountant.bean.ApplyProgressBean;
import com.allenex.app.xjaccountant.http.ApplyProgressApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class ApplyProgressPresenter extends BaseRxPresenter<ApplyProgressContract.ApplyProgressView> implements ApplyProgressContract.ApplyProgressPresenter {
    private ApplyProgressApiService apiService;

    public ApplyProgressPresenter(ApplyProgressApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void edit(String idNumber) {
        // Loading shows on subscribe, and editSuccess runs before showContent. Errors are toasted
        // through SimpleToastThrowable instead of reaching a view callback.
        addSubscribe(apiService.edit(idNumber)
                .compose(RxUtils.<ApplyProgressBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(applyProgressBean -> {
                    mView.editSuccess(applyProgressBean);
                    mView.showContent();
                }, new RxUtils.SimpleToastThrowable(mView)));
    }
}
