/*
 * PagerAdapter for an image banner, where each page is a freshly inflated view whose image is
 * loaded through GlideUtils from the string at that position. The inflated view itself is the page
 * key: it is added to the container on creation and removed on destruction.
 */
package com.allenex.app.xjaccountant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.utils.GlideUtils;

import java.util.List;

public class MainBannerViewAdapter extends PagerAdapter {


    private List<String > list; //存放数据
    private LayoutInflater inflater; //导入视图的管理器
    private Context context;

    /**
     * The list is kept by reference, not copied, so its current size drives getCount directly.
     */
    public MainBannerViewAdapter(List<String> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) { //getView
            // Inflated with no parent, so the container's addView below supplies its layout
            // params.
            View view = inflater.inflate(R.layout.app_adapter_mainbanner, null); //获取布局文件
            ImageView image = view.findViewById(R.id.app_iv_image_MainBannerAdapter);
            //设置数据
            GlideUtils.loadImage(context,list.get(position),image);
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) { //判断当前的视图是否是由这个对象创建的
        // Works because instantiateItem returns the very view it added as the key.
        return view == o;
    }
}
