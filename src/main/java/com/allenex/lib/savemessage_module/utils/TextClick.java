/*
 * Span that opens the hotline route when clicked; a TextView delivers span clicks only when a link
 * movement method is set on it.
 */
package com.allenex.lib.savemessage_module.utils;

import android.text.style.ClickableSpan;
import android.view.View;

import com.allenex.lib.arouter_module.RouterUtils;

/**
 * 提示语中 "咨询热线" 的点击：打开咨询热线
 */
public class TextClick extends ClickableSpan {

    @Override
    public void onClick(View widget) {
        RouterUtils.goHotline();
    }
}
