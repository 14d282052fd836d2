/*
 * Pairs the set-password view and presenter: the presenter takes the four registration strings,
 * and the view receives the RegisterPassBean reply wrapped in BaseBean.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.RegisterPassBean;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface SetPasswordContract {
    interface SetPasswordView extends BaseContract.BaseView{
        void registerSuccess(BaseBean<RegisterPassBean> bean);

    }
    interface SetPasswordPresenter extends BaseContract.BasePresenter<SetPasswordView>{
        void registerSetPass(String idNumber, String mobile, String userName, String password);
    }
}
