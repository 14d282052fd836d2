/*
 * Pairs the set-password screen's two presenter requests with the view callbacks that receive
 * their wrapped responses: oldSetPassword answers through oldSetPasswordSuccess, and
 * getRegisterCode answers through getRegisterCodeSuccess.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.OldSetPasswordBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface OldSetPasswordContract {
    interface OldSetPasswordView extends BaseContract.BaseView {
        void oldSetPasswordSuccess(BaseBean<OldSetPasswordBean> bean);
        void getRegisterCodeSuccess(BaseBean<RegisterCodeBean> bean);
    }

    interface OldSetPasswordPresenter extends BaseContract.BasePresenter<OldSetPasswordView> {
        void oldSetPassword(String userName, String idCard, String mobile, String password, String yzm);
        void getRegisterCode(String mobile,String type);
    }
}
