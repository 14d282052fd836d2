/*
 * Declares the calls between the professional qualification page and its presenter. getData,
 * uploadFile and submit go out from the page, and each has a matching result method on the view.
 * There is no failure callback for getData or submit.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.ProfessionalQualificationBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.mvp.BaseContract;

import java.util.Map;

/**
 * 专业资格修改页面的 View 与 Presenter。上传回调带回 uploadFile 时给的 type。
 */
public interface ProfessionalQualificationContract {
    interface ProfessionalQualificationView extends BaseContract.BaseView {
        void getDataSuccess(ProfessionalQualificationBean bean);
        void uploadFileSuccess(UpLoadSuccessBean bean, int type);
        void uploadFileFail(int type);
        void submitSuccess(SubmitBean bean);
    }
    interface ProfessionalQualificationPresenter extends BaseContract.BasePresenter<ProfessionalQualificationView> {
        void getData();
        /**
         * imagePath is a local file path; in the activity it is the cache file written by
         * Utils.yaBitmap.
         */
        void uploadFile(String imagePath, int type);
        void submit(Map<String, String> map);
    }
}
