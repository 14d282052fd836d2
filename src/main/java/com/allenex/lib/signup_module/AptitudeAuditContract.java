/*
 * Pairs a qualification-check view and presenter: getAptitudeInfo takes an exam user id and an
 * exam type, and the result comes back through getAptitudeInfoSuccess as an AptitudeAuditBean.
 */
package com.allenex.lib.signup_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.signup_module.bean.AptitudeAuditBean;

public interface AptitudeAuditContract {

    interface AptitudeAuditView extends BaseContract.BaseView {
        void getAptitudeInfoSuccess(AptitudeAuditBean bean);
    }

    interface AptitudeAuditPresenter extends BaseContract.BasePresenter<AptitudeAuditView> {
        void getAptitudeInfo(String examUserId, String examType);
    }
}
