/*
 * Declares the view and presenter halves of the home screen's MVP pair. Each request on
 * MainPresenter is paired by name with a Success callback on MainView, and MainActivity implements
 * those callbacks. A new request therefore needs a matching callback here and in MainActivity.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.IndexCodeBean;
import com.allenex.app.xjaccountant.bean.MainBannerListBean;
import com.allenex.app.xjaccountant.bean.UpdateBean;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.mvp.BaseContract;

import java.util.HashMap;

public interface MainContract {

    interface MainView extends BaseContract.BaseView {
        /**
         * 获取广告栏信息
         *
         * @param data
         */
        void findPBannerPhotosSuccess(MainBannerListBean data);

        void pVersionSuccess(BaseBean<UpdateBean> data);

        void indexSuccess(BaseBean<IndexCodeBean> data);

        /**
         * 信息变更
         *
         * @param data
         */
        void findByinfoChangeSuccess(BaseBean<IndexCodeBean> data);

        /**
         * 人员调转
         *
         * @param data
         */
        void findByTransferinfoSuccess(BaseBean<IndexCodeBean> data);


    }

    interface MainPresenter extends BaseContract.BasePresenter<MainView> {
        /**
         * 获取广告栏信息
         */
        void findPBannerPhotos();

        /**
         * 版本更新
         */
        void pVersion(HashMap<String, String> hashMap);

        /**
         * Status request behind the home screen tiles. It and both follow-up checks take the user
         * id and ID number, and their results arrive as BaseBean<IndexCodeBean>.
         */
        void index(String userId, String idNumber);

        void findByinfoChange(String userId, String idNumber);

        void findByTransferinfo(String userId, String idNumber);

    }
}
