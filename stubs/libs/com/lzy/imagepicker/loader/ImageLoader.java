/*
 * Stand-in for the image picker library's ImageLoader (com.lzy.imagepicker), which no registry
 * these machines reach serves (it is a JCenter/JitPack artifact). Written from its one
 * implementation in this tree (utils.GlideImageLoader); the picker screen draws its thumbnails
 * with the loader set on ImagePicker.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
