/*
 * Declares the MVP pair for the head-image screen: the presenter loads, saves and uploads, and the
 * view receives each result. Every upload is tagged with an int that both the success and the
 * failure callbacks echo back.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.GetImageChangeBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface ImageChangeContract {
    interface ImageChangeView extends BaseContract. BaseView{
        void getDataSuccess(GetImageChangeBean bean);

        void saveDataSuccess(SubmitBean bean);

        /**
         * json is the raw response string, which the view parses itself.
         */
        void uploadFileSuccess(String json, int mCurrentIndex);

        void uploadFileFail(int mCurrentIndex);
    }

    interface ImageChangePresenter extends BaseContract.BasePresenter<ImageChangeView>{
        void getData();

        void saveData(String filePath);

        /**
         * filePath names a local file, which the presenter sends as a multipart part.
         */
        void uploadFile(String filePath, int mCurrentIndex);
    }
}
