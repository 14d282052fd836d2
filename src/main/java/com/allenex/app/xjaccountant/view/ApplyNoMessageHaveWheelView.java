/*
 * A wheel view with exactly the same behaviour as ApplyMessageHaveWheelView, kept as a separate
 * type for pages outside the form.
 */
package com.allenex.app.xjaccountant.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 表单外（如注册页）使用的选择框，与 ApplyMessageHaveWheelView 相同
 */
public class ApplyNoMessageHaveWheelView extends ApplyMessageHaveWheelView {
    public ApplyNoMessageHaveWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
