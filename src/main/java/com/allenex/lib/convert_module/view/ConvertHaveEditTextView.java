/*
 * A form row that pairs a label with a single-line text box. The constructor records the box's
 * default input type before anything changes it. This lets setTextInputType undo the numeric mode
 * set by setInputType. getText returns the trimmed text, and check rejects it only when the row is
 * required and that text is empty.
 */
package com.allenex.lib.convert_module.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.app.xjaccountant.utils.MaxTextLengthFilter;

/**
 * 申请表的填写行：名称 + 输入框
 */
public class ConvertHaveEditTextView extends LinearLayout {
    private TextView keyView;
    private EditText editText;
    private int textInputType;
    private boolean mustEdit;

    public ConvertHaveEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyView = new TextView(context);
        addView(keyView);
        editText = new EditText(context);
        // Captured before any setInputType call, so it always holds the box's own default.
        textInputType = editText.getInputType();
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setMustEdit(boolean mustEdit) {
        this.mustEdit = mustEdit;
    }

    public void setKeyText(String text) {
        keyView.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * 最多输入 maxLength 个字符（0 为不限），超出时提示
     */
    public void setMaxLength(Context context, int maxLength) {
        // A zero or negative maxLength installs an empty filter array, which removes any limit set
        // earlier.
        editText.setFilters(maxLength > 0 ? new InputFilter[]{new MaxTextLengthFilter(context, maxLength)} : new InputFilter[0]);
    }

    /**
     * 只能输入数字
     */
    public void setInputType() {
        // Digits plus a decimal point, for amounts such as 12.5.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * 输入框本来的文字输入
     */
    public void setTextInputType() {
        editText.setInputType(textInputType);
    }

    public String getText() {
        // Trimmed, so a value of only spaces counts as empty in check.
        return editText.getText().toString().trim();
    }

    public boolean check() {
        return !mustEdit || !TextUtils.isEmpty(getText());
    }
}
