/*
 * Pairs the subject-selection screen with its presenter. getData lists the subjects for an exam
 * user, and saveSubject stores the chosen type IDs under a plan ID, each with its own success
 * callback.
 */
package com.allenex.lib.order_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.order_module.bean.SaveSubjectBean;
import com.allenex.lib.order_module.bean.SubjectBean;

public interface SelectSubjectContract {

    interface SelectExamView extends BaseContract.BaseView {
        void getDataSuccess(SubjectBean bean);

        void saveSubjectSuccess(SaveSubjectBean bean);
    }

    interface SelectExamPresenter extends BaseContract.BasePresenter<SelectExamView> {
        void getData(String examUserId);

        void saveSubject(String planId, String typeIds);
    }
}
