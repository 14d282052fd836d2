/*
 * Declares the two sides of the filing-detail screen: the presenter takes a record id, and the
 * view receives the parsed ApplyRecorderDetailsBean on success.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.ApplyRecorderDetailsBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface ApplyRecorderDetailsContract {
    interface ApplyRecorderDetailsPresenter extends BaseContract.BasePresenter<ApplyRecorderDetailsView> {
        void mApplyDetail(String id);
    }

    interface ApplyRecorderDetailsView extends BaseContract.BaseView {
        void mApplyDetailSuccess(ApplyRecorderDetailsBean bean);
    }
}
