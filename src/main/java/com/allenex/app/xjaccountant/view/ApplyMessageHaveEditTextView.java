/*
 * Pairs a title with a text field whose content is saved to BaseSp under the applyKey attribute on
 * every edit and read back when the view is created. With no key, nothing is restored or saved.
 * The applyMust attribute, true by default, makes check() require non-blank text, and setMustEdit
 * can change it later.
 */
package com.allenex.app.xjaccountant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.app.xjaccountant.R;
import com.allenex.lib.base_module.data.BaseSp;

/**
 * 标题 + 输入框。输入的文字随时存入 BaseSp 的 applyKey，创建时从中读回。
 */
public class ApplyMessageHaveEditTextView extends LinearLayout {
    private String key;
    private EditText editText;
    private boolean mustEdit;

    public ApplyMessageHaveEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ApplyMessageView);
        key = a.getString(R.styleable.ApplyMessageView_applyKey);
        TextView titleView = new TextView(context);
        titleView.setText(a.getString(R.styleable.ApplyMessageView_applyTitle));
        mustEdit = a.getBoolean(R.styleable.ApplyMessageView_applyMust, true);
        a.recycle();
        addView(titleView);
        editText = new EditText(context);
        editText.setHint("请输入");
        // Weight 1 with zero width makes the field take the row's remaining width after the title.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (!TextUtils.isEmpty(key)) {
            // The saved text is restored before the watcher is added, so restoring it does not
            // write the same value back.
            editText.setText(BaseSp.getInstance().getValueForKey(key));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Also fires for setText and setNoEdit, so values set from code are saved too.
                    BaseSp.getInstance().setValueForKey(key, s.toString());
                }
            });
        }
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setNoEdit(String text) {
        setText(text);
        editText.setEnabled(false);
    }

    public void setCanEdit() {
        editText.setEnabled(true);
    }

    public void setMustEdit(boolean mustEdit) {
        this.mustEdit = mustEdit;
    }

    public boolean check() {
        // The text is trimmed, so a field holding only spaces fails when mustEdit is true.
        return !mustEdit || !TextUtils.isEmpty(editText.getText().toString().trim());
    }
}
