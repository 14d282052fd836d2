/*
 * Supplies the camera, album and cancel content of a bottom dialog. Camera and album both open the
 * picker grid, the camera with the take-picture flag set. The grid is started from the host
 * activity with the request code stored by getInstance, so the result reaches the activity, not
 * this fragment. Cancel only notifies the optional listener. Every tap then dismisses the parent,
 * so this fragment must sit inside a DialogFragment.
 */
package com.allenex.lib.convert_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.lib.convert_module.R;
import com.lzy.imagepicker.ui.ImageGridActivity;

/**
 * 底部弹窗内容：拍照、从相册选择、取消。选图结果（1004）交给宿主 Activity 的 onActivityResult，
 * getInstance 的参数是打开选图页面的请求码
 */
public class NoWheelBottomDialogFragment extends Fragment implements View.OnClickListener {
    /**
     * Optional; it is called only on cancel.
     */
    private OnWheelItemSelectedListener onWheelItemSelectedListener;

    public static NoWheelBottomDialogFragment getInstance(int requestCode) {
        NoWheelBottomDialogFragment fragment = new NoWheelBottomDialogFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments so the request code survives re-creation of the fragment.
        bundle.putInt("requestCode", requestCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener onWheelItemSelectedListener) {
        this.onWheelItemSelectedListener = onWheelItemSelectedListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.convert_fragment_nowheelbottom, container, false);
        view.findViewById(R.id.convert_tv_camera_NoWheelBottomDialogFragment).setOnClickListener(this);
        view.findViewById(R.id.convert_tv_album_NoWheelBottomDialogFragment).setOnClickListener(this);
        view.findViewById(R.id.convert_tv_cancel_NoWheelBottomDialogFragment).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.convert_tv_cancel_NoWheelBottomDialogFragment) {
            if (onWheelItemSelectedListener != null) {
                onWheelItemSelectedListener.onWheelItemSelectedListener();
            }
        } else {
            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
            // The flag is true only for the camera text, so album opens the grid without taking a
            // picture.
            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, v.getId() == R.id.convert_tv_camera_NoWheelBottomDialogFragment);
            getActivity().startActivityForResult(intent, getArguments().getInt("requestCode"));
        }
        ((DialogFragment) getParentFragment()).dismiss();
    }

    public interface OnWheelItemSelectedListener {
        void onWheelItemSelectedListener();
    }
}
