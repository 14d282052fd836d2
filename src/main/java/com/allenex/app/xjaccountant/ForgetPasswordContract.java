/*
 * Pairs the first reset screen's callbacks with its presenter's requests: one checks identity plus
 * captcha, the other fetches a captcha, and each result returns through the matching view method.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.ForgetPasswordMessageBean;
import com.allenex.app.xjaccountant.bean.VerifyCodeBean;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface ForgetPasswordContract {
    interface ForgetPasswordView extends BaseContract.BaseView {//view视图接口


        /**
         * Receives the whole response; the activity ignores it when the body is null.
         */
        void forgetPassWordMessageSuccess(BaseBean<ForgetPasswordMessageBean> bean);

        void getVerifyCodeSuccess(VerifyCodeBean bean);
    }
    interface ForgetPasswordPresenter extends BaseContract.BasePresenter<ForgetPasswordContract.ForgetPasswordView> {//逻辑处理接口

        /**
         * The activity passes the ID number, name and captcha in exactly this order.
         */
        void forgetPassWordMessage(String idCard, String userName, String verifyCode);

        void getVerifyCode();
    }
}
