/*
 * Limits a text field to max characters like the standard LengthFilter, and shows a short toast
 * whenever input is cut.
 */
package com.allenex.app.xjaccountant.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 限制输入长度，超出时提示
 */
public class MaxTextLengthFilter extends InputFilter.LengthFilter {

    private Context context;

    public MaxTextLengthFilter(Context context, int max) {
        super(max);
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The base filter returns null when the edit fits, and a shortened or empty sequence when
        // it does not. So a non-null result means characters were dropped, and that triggers the
        // toast.
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null) {
            Toast.makeText(context, "最多输入" + getMax() + "个字符", Toast.LENGTH_SHORT).show();
        }
        return result;
    }
}
