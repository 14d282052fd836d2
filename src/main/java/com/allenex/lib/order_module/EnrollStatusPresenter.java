/*
 * Runs the two enrollment-status requests for EnrollStatusActivity: loading the status for an ID
 * number and sending a repeat enrollment. Both go through RxUtils.simpleTransformer and show
 * loading on subscribe. Both pass the bean to the view before showContent and hand errors to
 * SimpleDealThrowable.
 */
package com.allenex.lib.order_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.order_module.bean.EnrollStatusBean;
import com.allenex.lib.order_module.bean.RepeatBmInfoBean;
import com.allenex.lib.order_module.http.EnrollStatusApiService;

public class EnrollStatusPresenter extends BaseRxPresenter<EnrollStatusContract.EnrollStatusView> implements EnrollStatusContract.EnrollStatusPresenter {

  private EnrollStatusApiService apiService;

  public EnrollStatusPresenter(EnrollStatusApiService apiService) {
    this.apiService = apiService;
  }

  @Override
  public void getData(String idnumber) {
    // The first argument is always "xjQualificationApi", and the ID number is passed through as
    // given. The subscription is registered with the base presenter.
    addSubscribe(apiService.bmInformation("xjQualificationApi", idnumber)
        .compose(RxUtils.<EnrollStatusBean>simpleTransformer())
        .doOnSubscribe(disposable -> mView.showLoading())
        .subscribe(bean -> {
          mView.getDataSuccess(bean);
          mView.showContent();
        }, new RxUtils.SimpleDealThrowable(mView)));
  }

  @Override
  public void repeatBmInfo(String IDNumber, String KS_type) {
    // Same flow for the repeat-enrollment request. The ID number and exam type are passed to the
    // service unchanged.
    // Each request's subscription is registered with the base presenter.
    addSubscribe(apiService.repeatBmInfo("xjQualificationApi", IDNumber, KS_type)
            .compose(RxUtils.<RepeatBmInfoBean>simpleTransformer())
            .doOnSubscribe(disposable -> mView.showLoading())
            .subscribe(bean -> {
              mView.getRepeatBmSuccess(bean);
              mView.showContent();
            }, new RxUtils.SimpleDealThrowable(mView)));
  }
}
