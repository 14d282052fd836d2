/*
 * Requests enter through the presenter interface and results return as callbacks on the view, for
 * example saveSubject answering through saveSubjectSuccess. ApplyMessageActivity implements the
 * view side.
 */
package com.allenex.lib.savemessage_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.savemessage_module.bean.AdminBean;
import com.allenex.lib.savemessage_module.bean.ApplyMessageBean;
import com.allenex.lib.savemessage_module.bean.SavaMessageBean;
import com.allenex.lib.savemessage_module.bean.SaveSubjectBean;
import com.allenex.lib.savemessage_module.bean.SaveUserInfoOrigBean;
import com.allenex.lib.savemessage_module.bean.SubmitSuccessBean;
import com.allenex.lib.savemessage_module.bean.UpLoadSuccessBean;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public interface ApplyMessageContract {

    interface ApplyMessageView extends BaseContract.BaseView {
        void getAdministrationSuccess(AdminBean bean);

        void getUserInfoSuccess(ApplyMessageBean bean);

        void saveUserInfoSuccess(SavaMessageBean bean);

        void submitSuccess(SubmitSuccessBean bean);

        void uploadFileSuccess(UpLoadSuccessBean bean, int type);

        void uploadFileFail(int type);

        void saveSubjectSuccess(SaveSubjectBean bean);

        void existSaveInfoSuccess(SaveUserInfoOrigBean bean);
    }

    interface ApplyMessagePresenter extends BaseContract.BasePresenter<ApplyMessageView> {
        void getAdministration(String credentialsno, String apply_type);

        void saveUserInfo(Map<String, String> map);

        void submit(String examid, String ordersn);

        /**
         * Unlike the other requests, this one returns the Disposable, so the caller can dispose of
         * the upload's subscription.
         */
        Disposable uploadFile(String filePath, int type);

        void saveSubject(String examid, String savesubjectids);

        /**
         * ApplyMessageActivity passes the exam type as parm, alongside the same field map used for
         * a new save.
         */
        void existSaveUserInfo(Map<String, String> map, String parm);
    }
}
