/*
 * Declares the calls between the work unit change screen and its presenter: fetching the record,
 * per-type picture upload with success or failure, and submitting the edited fields.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.app.xjaccountant.bean.WorkChangeBean;
import com.allenex.lib.base_module.mvp.BaseContract;

import java.util.Map;

public interface WorkChangeContract {
    interface WorkChangeView extends BaseContract.BaseView {
        void getDataSuccess(WorkChangeBean bean);
        /**
         * type echoes the value given to uploadFile, so the view can match a result to the
         * picture.
         */
        void uploadFileSuccess(UpLoadSuccessBean bean, int type);
        void uploadFileFail(int type);
        void submitSuccess(SubmitBean bean);
    }
    interface WorkChangePresenter extends BaseContract.BasePresenter<WorkChangeView> {
        void getData();
        void uploadFile(String imagePath, int type);
        void submit(Map<String, String> map);
    }
}
