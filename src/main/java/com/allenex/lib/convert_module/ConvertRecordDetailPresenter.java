/*
 * Loads one record through toShowCreditApply by its numeric id and shows it: loading is shown on
 * subscribe, the bean goes to getDataSuccess, and then the view switches to content. Failures go
 * to RxUtils.SimpleToastThrowable.
 */
package com.allenex.lib.convert_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.convert_module.bean.ConvertRecordDetailBean;
import com.allenex.lib.convert_module.http.ConvertRecordDetailApiService;

public class ConvertRecordDetailPresenter extends BaseRxPresenter<ConvertRecordDetailContract.ConvertRecordDetailView>
        implements ConvertRecordDetailContract.ConvertRecordDetailPresenter {

    private ConvertRecordDetailApiService apiService;

    public ConvertRecordDetailPresenter(ConvertRecordDetailApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData(long id) {
        // The id is passed as is, with no check for zero or negative values before the request.
        addSubscribe(apiService.toShowCreditApply(id)
                .compose(RxUtils.<ConvertRecordDetailBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(data -> {
                    mView.getDataSuccess(data);
                    mView.showContent();
                }, new RxUtils.SimpleToastThrowable(mView)));
    }
}
