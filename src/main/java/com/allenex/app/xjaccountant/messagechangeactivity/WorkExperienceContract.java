/*
 * Declares the work experience change screen's calls; unlike the other contracts, upload and save
 * replies reach the view as raw JSON strings, and saving takes the date and the uploaded file
 * path.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.GetWorkExperienceBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface WorkExperienceContract {
    interface WorkExperienceView extends BaseContract.BaseView {
        void getDataSuccess(GetWorkExperienceBean bean);
        void uploadFileSuccess(String json, int type);
        void uploadFileFail(int type);
        void saveSuccess(String json);

    }
    interface WorkExperiencePresenter extends BaseContract.BasePresenter<WorkExperienceView> {
        void getData();
        void uploadFile(String imagePath,int type);
        void saveData(String date, String filePath);

    }
}
