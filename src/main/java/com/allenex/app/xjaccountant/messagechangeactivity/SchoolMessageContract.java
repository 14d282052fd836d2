/*
 * Declares the calls between the school information change screen and its presenter: fetch the
 * record, upload a picture per file type with success or failure, and submit the edited fields.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.SchoolMessageBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.mvp.BaseContract;

import java.util.Map;

public interface SchoolMessageContract {
    interface SchoolMessageView extends BaseContract.BaseView {
        void getDataSuccess(SchoolMessageBean bean);
        /**
         * type is the value given to uploadFile, returned so the view knows which picture a result
         * belongs to.
         */
        void uploadFileSuccess(UpLoadSuccessBean bean,int type);
        void uploadFileFail(int type);
        void submitSuccess(SubmitBean bean);
    }
    interface  SchoolMessagePresenter extends BaseContract.BasePresenter<SchoolMessageView>{
        void getData();
        void uploadFile(String imagePath,int type);
        void submit(Map<String, String> map);
    }
}
