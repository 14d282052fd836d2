/*
 * Pairs the enrollment-history screen with its presenter: getData takes an ID number, and success
 * hands the view an EnrollHistoryBean.
 */
package com.allenex.lib.order_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.order_module.bean.EnrollHistoryBean;

public interface EnrollHistoryContract {

    interface EnrollHistoryView extends BaseContract.BaseView {
        void getDataSuccess(EnrollHistoryBean bean);
    }

    interface EnrollHistoryPresenter extends BaseContract.BasePresenter<EnrollHistoryView> {
        void getData(String idnumber);
    }
}
