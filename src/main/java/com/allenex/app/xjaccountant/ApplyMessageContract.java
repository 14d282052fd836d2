/*
 * Contract for the application message screen. The presenter loads existing data, saves a field
 * map, uploads files by id, deletes an uploaded file and performs the final submit. The view has
 * one success callback per presenter call, plus uploadFileFail for uploads.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.bean.ApplySubmitBean;
import com.allenex.app.xjaccountant.bean.DeleteFileBean;
import com.allenex.app.xjaccountant.bean.SavaMessageBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.mvp.BaseContract;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public interface ApplyMessageContract {
    interface ApplyMessageView extends BaseContract.BaseView {
        void getDataSuccess(ApplyMessageBean applyMessageBean);

        void submitSuccess(SavaMessageBean savaMessageBean);

        void uploadFileSuccess(UpLoadSuccessBean bean, int id);

        void uploadFileFail(int id);

        void deleteFileSuccess(DeleteFileBean bean);

        void applySubmitSuccess(ApplySubmitBean bean);
    }

    interface ApplyMessagePresenter extends BaseContract.BasePresenter<ApplyMessageView> {
        void getData();

        void submit(Map<String, String> params);

        /**
         * Returns the subscription so a caller can cancel one upload without touching the other
         * requests.
         */
        Disposable uploadFile(String path, int id);

        /**
         * Takes the file's id as text and the position it occupies.
         */
        void deleteFile(String id, int position);

        void applySubmit();
    }
}
