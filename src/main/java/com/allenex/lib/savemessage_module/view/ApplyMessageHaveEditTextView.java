/*
 * Adds an input field after the layout's title child and mirrors its text into BaseSp under the
 * key held in the view's tag. The work happens in onFinishInflate, once the layout's children
 * exist, so the field lands after them. The saved value is loaded before the watcher is attached,
 * so that initial fill does not write itself back. check() passes when the field is optional or
 * holds non-blank text.
 */
package com.allenex.lib.savemessage_module.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.allenex.lib.base_module.data.BaseSp;

/**
 * 标题（布局中的子 View）+ 输入框。输入随时存入 BaseSp 的键 android:tag，创建时从中读回。
 */
public class ApplyMessageHaveEditTextView extends LinearLayout {
    /**
     * Created in the constructor but added to the row only in onFinishInflate.
     */
    private EditText editText;
    private boolean mustEdit = true;

    public ApplyMessageHaveEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setHint("请输入");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Zero width with weight 1 gives the field all the width the title leaves free.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The key comes from the tag set in the layout; with no tag, the key is null.
        final String key = (String) getTag();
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
                // Writes on every change, so BaseSp always holds the current text and save() needs
                // no reference to this view.
                BaseSp.getInstance().setValueForKey(key, s.toString());
            }
        });
    }

    public void setMustEdit(boolean mustEdit) {
        this.mustEdit = mustEdit;
    }

    public boolean check() {
        // Whitespace counts as empty, so "  " fails when the field is required, even though the
        // spaces are what BaseSp stores.
        return !mustEdit || !TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public void setNoCanChange() {
        // Only blocks further typing; the stored value stays as it is.
        editText.setEnabled(false);
    }
}
