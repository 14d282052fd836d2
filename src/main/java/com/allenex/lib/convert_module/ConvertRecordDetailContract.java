/*
 * One request and its answer: getData(id) on the presenter, and getDataSuccess on the view with
 * the full record.
 */
package com.allenex.lib.convert_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.convert_module.bean.ConvertRecordDetailBean;

public interface ConvertRecordDetailContract {
    interface ConvertRecordDetailView extends BaseContract.BaseView {
        void getDataSuccess(ConvertRecordDetailBean bean);
    }

    interface ConvertRecordDetailPresenter extends BaseContract.BasePresenter<ConvertRecordDetailView> {
        void getData(long id);
    }
}
