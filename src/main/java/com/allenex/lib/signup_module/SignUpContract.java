/*
 * Pairs the sign-up home view with its presenter. There are five requests: banner photos, the
 * exam-user lookup after login, the user's status for an exam type, the qualification check and
 * the floating notice. Each request has a matching success callback on the view that receives the
 * parsed bean.
 */
package com.allenex.lib.signup_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.signup_module.bean.AptitudeAuditBean;
import com.allenex.lib.signup_module.bean.FloatWindowBeanBean;
import com.allenex.lib.signup_module.bean.MainBannerListBean;
import com.allenex.lib.signup_module.bean.SuccessLoginBean;
import com.allenex.lib.signup_module.bean.ValidUserStatusBean;

public interface SignUpContract {

    interface SignUpView extends BaseContract.BaseView {
        void findPBannerPhotosSuccess(MainBannerListBean bean);

        void successLoginSuccess(SuccessLoginBean bean);

        void validUserStatusSuccess(ValidUserStatusBean bean);

        void getAptitudeInfoSuccess(AptitudeAuditBean bean);

        void floatWindowSuccess(FloatWindowBeanBean bean);
    }

    interface SignUpPresenter extends BaseContract.BasePresenter<SignUpView> {
        void findPBannerPhotos();

        /**
         * Keyed by ID number and user name; the service's comment marks the answer as the exam
         * user id.
         */
        void successLogin(String idNumber, String userName);

        void validUserStatus(String idNumber, String examType);

        /**
         * Takes a user id, whereas validUserStatus is keyed by ID number.
         */
        void getAptitudeInfo(String userId, String examType);

        void floatWindow();
    }
}
