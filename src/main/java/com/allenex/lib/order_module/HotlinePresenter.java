package com.allenex.lib.order_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.order_module.bean.NewHotlineBean;
import com.allenex.lib.order_module.http.MyOrderApiService;

/**
 * Fetches hotline data for the HotlineContract view.
 */
public class HotlinePresenter extends BaseRxPresenter<HotlineContract.HotlineView> implements HotlineContract.HotlinePresenter {

    private MyOrderApiService apiService;

    public HotlinePresenter(MyOrderApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getHotline() {
        // The only argument is "xjQualificationApi". Loading shows on subscribe, and success calls
        // getHotlineSuccess before showContent.
        // The subscription is registered with the base presenter.
        addSubscribe(apiService.getHotline("xjQualificationApi")
                .compose(RxUtils.<NewHotlineBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    mView.getHotlineSuccess(bean);
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView)));
    }
}
