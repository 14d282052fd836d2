/*
 * Static helpers that load an image path with Glide into an ImageView or a Drawable target,
 * optionally with placeholder and error images.
 */
package com.allenex.app.xjaccountant.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 类描述：Glide图片加载类
 */


public class GlideUtils {

    //显示Imageview
    public static void loadImage(Context context, String path, ImageView imageView, int placeholerId, int errorId) {
        // The placeholder resource shows while loading and the error resource replaces it if the
        // load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholerId)
                .error(errorId);
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    public static void loadImage(Context context, String path, ImageView imageView) {
        // Empty RequestOptions keep Glide's defaults, so no placeholder or error image is set.
        RequestOptions options = new RequestOptions();
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    //加载到Drawable目标
    public static void loadImage(Context context, String path, SimpleTarget<Drawable> target) {
        // The SimpleTarget receives the Drawable in its callback instead of an ImageView, so the
        // caller decides where it goes; the Context passed to Glide.with scopes the request.
        RequestOptions options = new RequestOptions();
       Glide.with(context)
                .load(path)
                .apply(options)
                .into(target);
    }
}
