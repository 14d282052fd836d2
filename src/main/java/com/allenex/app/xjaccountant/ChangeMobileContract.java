/*
 * Links the mobile-change presenter and view: the presenter requests a code or submits the change,
 * and the view gets the parsed ModifyMobileBean for each, or an error message.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.ModifyMobileBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface ChangeMobileContract {
    interface ChangeMobilePresenter extends BaseContract.BasePresenter<ChangeMobileView> {
        //获取验证码
        void getCode(String phone,String type);
        //变更手机号
        void changeMobile(String idCard,String phone,String code);
    }

    interface ChangeMobileView extends BaseContract.BaseView {
        void codeSucces(ModifyMobileBean modifyMobileBean);
        void changeMobileSuccess(ModifyMobileBean modifyMobileBean);
        void getError(String message);
    }
}
