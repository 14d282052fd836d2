/*
 * Pairs the promise-book view and presenter: the presenter takes the same exam user id and exam
 * type for two calls, getAptitudeInfo and getSystemNotice. Each call is answered by its own
 * success method on the view, so the view handles the two results independently.
 */
package com.allenex.lib.signup_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.signup_module.bean.AptitudeAuditBean;
import com.allenex.lib.signup_module.bean.SystemNoticeBean;

public interface PromiseBookContract {

    interface PromiseBookView extends BaseContract.BaseView {
        void getAptitudeInfoSuccess(AptitudeAuditBean bean);

        void getSystemNoticeSuccess(SystemNoticeBean bean);
    }

    interface PromiseBookPresenter extends BaseContract.BasePresenter<PromiseBookView> {
        void getAptitudeInfo(String examUserId, String examType);

        void getSystemNotice(String examUserId, String examType);
    }
}
