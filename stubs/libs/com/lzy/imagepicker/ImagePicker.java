/*
 * Stand-in for the image picker library's ImagePicker (com.lzy.imagepicker), which no registry
 * these machines reach serves (it is a JCenter/JitPack artifact). Written from its callers in
 * this tree: the process-wide holder of the thumbnail loader, and the picker's result contract
 * (result code 1004, extra "extra_result_items"), which the callers use as literals.
 * The picker screen is com.lzy.imagepicker.ui.ImageGridActivity.
 */
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
