/*
 * Shows a name, ID number and ID type for the user to confirm, as a child fragment inside a
 * DialogFragment. The three values go through the argument Bundle and are prefixed with Chinese
 * labels in onCreateView. Both buttons close the parent dialog through the private dismiss helper.
 * Only the confirm button reaches the optional OnSureListener, and it is called after dismissal of
 * the parent has been requested.
 */
package com.allenex.app.xjaccountant.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.app.xjaccountant.R;

/**
 * 注册信息确认，点确定或取消都关闭所在的CenterDialog
 */
public class RegisterInfoDialog extends Fragment {

    private OnSureListener onSureListener;

    /**
     * Each value is stored under its own key, which onCreateView reads back. A null value shows as
     * the text "null" after its label, because of string concatenation.
     */
    public static RegisterInfoDialog getInstance(String name, String idNumber, String idType) {
        RegisterInfoDialog dialog = new RegisterInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("idNumber", idNumber);
        bundle.putString("idType", idType);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnsureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_dialog_registerinfo, container, false);
        ((TextView) view.findViewById(R.id.app_tv_name_RegisterInfoDialog)).setText("姓名：" + getArguments().getString("name"));
        ((TextView) view.findViewById(R.id.app_tv_idNumber_RegisterInfoDialog)).setText("证件号码：" + getArguments().getString("idNumber"));
        ((TextView) view.findViewById(R.id.app_tv_type_RegisterInfoDialog)).setText("证件类型：" + getArguments().getString("idType"));
        view.findViewById(R.id.app_tv_sure_RegisterInfoDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureListener != null) {
                    onSureListener.onSureListener(v);
                }
            }
        });
        view.findViewById(R.id.app_tv_cancel_RegisterInfoDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Does nothing when the parent is missing or is not a DialogFragment, since instanceof is
     * false for null. So outside a dialog both buttons only run their callbacks.
     */
    private void dismiss() {
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismiss();
        }
    }

    public interface OnSureListener {
        void onSureListener(View view);
    }
}
