/*
 * Pairs the purchase screen's presenter requests with its view callbacks. Each of
 * bmBuyInformation, pay, confirmPay and selectSub has a view callback of the same name with
 * Success appended.
 */
package com.allenex.lib.savemessage_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.savemessage_module.bean.BuyInformationBean;
import com.allenex.lib.savemessage_module.bean.ConfirmPayBean;
import com.allenex.lib.savemessage_module.bean.PayBean;
import com.allenex.lib.savemessage_module.bean.SelectSubBean;

public interface ConfiemBuyContract {

    interface ConfiemBuyView extends BaseContract.BaseView {
        void bmBuyInformationSuccess(BuyInformationBean bean);

        void paySuccess(PayBean bean);

        void confirmPaySuccess(ConfirmPayBean bean);

        void selectSubSuccess(SelectSubBean bean);
    }

    interface ConfiemBuyPresenter extends BaseContract.BasePresenter<ConfiemBuyView> {
        void bmBuyInformation(String examid, String codes);

        /**
         * ConfirmBuyActivity sends the BKName codes together with the origPrices string from the
         * selectSub answer.
         */
        void pay(String codes, String origPrices);

        /**
         * orderSN comes from the pay answer, and cardNo from the text the user typed.
         */
        void confirmPay(String orderSN, String cardNo);

        void selectSub(String examid, String codes);
    }
}
