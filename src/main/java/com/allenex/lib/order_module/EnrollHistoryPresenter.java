package com.allenex.lib.order_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.order_module.bean.EnrollHistoryBean;
import com.allenex.lib.order_module.http.EnrollHistoryApiService;

/**
 * Loads enrollment history for the view and reports the result back to it.
 */
public class EnrollHistoryPresenter extends BaseRxPresenter<EnrollHistoryContract.EnrollHistoryView> implements EnrollHistoryContract.EnrollHistoryPresenter {

  private EnrollHistoryApiService apiService;

  public EnrollHistoryPresenter(EnrollHistoryApiService apiService) {
    this.apiService = apiService;
  }

  @Override
  public void getData(String idnumber) {
    // Loading shows when the subscription starts. On success the view gets the bean before
    // showContent. Errors go to SimpleToastThrowable.
    // The subscription is registered with the base presenter.
    addSubscribe(apiService.enrollHistory("xjQualificationApi", idnumber)
        .compose(RxUtils.<EnrollHistoryBean>simpleTransformer())
        .doOnSubscribe(disposable -> mView.showLoading())
        .subscribe(bean -> {
          mView.getDataSuccess(bean);
          mView.showContent();
        }, new RxUtils.SimpleToastThrowable(mView)));
  }
}
