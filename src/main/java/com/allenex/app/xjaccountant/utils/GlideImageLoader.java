/*
 * Adapter letting the image picker load local images through Glide, wrapping each path as a file
 * Uri.
 */
package com.allenex.app.xjaccountant.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 类描述：回调本地图片路径，自行选择图片加载框架
 */


public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int
            height) {
        // The width and height arguments are ignored; Glide sizes the image to the ImageView. The
        // preview method uses the same request.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int
            height) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .into(imageView);
    }

    /**
     * Clears nothing; Glide's own caches are left as they are.
     */
    @Override
    public void clearMemoryCache() {

    }
}
