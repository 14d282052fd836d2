/*
 * Pairs the phone-check screen with its presenter: in VerifyMobilePresenter each of the two
 * requests ends in its matching success callback or in getError with a message.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.ModifyMobileBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface VerifyMobileContract {

    interface VerifyMobileView extends BaseContract.BaseView {

        void obtainMobileSuccess(ModifyMobileBean modifyMobileBean);

        void verifyMobileSuccess(ModifyMobileBean modifyMobileBean);

        void getError(String msg);
    }

    interface VerifyMobilePresenter extends BaseContract.BasePresenter<VerifyMobileView> {

        void obtainMobile(String name, String idcard);

        void verifyMobile(String name, String idcard, String phone);
    }
}
