/*
 * Declares the MVP pair for the information-collection screen. The presenter side lists the
 * requests a view can start. The view side receives each parsed response bean through a matching
 * Success callback.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.LoginStateBean;
import com.allenex.app.xjaccountant.bean.MainBannerListBean;
import com.allenex.app.xjaccountant.bean.MainRedPointBean;
import com.allenex.app.xjaccountant.bean.MessageChangeBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface InformationCollectionContract {

    interface InformationCollectionView extends BaseContract.BaseView {

        /**
         * The int parameter pairs with the int given to checkStatus, so one callback can be
         * matched back to the call that started it.
         */
        void checkStatusSuccess(LoginStateBean loginStateBean, int i);

        void findReplyStatusSuccess(MainRedPointBean mainRedPointBean);

        void findPBannerPhotosSuccess(MainBannerListBean mainBannerListBean);

        /**
         * As with checkStatusSuccess, the int mirrors the one given to
         * getInformationChangeStatusData.
         */
        void getInformationChangeStatusDataSuccess(MessageChangeBean messageChangeBean, int i);
    }

    interface InformationCollectionPresenter extends BaseContract.BasePresenter<InformationCollectionView> {

        void findPBannerPhotos();

        void checkStatus(int i);

        void checkStatus(int i, String menuType);

        void findReplyStatus();

        void getInformationChangeStatusData(int i);
    }
}
