/*
 * Pairs the second reset screen's callbacks with its presenter's requests: one sends the new
 * password with the identity and SMS code, the other requests an SMS code, and each result returns
 * through the matching view method.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.ForgetPasswordResetBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface ForgetPasswordNextContract {
    interface ForgetPasswordNextView extends BaseContract.BaseView {//view视图接口


        void forgetPassWordRestPasswordSyccess(BaseBean<ForgetPasswordResetBean> bean);

        void getRegisterCodeSuccess(BaseBean<RegisterCodeBean> bean);
    }

    interface ForgetPasswordNextPresenter extends BaseContract.BasePresenter<ForgetPasswordNextContract.ForgetPasswordNextView> {//逻辑处理接口


        /**
         * `newPassword` receives the RSA-encrypted value produced by the activity, not the text
         * the user typed.
         */
        void forgetPassWordRestPassword(String idCard, String userName, String phone,String newPassword,String code);

        /**
         * `type` goes to the API unchanged; the activity passes "3".
         */
        void getRegisterCode(String phoneNumber, String type);
    }
}
