/*
 * Pairs a presenter that uploads a file under an integer id with a view told of success, with the
 * server's bean, or of failure, both tagged with that id.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface ApplyFaithContract {
    interface ApplyFaithView extends BaseContract.BaseView {
        void uploadFileSuccess(UpLoadSuccessBean bean, int id);
        void uploadFileFail(int id);
    }

   public interface ApplyFaithPresenter extends BaseContract.BasePresenter<ApplyFaithView> {
       void uploadFile(String path,int id);
   }
}
