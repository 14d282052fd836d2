/*
 * A numeric text field capped at four characters that reports each change to an optional listener.
 * onSucess receives the text once it is exactly four characters long; every other change,
 * including deletions, calls onInput. Text set from code triggers the same callbacks.
 */
package com.allenex.app.xjaccountant.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 4位数字输入框（手机号中间四位）
 */
public class PhoneCode extends AppCompatEditText {

    private OnInputListener onInputListener;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Because of this cap, a length of 4 means the field is full.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener, edits are ignored.
                if (onInputListener == null) {
                    return;
                }
                if (s.length() == 4) {
                    onInputListener.onSucess(s.toString());
                } else {
                    onInputListener.onInput();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public String getPhoneCode() {
        return getText().toString();
    }

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }
}
