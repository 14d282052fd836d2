/*
 * Pairs the banner screen's view, which receives the loaded photo list, with a presenter whose
 * single request fetches it.
 */
package com.allenex.lib.convert_module;

import com.allenex.lib.base_module.mvp.BaseContract;
import com.allenex.lib.convert_module.bean.MainBannerListBean;

public interface ContinueStudyContract {
    interface ContinueStudyView extends BaseContract.BaseView {
        void findPBannerPhotosSuccess(MainBannerListBean bean);
    }

    interface ContinueStudyPresenter extends BaseContract.BasePresenter<ContinueStudyView> {
        void findPBannerPhotos();
    }
}
