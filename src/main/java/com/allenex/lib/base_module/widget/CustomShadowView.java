package com.allenex.lib.base_module.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout raised above the content, so that it casts a shadow (e.g. a bottom button bar).
 */
public class CustomShadowView extends LinearLayout {

    public CustomShadowView(Context context) {
        this(context, null);
    }

    public CustomShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setElevation(this, 4 * getResources().getDisplayMetrics().density);
    }
}
