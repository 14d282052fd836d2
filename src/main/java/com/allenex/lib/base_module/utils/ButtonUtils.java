package com.allenex.lib.base_module.utils;

import android.view.View;

/**
 * Where the screens set their views' click handlers.
 */
public class ButtonUtils {

    public static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
