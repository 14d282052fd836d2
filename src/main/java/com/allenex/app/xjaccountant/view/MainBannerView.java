/*
 * A ViewPager with one page per banner photo. bindData collects each photo's file path in list
 * order and hands them to a new MainBannerViewAdapter.
 */
package com.allenex.app.xjaccountant.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.allenex.app.xjaccountant.adapter.MainBannerViewAdapter;
import com.allenex.app.xjaccountant.bean.MainBannerListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告栏：每张图片一页
 */
public class MainBannerView extends ViewPager {

    public MainBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(List<MainBannerListBean.PhotoBean> photos) {
        List<String> urls = new ArrayList<>();
        // photos must not be null, and an empty list gives a pager with no pages.
        for (MainBannerListBean.PhotoBean photo : photos) {
            urls.add(photo.getFilePath());
        }
        // Each call replaces the previous adapter, not its data.
        setAdapter(new MainBannerViewAdapter(urls, getContext()));
    }
}
