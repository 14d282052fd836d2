/*
 * Shows the CenterDialog content as a sheet at the bottom of the screen, full width and as tall as
 * its content.
 */
package com.allenex.lib.convert_module.widgets;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.allenex.lib.base_module.widget.CenterDialog;

/**
 * 底部弹窗：显示 setFragment 传入的内容，内容用 ((DialogFragment) getParentFragment()).dismiss() 关闭它
 */
public class BottomDialog extends CenterDialog {

    /**
     * The dialog's window exists by now, so its gravity and size are set after super.onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
