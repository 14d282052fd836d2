/*
 * Declares the phone-code login screen's four requests and the view callbacks that answer them.
 * selectPerson, getRegisterCode and getPhoneNum reply with a BaseBean-wrapped result, while
 * newlogin replies with a bare TokenBean.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.GetPhoneNumBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.bean.SelectPersonBean;
import com.allenex.app.xjaccountant.bean.TokenBean;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface PhoneCodeLoginContract {
    interface PhoneCodeLoginView extends BaseContract.BaseView {

        void selectPersonSuccess(BaseBean<SelectPersonBean> bean);

        /**
         * Takes an unwrapped TokenBean, unlike the other three callbacks.
         */
        void newloginSuccess(TokenBean tokenBean);

        void getPhoneNumSuccess(BaseBean<GetPhoneNumBean> bean);

        void getRegisterCodeSuccess(BaseBean<RegisterCodeBean> bean);
    }

    interface PhoneCodeLoginPresenter extends BaseContract.BasePresenter<PhoneCodeLoginView> {
        void selectPerson(String userName, String idNumber);

        void getRegisterCode(String mobile,String type);
        void newlogin(String userName, String sfzh, String phone, String yzm, String xjId, String code,
                      String token);
        /**
         * Sends the user name and sfzh; the reply arrives through getPhoneNumSuccess.
         */
        void getPhoneNum(String userName, String sfzh);
    }
}
