/*
 * A dialog fragment that shows one image from a URL and closes when the image is tapped. setUrl
 * must be called before the dialog is shown, because onCreateView reads the field when it loads
 * the image through GlideUtils. The window fills the screen so the image can be sized and centred.
 */
package com.allenex.app.xjaccountant.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allenex.app.xjaccountant.utils.GlideUtils;

/**
 * 居中显示一张图片（示例图、证明图），点击关闭
 */
public class CenterImageDialog extends DialogFragment {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        // Keeps the image's aspect ratio when it is scaled to fit.
        imageView.setAdjustViewBounds(true);
        GlideUtils.loadImage(getActivity(), url, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return imageView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 窗口随内容为 0 大小时 Glide 等不到图片的尺寸，故铺满屏幕，图片居中
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
