/*
 * Pairs the enrollment-status screen with its presenter. getData loads the records for an ID
 * number, and repeatBmInfo re-submits an enrollment by ID number and exam type, each with its own
 * success callback.
 */
package com.allenex.lib.order_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.order_module.bean.EnrollStatusBean;
import com.allenex.lib.order_module.bean.RepeatBmInfoBean;

public interface EnrollStatusContract {

    interface EnrollStatusView extends BaseContract.BaseView {
        void getDataSuccess(EnrollStatusBean bean);

        void getRepeatBmSuccess(RepeatBmInfoBean bean);
    }

    interface EnrollStatusPresenter extends BaseContract.BasePresenter<EnrollStatusView> {
        void getData(String idnumber);

        void repeatBmInfo(String IDNumber, String KS_type);
    }
}
