/*
 * Declares the request for one exam type's subjects and the callback that receives them;
 * ApplyMessageNo_5Fragment implements the view side.
 */
package com.allenex.lib.savemessage_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.savemessage_module.bean.SubjectBean;

public interface SelectExamContract {

    interface SelectExamView extends BaseContract.BaseView {
        void getDataSuccess(SubjectBean bean);
    }

    interface SelectExamPresenter extends BaseContract.BasePresenter<SelectExamView> {
        void getData(String apply_type);
    }
}
