/*
 * Couples the record list screen with its presenter: getIdCard is answered by getIdCardSuccess,
 * getCreditApplyList by getCreditApplyListSuccess, and deleteCreditApply by
 * deleteCreditApplySuccess.
 */
package com.allenex.lib.convert_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.convert_module.bean.ConvertRecordBean;
import com.allenex.lib.convert_module.bean.DeleteConvertRecordBean;
import com.allenex.lib.convert_module.bean.StudentIdBean;

public interface ConvertRecordContract {
    interface ConvertRecordView extends BaseContract.BaseView {
        void getIdCardSuccess(StudentIdBean bean);

        void getCreditApplyListSuccess(ConvertRecordBean bean);

        void deleteCreditApplySuccess(DeleteConvertRecordBean bean);
    }

    interface ConvertRecordPresenter extends BaseContract.BasePresenter<ConvertRecordView> {
        void getIdCard(String code, String customerIdentification);

        void getCreditApplyList(long studentId);

        /**
         * Takes both the student id and the record id, though the delete endpoint itself is sent
         * only the record id.
         */
        void deleteCreditApply(long studentId, long id);
    }
}
