package com.allenex.lib.order_module.utils;

import android.support.design.widget.TabLayout;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class Utils {

    /**
     * 设置 TabLayout 指示器左右边距（dp）
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        try {
            Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);
            LinearLayout strip = (LinearLayout) field.get(tabs);
            float density = tabs.getResources().getDisplayMetrics().density;
            for (int i = 0; i < strip.getChildCount(); i++) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) strip.getChildAt(i).getLayoutParams();
                params.leftMargin = (int) (leftDip * density);
                params.rightMargin = (int) (rightDip * density);
                strip.getChildAt(i).setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
