/*
 * Shows the continuing-education banner. The presenter, built on the second Retrofit, fetches the
 * banner photos when initData runs, and findPBannerPhotosSuccess fills the XBanner with them.
 */
package com.allenex.lib.convert_module;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.allenex.app.xjaccountant.utils.GlideUtils;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.convert_module.bean.MainBannerListBean;
import com.allenex.lib.convert_module.http.ContinueStudyApiService;
import com.stx.xhb.xbanner.XBanner;

/**
 * 继续教育：轮播图
 */
public class ContinueStudyActivity extends BaseMvpActivity<ContinueStudyPresenter, ContinueStudyContract.ContinueStudyView> implements ContinueStudyContract.ContinueStudyView {

    @Nullable
    @Override
    protected ContinueStudyPresenter initPresenter() {
        // The API service comes from OkHttpSingleUtils' Retrofit, not from the one in OkHttpUtils.
        return new ContinueStudyPresenter(OkHttpSingleUtils.getRetrofit().create(ContinueStudyApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.convert_activity_continuestudy;
    }

    @Override
    public void initView() {
        setToolBarTitle("继续教育");
    }

    @Override
    public void initData() {
        // mPresenter is already attached here, because BaseMvpActivity creates it before the
        // layout is set.
        mPresenter.findPBannerPhotos();
    }

    @Override
    public void findPBannerPhotosSuccess(MainBannerListBean bean) {
        XBanner banner = findViewById(R.id.convert_banner_ContinueStudyActivity);
        // For each position, the file path from the bean's photo list and that page's ImageView
        // are passed to GlideUtils.loadImage.
        banner.setmAdapter((xBanner, view, position) ->
                GlideUtils.loadImage(this, bean.getPhoto().get(position).getFilePath(), (ImageView) view));
        banner.setData(bean.getPhoto(), null);
    }
}
