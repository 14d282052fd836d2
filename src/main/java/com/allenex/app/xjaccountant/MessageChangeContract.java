/*
 * Pairs the presenter and view interfaces for the info-change screen: getData requests the status,
 * and the view receives it through getDateSuccess.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.MessageChangeBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface MessageChangeContract {

    interface MessageChangePresenter extends BaseContract.BasePresenter<MessageChangeView> {
        void getData();
    }

    interface MessageChangeView extends BaseContract.BaseView {
        void getDateSuccess(MessageChangeBean messageChangeBean);
    }
}
