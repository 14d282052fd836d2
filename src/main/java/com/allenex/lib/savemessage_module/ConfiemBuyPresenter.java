/*
 * Runs the four network calls of the purchase-confirmation flow for its view. Each passes
 * "xjQualificationApi" and the caller's strings to ConfiemBuyApiService, applies the shared simple
 * transformer and shows loading on subscribe. On success it calls the matching view method and
 * then showContent. No order between the calls is enforced here, and no state is kept beyond the
 * injected service. Errors from bmBuyInformation go to SimpleDealThrowable, while pay, confirmPay
 * and selectSub use SimpleToastThrowable.
 */
package com.allenex.lib.savemessage_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.savemessage_module.bean.BuyInformationBean;
import com.allenex.lib.savemessage_module.bean.ConfirmPayBean;
import com.allenex.lib.savemessage_module.bean.PayBean;
import com.allenex.lib.savemessage_module.bean.SelectSubBean;
import com.allenex.lib.savemessage_module.http.ConfiemBuyApiService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ConfiemBuyPresenter extends BaseRxPresenter<ConfiemBuyContract.ConfiemBuyView> implements ConfiemBuyContract.ConfiemBuyPresenter {
    /**
     * Injected through the constructor and used by every request.
     */
    private ConfiemBuyApiService apiService;

    public ConfiemBuyPresenter(ConfiemBuyApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Loads the purchase details for an exam and a codes string. Its errors use the deal handler
     * rather than the toast one.
     */
    @Override
    public void bmBuyInformation(String examid, String codes) {
        addSubscribe(apiService.bmBuyInformation("xjQualificationApi",examid, codes)
                .compose(RxUtils.<BuyInformationBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<BuyInformationBean>() {
                    @Override
                    public void accept(BuyInformationBean buyInformationBean) throws Exception {
                        mView.bmBuyInformationSuccess(buyInformationBean);
                        // showContent runs after the bean is handed over, so the view already has
                        // the data when the loading state ends.
                        mView.showContent();
                    }
                },new RxUtils.SimpleDealThrowable(mView)));
    }

    /**
     * Codes and original prices are sent as strings exactly as given; nothing is parsed or checked
     * here.
     */
    @Override
    public void pay(String codes, String origPrices) {
        addSubscribe(apiService.pay("xjQualificationApi",codes, origPrices)
                .compose(RxUtils.<PayBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<PayBean>() {
                    @Override
                    public void accept(PayBean payBean) throws Exception {
                        mView.paySuccess(payBean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleToastThrowable(mView)));
    }

    /**
     * Takes the order number and card number from the caller and passes them on unchanged.
     */
    @Override
    public void confirmPay(String orderSN, String cardNo) {
        addSubscribe(apiService.confirmPay("xjQualificationApi",orderSN, cardNo)
                .compose(RxUtils.<ConfirmPayBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<ConfirmPayBean>() {
                    @Override
                    public void accept(ConfirmPayBean confirmPayBean) throws Exception {
                        mView.confirmPaySuccess(confirmPayBean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleToastThrowable(mView)));
    }

    /**
     * Same pipeline as bmBuyInformation for an exam and codes, but errors go to the toast handler.
     */
    @Override
    public void selectSub(String examid, String codes) {
        addSubscribe(apiService.selectSub("xjQualificationApi",examid, codes)
                .compose(RxUtils.<SelectSubBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<SelectSubBean>() {
                    @Override
                    public void accept(SelectSubBean selectSubBean) throws Exception {
                        mView.selectSubSuccess(selectSubBean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleToastThrowable(mView)));

            }
}
