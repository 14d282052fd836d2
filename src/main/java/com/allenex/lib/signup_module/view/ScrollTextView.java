/*
 * Stacks two TextViews in a FrameLayout: one holds static text and the other a single-line
 * marquee. Each view is shown only while it holds non-empty text.
 */
package com.allenex.lib.signup_module.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 公告飘窗文字：setText 为静止文字，setScrollText 为滚动（跑马灯）文字，空的一行不显示
 */
public class ScrollTextView extends FrameLayout {
    private TextView textView;
    private TextView scrollView;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        scrollView = new TextView(context);
        scrollView.setSingleLine(true);
        scrollView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat without end.
        scrollView.setMarqueeRepeatLimit(-1);
        // A TextView marquee scrolls only while the view is selected, so selecting it here starts
        // the scroll without needing focus.
        scrollView.setSelected(true);
        // The scroll view is added last, so when both are visible it is drawn over the static
        // text.
        addView(textView);
        addView(scrollView);
    }

    public void setText(String text) {
        show(textView, text);
    }

    public void setScrollText(String text) {
        show(scrollView, text);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        // Both null and "" hide the view with GONE, so it takes no space in the frame.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
