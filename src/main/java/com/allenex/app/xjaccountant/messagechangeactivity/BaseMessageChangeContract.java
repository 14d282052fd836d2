/*
 * Declares the two halves of the basic-information edit screen. The presenter loads the current
 * contact data and saves a new phone and email pair. The view gets one callback for each
 * successful request.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.BaseMessageChangeBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface BaseMessageChangeContract {
    /**
     * Implemented by BaseMessageChangePresenter. The view calls getData once on start and saveData
     * after its own validation.
     */
    interface BaseMessageChangePresenter extends BaseContract.BasePresenter<BaseMessageChangeContract.BaseMessageChangeView> {
        /**
         * 请求基本信息变更的数据
         */
        void getData();

        /**
         * 保存基本信息的数据
         *
         * @param phone
         * @param email
         */
        void saveData(String phone, String email);
    }

    /**
     * Implemented by BaseMessageChangeActivity. Each callback receives only successful results,
     * and failures are reported through the base view.
     */
    interface BaseMessageChangeView extends BaseContract.BaseView {
        /**
         * 请求数据后对应的界面处理
         *
         * @param baseMessageChangeBean
         */
        void getDataSuccess(BaseMessageChangeBean baseMessageChangeBean);

        /**
         * 保存数据成功后对应的界面处理
         *
         * @param submitBean
         */
        void saveDataSuccess(SubmitBean submitBean);
    }
}
