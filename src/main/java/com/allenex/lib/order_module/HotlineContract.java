/*
 * Pairs the hotline screen with its presenter: getHotline takes no argument and delivers a
 * NewHotlineBean to getHotlineSuccess.
 */
package com.allenex.lib.order_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.order_module.bean.NewHotlineBean;

public interface HotlineContract {

    interface HotlineView extends BaseContract.BaseView {
        void getHotlineSuccess(NewHotlineBean bean);
    }

    interface HotlinePresenter extends BaseContract.BasePresenter<HotlineView> {
        void getHotline();
    }
}
