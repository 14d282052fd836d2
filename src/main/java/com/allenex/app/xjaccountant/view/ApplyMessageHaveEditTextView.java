package com.allenex.app.xjaccountant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.allenex.app.xjaccountant.R;
import com.allenex.lib.base_module.data.BaseSp;

/**
 * 输入框，标题作提示文字。输入的文字随时存入 BaseSp 的 applyKey，创建时从中读回。
 */
public class ApplyMessageHaveEditTextView extends AppCompatEditText {
    private String key;
    private boolean mustEdit;

    public ApplyMessageHaveEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ApplyMessageView);
        key = a.getString(R.styleable.ApplyMessageView_applyKey);
        setHint(a.getString(R.styleable.ApplyMessageView_applyTitle));
        mustEdit = a.getBoolean(R.styleable.ApplyMessageView_applyMust, true);
        a.recycle();
        if (!TextUtils.isEmpty(key)) {
            setText(BaseSp.getInstance().getValueForKey(key));
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    BaseSp.getInstance().setValueForKey(key, s.toString());
                }
            });
        }
    }

    public void setText(String text) {
        super.setText(text);
    }

    public void setNoEdit(String text) {
        setText(text);
        setEnabled(false);
    }

    public void setCanEdit() {
        setEnabled(true);
    }

    public void setMustEdit(boolean mustEdit) {
        this.mustEdit = mustEdit;
    }

    public boolean check() {
        return !mustEdit || !TextUtils.isEmpty(getText().toString().trim());
    }
}
