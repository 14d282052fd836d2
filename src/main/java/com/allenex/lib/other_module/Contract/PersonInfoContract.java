/*
 * Pairs the personal-info screen with its presenter: getData takes no argument and delivers a
 * PersonInfoNetBean.
 */
package com.allenex.lib.other_module.Contract;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.other_module.bean.PersonInfoNetBean;

public interface PersonInfoContract {
    interface PersonInfoContractView extends BaseContract.BaseView {
        void getDataSuccess(PersonInfoNetBean bean);
    }

    interface PersonInfoContracPresenter extends BaseContract.BasePresenter<PersonInfoContractView> {
        void getData();
    }
}
