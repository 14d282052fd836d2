/*
 * Sends the ID number, mobile, name and password to registerSetPas and passes the reply to the
 * view's registerSuccess. It uses the same loading, showContent and three-way error handling as
 * RegisterPresenter, with the subscription kept through addSubscribe.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.http.RegisterApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.disposables.Disposable;

public class SetPasswordPresenter extends BaseRxPresenter<SetPasswordContract.SetPasswordView> implements SetPasswordContract.SetPasswordPresenter {

    RegisterApiService apiService;

    public SetPasswordPresenter(RegisterApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void registerSetPass( String idNumber,  String mobile, String userName, String password) {
        // checkResponseResult is composed before supportSchedulers, so it is applied to the raw
        // service stream first. Arguments are passed in the order the service method declares
        // them, which differs from the order of this method's parameters only in name.
        addSubscribe(apiService.registerSetPas(idNumber, mobile,userName,password)
                .compose(RxUtils.checkResponseResult())
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe((Disposable disposable1) -> mView.showLoading())
                .subscribe((BaseBean bean) -> {
                    // The bean is handed over unchecked. registerSuccess itself handles a null
                    // body.
                    mView.registerSuccess(bean);
                    mView.showContent();
                }, new RxUtils.DealThrowable(mView){
                    @Override
                    protected void netError(Throwable e) {
                        // A null error is replaced so the toast still has a network-failure
                        // message.
                        if(e == null){
                            e = new Exception("亲，网络不给力，请检查网络设置");
                        }
                        Utils.commonToast(e.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        Utils.commonToast(e.getMessage());
                        mView.showContent();                    }

                    @Override
                    protected void otherError(Throwable e) {
                        Utils.commonToast(e.getMessage());
                        mView.showContent();                    }
                }));
    }
}
