/*
 * Requests the banner photo list on each findPBannerPhotos call and hands the subscription to
 * addSubscribe. On success the view gets the data and is then switched to content; errors go to
 * RxUtils.SimpleToastThrowable.
 */
package com.allenex.lib.convert_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.convert_module.bean.MainBannerListBean;
import com.allenex.lib.convert_module.http.ContinueStudyApiService;

public class ContinueStudyPresenter extends BaseRxPresenter<ContinueStudyContract.ContinueStudyView> implements ContinueStudyContract.ContinueStudyPresenter {

    private ContinueStudyApiService apiService;

    public ContinueStudyPresenter(ContinueStudyApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void findPBannerPhotos() {
        // There is no doOnSubscribe here, so no loading state is shown, and the fixed argument
        // "xjPersonApi" is the only input.
        addSubscribe(apiService.findPBannerPhotos("xjPersonApi")
                .compose(RxUtils.<MainBannerListBean>simpleTransformer())
                .subscribe(data -> {
                    mView.findPBannerPhotosSuccess(data);
                    mView.showContent();
                }, new RxUtils.SimpleToastThrowable(mView)));
    }
}
