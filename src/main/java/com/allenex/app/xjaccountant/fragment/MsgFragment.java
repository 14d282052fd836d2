/*
 * Shows one message from the fragment arguments with a single acknowledge button, meant to sit as
 * a child fragment inside a DialogFragment. getInstance stores the text under the "msg" key and
 * onCreateView reads it back. A click first notifies the optional listener, then dismisses the
 * parent dialog if there is one.
 */
package com.allenex.app.xjaccountant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.app.xjaccountant.R;
import com.allenex.lib.base_module.view.BaseTextView;

/**
 * 提示弹窗内容：一条消息和“我知道了”
 */
public class MsgFragment extends Fragment {
    private OnClickIKnowListener onClickIKnowListener;

    /**
     * Passing the text through setArguments keeps it in the Bundle the system restores when the
     * fragment is recreated. The listener lives only in a plain field, so it is not kept.
     */
    public static MsgFragment getInstance(String msg) {
        MsgFragment fragment = new MsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnClickIKnowListener(OnClickIKnowListener onClickIKnowListener) {
        this.onClickIKnowListener = onClickIKnowListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_fragment_msg, container, false);
        BaseTextView msg = view.findViewById(R.id.app_tv_msg_MsgFragment);
        msg.setText(getArguments().getString("msg"));
        view.findViewById(R.id.app_tv_iknow_MsgFragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickIKnowListener != null) {
                    onClickIKnowListener.onClickIKnowListener(v);
                }
                // Only a DialogFragment parent is dismissed, and instanceof is false when there is
                // no parent. Hosted anywhere else, the click only calls the listener and the view
                // stays on screen.
                if (getParentFragment() instanceof DialogFragment) {
                    ((DialogFragment) getParentFragment()).dismiss();
                }
            }
        });
        return view;
    }

    public interface OnClickIKnowListener {
        void onClickIKnowListener(View view);
    }
}
