/*
 * Confirmation content placed inside a dialog fragment. getInstance stores the message in the
 * arguments, and initView shows it. Sure dismisses the parent dialog and then calls the listener,
 * if set. Cancel only dismisses. Both buttons cast getParentFragment to DialogFragment, so this
 * must be added as the child of one, such as CenterDialog.
 */
package com.allenex.lib.order_module.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.allenex.lib.base_module.core.BaseFragment;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.order_module.R;

/**
 * 放在 CenterDialog 中的确认框：确定时回调并关闭，取消时只关闭
 */
public class SelectSubjectDialog extends BaseFragment {
    private OnSureListener onSureListener;

    /**
     * Use this factory: initView reads the "message" argument.
     */
    public static SelectSubjectDialog getInstance(String message) {
        SelectSubjectDialog dialog = new SelectSubjectDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnsureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment_selectsubjectdialog;
    }

    @Override
    public void initView() {
        ((BaseTextView) mView.findViewById(R.id.order_tv_message_SelectSubjectDialog)).setText(getArguments().getString("message"));
        ButtonUtils.setClickListener(mView.findViewById(R.id.order_tv_sure_SelectSubjectDialog), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DialogFragment) getParentFragment()).dismiss();
                if (onSureListener != null) {
                    onSureListener.onSureListener(v);
                }
            }
        });
        ButtonUtils.setClickListener(mView.findViewById(R.id.order_tv_cancel_SelectSubjectDialog), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DialogFragment) getParentFragment()).dismiss();
            }
        });
    }

    @Override
    public void initData() {
    }

    public interface OnSureListener {
        void onSureListener(View view);
    }
}
