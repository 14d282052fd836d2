package com.allenex.lib.convert_module.bean;

/**
 * 轮播图片，与首页广告栏同样的字段
 */
public class MainBannerListBean extends com.allenex.app.xjaccountant.bean.MainBannerListBean {
}
