/*
 * Pairs the apply screen's view callbacks with the presenter requests that lead to them: student
 * id, year and credit lists, form, upload, delete and save each have one success callback.
 * uploadFileFail is the only failure callback declared.
 */
package com.allenex.lib.convert_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.convert_module.bean.ApplyCreditInfoBean;
import com.allenex.lib.convert_module.bean.StudentIdBean;
import com.allenex.lib.convert_module.bean.UploadImgFileBean;
import com.allenex.lib.convert_module.bean.YearAndCreditListBean;

public interface ConvertApplyContract {
    interface ConvertApplyView extends BaseContract.BaseView {
        void getIdCardSuccess(StudentIdBean bean);

        void getYearAndCreditListSuccess(YearAndCreditListBean bean);

        void getApplyCreditViewInfoSuccess(ApplyCreditInfoBean bean);

        void uploadFileSuccess(UploadImgFileBean bean);

        void uploadFileFail();

        void deleteImageSuccess();

        void saveCreditApplySuccess();
    }

    interface ConvertApplyPresenter extends BaseContract.BasePresenter<ConvertApplyView> {
        /**
         * The activity passes the ID number as code and the user name as customerIdentification.
         */
        void getIdCard(String code, String customerIdentification);

        void getYearAndCreditList(String code);

        void getApplyCreditViewInfo(String kemuId, String creditId, String creditYear);

        /**
         * type is the content code of the form row the image belongs to.
         */
        void uploadFile(String path, String type);

        void deleteImage(String fileId);

        void saveCreditApply(String studentId, String kemuId, String creditId, String newCreditId, String object, String jklb);
    }
}
