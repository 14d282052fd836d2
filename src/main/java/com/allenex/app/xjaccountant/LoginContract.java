/*
 * Defines the login MVP pair. The view calls login with the form fields as a string map. The
 * presenter reports the wrapped LoginBean response back through loginSuccess.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.LoginBean;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.mvp.BaseContract;

import java.util.HashMap;

public  interface LoginContract {

    interface LoginPresenter extends BaseContract.BasePresenter<LoginView> {

        void login(HashMap<String, String> map);

    }

    interface LoginView extends BaseContract.BaseView {

        void loginSuccess(BaseBean<LoginBean> loginBaseBean);

    }

}
