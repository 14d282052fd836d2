/*
 * An ImageView subclass that only forwards the three standard view constructors, so layouts and
 * code can use it like ImageView.
 */
package com.allenex.lib.base_module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's an ImageView.
 */
public class BaseImageView extends ImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
