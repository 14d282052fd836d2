/*
 * The view adds nothing to the base view; the presenter has a single haveRead call.
 */
package com.allenex.app.xjaccountant;

import com.allenex.lib.base_module.mvp.BaseContract;

public interface ApplyRecordContract {
    interface ApplyRecordView extends BaseContract.BaseView {
    }

    interface ApplyRecordPresenter extends BaseContract.BasePresenter<ApplyRecordView> {
        void haveRead();
    }
}
