/*
 * The view receives the whole BaseBean so it can read the body's code and message itself; the
 * presenter takes the ID number and the old and new passwords, which the activity RSA-encrypts.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.ChangePasswordBean;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface ChangePasswordContract {

    interface ChangePasswordView extends BaseContract.BaseView {
        //获取修改密码的结果数据回调
        public void changePasswordSuccess(BaseBean<ChangePasswordBean> changePasswordBeanBaseBean);
    }

    interface ChangePasswordPresenter extends BaseContract.BasePresenter<ChangePasswordView> {
        //修改密码
        public void changePassword(String idNumber, String oldP, String newP);
    } 

}
