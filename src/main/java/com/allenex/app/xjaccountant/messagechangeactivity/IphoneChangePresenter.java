/*
 * Runs the phone-change screen's three network calls, registers each through addSubscribe and
 * passes results to the view. Loading and saving go through RxUtils.simpleTransformer. The code
 * request instead applies checkResponseResult and supportSchedulers one after the other, so the
 * view receives the whole BaseBean. Each code-request error is shown as a toast, and the screen
 * returns to its content state.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.GetPhoneChangeBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.http.IphoneChangeApiService;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.convert_module.utils.Utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class IphoneChangePresenter extends BaseRxPresenter<IphoneChangeContract.IphoneChangeView> implements IphoneChangeContract.IphoneChangePresenter{
    private IphoneChangeApiService apiService;
    public IphoneChangePresenter(IphoneChangeApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData() {
        // Loading shows the loading state, then hands the bean to the view and returns to content.
        addSubscribe(apiService.getPhone()
        .compose(RxUtils.<GetPhoneChangeBean>simpleTransformer())
        .doOnSubscribe(disposable -> {
            mView.showLoading();
        })
        .subscribe(getPhoneChangeBean -> {
            mView.getDataSuccess(getPhoneChangeBean);
            mView.showContent();
        }, new RxUtils.SimpleDealThrowable(mView)));

    }

    @Override
    public void saveData(String phone, String code) {
        // The reply reaches the view whatever its code; saveDataSuccess decides whether to close.
        addSubscribe( apiService.savePhoneChange(phone,code).compose(RxUtils.simpleTransformer())
        .doOnSubscribe(disposable -> mView.showWaiting())
        .subscribe(phoneUpdataBean -> {
            mView.saveDataSuccess(phoneUpdataBean);
            mView.showContent();
        }, new RxUtils.SimpleToastThrowable(mView)));
    }


    @Override
    public void getIphoneChangeCode(String phone, String type) {
        // Sends a fixed first argument together with the phone and type given by the view.
        addSubscribe(apiService.getIphoneChangeCode("xjWebAuthAdmin", phone, type)
                .compose(RxUtils.<RegisterCodeBean>checkResponseResult())
                .compose(RxUtils.<BaseBean<RegisterCodeBean>>supportSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<BaseBean<RegisterCodeBean>>() {
                    @Override
                    public void accept(BaseBean<RegisterCodeBean> registerCodeBaseBean) throws Exception {
                        mView.getIphoneChangeCodeSuccess(registerCodeBaseBean);
                        mView.showContent();
                    }
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable throwable) {
                        // netError may receive null, so a default message is substituted before
                        // getMessage is called.
                        if (throwable == null) {
                            throwable = new Exception("亲，网络不给力，请检查网络设置");
                        }
                        Utils.commonToast(throwable.getMessage());
                        // Each handler calls showContent, so the loading state set on subscribe is
                        // cleared on failure as well.
                        mView.showContent();
                    }

                    @Override
                    protected void dataError(Throwable throwable) {
                        // Here the throwable's own message is shown as it stands, with no null
                        // substitution.
                        Utils.commonToast(throwable.getMessage());
                        mView.showContent();
                    }

                    @Override
                    protected void otherError(Throwable throwable) {
                        Utils.commonToast(throwable.getMessage());
                        mView.showContent();
                    }
                }));
    }
}
