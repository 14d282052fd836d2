/*
 * MVP contract pairing the progress presenter's single edit request, keyed by ID number, with the
 * view callback that receives its ApplyProgressBean result.
 */
package com.allenex.app.xjaccountant.progress;

import com.allenex.app.xjaccountant.bean.ApplyProgressBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface ApplyProgressContract {
    interface ApplyProgressPresenter extends BaseContract.BasePresenter<ApplyProgressView> {
        void edit(String idNumber);
    }

    interface ApplyProgressView extends BaseContract.BaseView {
        void editSuccess(ApplyProgressBean bean);
    }
}
