/*
 * Declares the registration screen's requests and the callbacks that answer them. Three requests
 * take their parameters as a string map. The code, user-check and register replies all share the
 * RegisterCodeBean shape, and getPublicKey takes no parameters and replies with an RsaKeyBean.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.app.xjaccountant.bean.RsaKeyBean;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.mvp.BaseContract;

import java.util.HashMap;

public interface RegisterContract {
    interface RegisterView extends BaseContract.BaseView {
        void getRegisterCodeSuccess(BaseBean<RegisterCodeBean> bean);

        void getToCheckUserSuccess(BaseBean<RegisterCodeBean> bean);

        void getToRegisterSuccess(BaseBean<RegisterCodeBean> bean);
        void getPublicKeySuccess(BaseBean<RsaKeyBean> bean);
    }

    interface RegisterPresenter extends BaseContract.BasePresenter<RegisterView> {
        void getRegisterCode(HashMap<String,String>map);

        void getToCheckUser(HashMap<String,String>map);

        void getToRegister(HashMap<String,String>map);
        void getPublicKey();
    }
}
