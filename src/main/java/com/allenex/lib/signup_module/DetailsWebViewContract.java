/*
 * Pairs the notice-detail view and presenter: getDetail takes a notice id, and the presenter
 * answers with getDetailSuccess carrying that notice.
 */
package com.allenex.lib.signup_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.signup_module.bean.SystemNoticeBean;

public interface DetailsWebViewContract {

    interface DetailsWebView extends BaseContract.BaseView {
        void getDetailSuccess(SystemNoticeBean bean);
    }

    interface DetailsWebViewPresenter extends BaseContract.BasePresenter<DetailsWebView> {
        void getDetail(String id);
    }
}
