/*
 * Declares the MVP pair for the phone-change screen. The presenter loads the current number,
 * requests a code for a phone and type, and saves the phone with its code. The view gets one
 * success callback for each call.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.GetPhoneChangeBean;
import com.allenex.app.xjaccountant.bean.PhoneUpdataBean;
import com.allenex.app.xjaccountant.bean.RegisterCodeBean;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface IphoneChangeContract {
    interface  IphoneChangeView extends BaseContract.BaseView{

        void getDataSuccess(GetPhoneChangeBean bean);


        void saveDataSuccess(PhoneUpdataBean bean);

        /**
         * The code reply arrives still wrapped in BaseBean, so the view reads its body.
         */
        void getIphoneChangeCodeSuccess(BaseBean<RegisterCodeBean> bean);
    }

    interface IphoneChangePresenter extends BaseContract.BasePresenter<IphoneChangeView>{
        void getData();

        void saveData(String phone, String code);

        void getIphoneChangeCode(String phone,String type);
    }
}
