/*
 * Pairs the notice screen's view and presenter: getSystemNotice takes an exam user id and an exam
 * type, and its result comes back through getSystemNoticeSuccess.
 */
package com.allenex.lib.signup_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.signup_module.bean.SystemNoticeBean;

public interface ApplyNoticeContract {

    interface ApplyNoticeView extends BaseContract.BaseView {
        void getSystemNoticeSuccess(SystemNoticeBean bean);
    }

    interface ApplyNoticePresenter extends BaseContract.BasePresenter<ApplyNoticeView> {
        void getSystemNotice(String examUserId, String examType);
    }
}
